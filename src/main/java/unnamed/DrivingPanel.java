/*
 * Builds a JavaFX driving dashboard for sim telemetry and redraws it once per frame. It shows a
 * traction circle with a trail of past samples, pedal, gear, rev and boost bars drawn on a canvas,
 * a column of status labels, and four tyre panes with temperature, brake, slip and wear readouts.
 * The constructor lays out three side-by-side panes whose sizes are bound to the panel, and picks
 * per-feed offsets, trail length and the ANGLE_LIMIT scale from Settings.getActiveProfile().
 * updateFrame is the per-frame entry: it keeps the frame in history and dispatches to per-feed
 * show and update methods, which read SimFeed sources and write the same shared widgets. The
 * sidebar controls change Settings and call updateFrame(history) to redraw. numberFormat and
 * textBuffer are shared, so every step sets the digits or clears the buffer it needs; ANGLE_LIMIT,
 * instanceCount and PANEL_HEIGHT are static, so the latest constructor's values apply to every
 * panel.
 */
package unnamed;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.util.Duration;
import javafx.event.ActionEvent;
import javafx.geometry.Pos;
import java.util.ConcurrentModificationException;
import java.util.function.IntPredicate;
import javafx.scene.text.Font;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.Button;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javax.imageio.ImageIO;

public final class DrivingPanel extends Pane {
    private final boolean enabled = true;
    /**
     * Application object the panel was built with. updateFrame and onFeedSelected read the fuel
     * per lap and the current lap's delta time from its context. onSaveSnapshot takes the initial
     * save folder from its core data root.
     */
    private final TelemetryApp dataSource;
    /**
     * Car chooser for the F1 feeds. It holds IndexedLabel entries and is replaced wholesale by
     * rebuildFeedSelector. The F1 show methods repopulate it. Its selected entry position is
     * turned into a data slot with slotOfEntry, because the entries list only some slots.
     */
    ComboBox carSelector;
    /**
     * Sidebar box returned by getContainer. The constructor fills it with option checkboxes and
     * the wear-digits slider. The F1 2021 and 2022 paths set its background back to the neutral
     * colour on most frames.
     */
    private VBox bodyBox;
    /**
     * Trail length shared by every panel. The constructor sets it to 75, 60 or 40 from the active
     * feed and sizes historyX, historyY and dots from it. A panel built later for another feed
     * therefore changes the value that earlier panels see.
     */
    private static int instanceCount;
    /**
     * Past x inputs of updateDialPositions, created with the trail length; entry i places trail
     * dot i. historyY holds the matching y inputs in the same order, so the two lists are always
     * added to and cleared together.
     */
    private final BoundedList historyX;
    private final BoundedList historyY;
    /**
     * One small circle per trail slot, created at the gauge centre. updateDialPositions moves dot
     * i to stored sample i. Dots past the stored count stay where they were last put.
     */
    private final Circle[] dots;

    /**
     * Shared formatter with a '.' separator and no grouping. Almost every text builder changes its
     * minimum and maximum fraction digits before formatting. A caller must set the digits it needs
     * right before use, because the state left by the previous method is not a reliable default.
     */
    private final DecimalFormat numberFormat;

    /**
     * Symbols that force '.' as the decimal separator whatever the default locale, so numbers read
     * the same on every system.
     */
    private final DecimalFormatSymbols formatSymbols;

    /**
     * Written each frame by the F1 show methods from a progress or wear getter of the shown car.
     */
    private double angle;
    /**
     * Left pane holding the overlay canvas and the traction-circle gauge. It has a fixed preferred
     * width of 290 px and the panel's full height.
     */
    private Pane carPane;
    /**
     * Middle pane with the event texts, the engine and wing widgets and the four tyre panes. Its
     * width is whatever the car pane and the status column leave.
     */
    private Pane infoPane;
    /**
     * Right-hand status column, one eighth of the panel width and pinned to its right edge.
     */
    private Pane backPane2;
    private Circle hub;
    /**
     * Marker placed on a circle around the gauge centre from the redAngle argument of
     * updateDialPositions. greenDot and accentDot work the same way with their own angles.
     */
    private Circle redDot;
    /**
     * One-degree yellow tick on the gauge arc. updateDialPositions moves its start angle from the
     * percent argument, so it slides along the gray arc as the value changes.
     */
    private Arc arcIndicator;
    /**
     * Pixels per unit of input on the traction circle, and the gap between its rings. It is static
     * and set by each constructor from the feed: 30.001 for most feeds, 25.001 for PC2 and AMS2,
     * 22.001 for F1, 40.001 for the Dirt feeds and 15.001 for GRID2. With 30.001, an input of 1.5
     * puts the hub 45.0 px from the centre.
     */
    private static double ANGLE_LIMIT = 30.001;
    /**
     * Square container for the rings, axes, trail dots, hub, markers, both arcs and the dial
     * canvas; it ends up inside carPane.
     */
    private Pane gaugeContainer;
    /**
     * Gauge centre in gaugeContainer coordinates. The constructor sets both values to 141.5501,
     * and every gauge shape, trail dot and trace point is placed relative to this point.
     */
    private double centerX;
    private double centerY;
    /**
     * Draws the accumulating trace on dialCanvas, which is 281.1 by 221.1 px. Every point is drawn
     * 60 px higher than its gauge position, and drawGrid wipes the canvas.
     */
    private GraphicsContext dialContext;
    /**
     * Draws the same trace at five times the scale on bottomCanvas, which is 1405.5 by 1105.5 px.
     * This canvas is not added to a pane; it is used only for the snapshot window and the saved
     * PNG.
     */
    private GraphicsContext bottomContext;
    private Canvas dialCanvas;
    private Canvas bottomCanvas;
    /**
     * Pedal, gear and rev overlay inside carPane, 500 px high and 10 px narrower than carPane.
     * drawGauges and drawOverlayDetailed clear and redraw it fully on each call.
     */
    private Canvas canvas;
    /**
     * Top of the status column. The per-feed status methods write it first and then deltaLabel
     * below it, usually as a pair.
     */
    private Label safetyCarLabel;
    private Label deltaLabel;
    private Label tcLabel;
    private Label absLabel;
    private Label drsLabel;
    private Label spectatingLabel;
    private Label lapInvalidLabel;
    private Label pitLimiterLabel;
    private Label driverStatusLabel;
    private Label fuelLabel;
    /**
     * Multi-line block that the per-feed status methods rebuild each frame; refreshTcLabels hides
     * it.
     */
    private Label detailLabel;
    /**
     * Last label of the status column. Only showCarInfo fills it, with the long ACC block.
     */
    private Label spacerLabel;
    private Rectangle aeroBar;
    private Rectangle bandGreen;
    private Text leftText;
    private Text endText;
    /**
     * Event text shown at the top of the info pane. It is filled with the latest event or the
     * whole event history, depending on the feed and the history setting.
     */
    private Label broadGenLabel;
    /**
     * Second event line, placed under broadGenLabel. updateTimingDisplay moves it below
     * broadGenLabel's current height.
     */
    private Label alarmLabel;
    private Label carNameLabel;
    private Rectangle waterBar;
    private Rectangle oilBar;
    private Rectangle brakeRect;
    private Rectangle alertRect;
    private Text gearText;
    private Text oilWaterText;
    private Text engineText;
    private Label brakeLabel;
    private Text aeroDamText;
    /**
     * Vertical offset of the rear tyre panes below the top widgets. It is static: the constructor
     * lowers it from 480 to 400 on short screens, and that value stays for every panel built
     * afterwards.
     */
    private static int PANEL_HEIGHT = 480;
    private Text engineTempsText;
    /**
     * Divisor applied to the info pane height to get the top offset of the info widgets. It stays
     * 20 until buildTyreWidgets sets 60 for AMS2 and PC2. Bindings capture the value when they are
     * made, so widgets bound before that call keep 20.
     */
    private int heightDivisor = 20;
    private Circle greenDot;
    private Circle accentDot;
	private final boolean showLabels2 = true;
	private Rectangle panelBodyB;
	private Rectangle frontLeftOuter;
	private Rectangle frontRightOuter;
	private Rectangle panelBodyE;
	private Rectangle panelInnerB;
	private Rectangle frontLeftBrakeBar;
	private Rectangle frontRightBrakeBar;
	private Rectangle panelInnerE;
	private Rectangle panelTreadB;
	private Rectangle panelBrakeB;
	private Rectangle panelGaugeB;
	private Label panelSpacerB;
	private Rectangle frontLeftBrakeBar2;
	private Rectangle frontLeftBrakeDiskBar;
	private Rectangle frontLeftFill;
	private Label captionLabel;
	private Rectangle frontRightBrakeBar2;
	private Rectangle frontRightBrakeDiskBar;
	private Rectangle frontRightFill;
	private Label frontRightTempLabel;
	private Rectangle frameTop;
	private Rectangle frameBottom;
	private Rectangle frameLeft;
	private Label panelSpacerE;
	private Label rearLeftPressureLabel;
	private Label highLabel;
	private Label frontLeftPressureLabel;
	private Label averageLabel;
	private Label frontRightPressureLabel;
	private Label frontRightSpacerLabel;
	private Label rearRightPressureLabel;
	private Label hintLabel;
	private Label labelExtraB;
	private Label frontLeftInfoLabel;
	private Label frontRightInfoLabel;
	private Label labelExtraE;
	private Rectangle rearLeftBar;
	private Rectangle frontLeftBar;
	private Rectangle frontRightBar;
	private Rectangle rearRightBar;

	private Pane innerPane;
	private Pane outerPane;
	private Pane overlayPane;
	private Pane frontPane;
	private Text hintText1;
	private Text brakeTempText;
	private Text hintText3;
	private Text bodyText;
	private Text footerText;
	private Text extrasText;
	private Text carcassTempText;

	/**
	 * Outline width of the rounded tyre rectangles in buildTyreWidgets.
	 */
	private double strokeWidth = 3.0;
    /**
     * Scratch builder shared by the event lists, showCarInfo, buildDamageText and buildWearText.
     * Each user clears it first, so its contents are only valid until the next of those calls.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    /**
     * Written each frame by the F1 show methods from a fuel or engine getter of the shown car.
     */
    private double lastOffset;
    // Highest torque/boost value seen so far, used to scale the last bar
    private double currentValue = 0;
    /**
     * Most recent frame passed to updateFrame; the sidebar handlers redraw from it after changing
     * a setting. It starts as a new CarTelemetry(), so a redraw before the first frame uses that
     * object.
     */
    private CarTelemetry history = new CarTelemetry();

    /**
     * Latest pane added by a click on the rear-left tyre pane. Each click adds a new empty pane to
     * the info pane.
     */
    private Pane backPane;

    /**
     * Set to false by the first hideHints call.
     */
    private boolean hintsVisible = true;

    /**
     * Builds the whole widget tree once. That tree is the car pane with the overlay canvas and the
     * traction-circle gauge, the status column on the right, the info pane with engine and tyre
     * widgets between them, and the sidebar box. Settings.getActiveProfile() is read throughout,
     * so the panel is laid out for the feed that is active at construction time. It also starts a
     * one-shot timer that hides the hint texts.
     */
    public DrivingPanel(TelemetryApp dataSource, final String id, final String styleClass) {
        this.redDot = new Circle(6.0, Color.RED);
        // Pattern with up to three fraction digits and no fixed integer digits; the text builders
        // override the digit counts later.
        this.numberFormat = new DecimalFormat("########.###");
        this.formatSymbols = new DecimalFormatSymbols();
        this.greenDot = new Circle(4.0, Color.GREEN);
        this.accentDot = new Circle(6.0, ColorPalette.getCoralColor());
        this.dataSource = dataSource;
        // Separator and grouping are set before any formatting, so 1234.5 always prints as 1234.5
        // and never as 1,234.5 or 1234,5.
        this.formatSymbols.setDecimalSeparator('.');
        this.numberFormat.setDecimalFormatSymbols(this.formatSymbols);
        this.numberFormat.setGroupingUsed(false);
        this.setId(id);
        this.getStyleClass().add(styleClass);
        // length of the history trail depends on the feed
        int historySize;
        // AC, ACC, R3E and rF2 keep 75 samples, PC2 and AMS2 keep 60, and any other feed keeps 40.
        switch (Settings.getActiveProfile()) {
            case FEED_AC:
            case FEED_ACC:
            case FEED_R3E:
            case FEED_RF2: {
                historySize = 75;
                break;
            }
            case FEED_PC2:
            case FEED_AMS2: {
                historySize = 60;
                break;
            }
            default: {
                historySize = 40;
                break;
            }
        }
        // The static count is written before the two lists and the dot array are created from it,
        // so all three have the same length for this panel.
        DrivingPanel.instanceCount = historySize;
        this.historyX = new BoundedList(DrivingPanel.instanceCount);
        this.historyY = new BoundedList(DrivingPanel.instanceCount);
        this.dots = new Circle[DrivingPanel.instanceCount];
        // self and the later self2 to self6 all refer to this panel. car, pane, back and info are
        // the panes being built, under second names.
        final DrivingPanel self = this;
        this.carPane = new Pane();
        self.carPane.setPrefWidth(290.0);
        self.carPane.prefHeightProperty().bind(self.heightProperty());
        // Sets the car pane's vertical offset and the traction-circle scale per feed. ANGLE_LIMIT
        // has to be set here, before the ring loop below, because it decides both the ring count
        // and the ring spacing. An unknown feed throws in debug mode; otherwise it falls back to a
        // 40 px offset and 30.001.
        switch (Settings.getActiveProfile()) {
            case FEED_AC:
            case FEED_ACC: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 30.001;
                break;
            }
            case FEED_R3E: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 30.001;
                break;
            }
            case FEED_RF2: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 30.001;
                break;
            }
            case FEED_PC2: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 25.001;
                break;
            }
            case FEED_AMS2: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 25.001;
                break;
            }
            case FEED_F12012:
            case FEED_F12013:
            case FEED_F12014:
            case FEED_F12015:
            case FEED_F12016:
            case FEED_F12017:
            case FEED_F12018:
            case FEED_F12019:
            case FEED_F12020:
            case FEED_F12021:
            case FEED_F12022: {
                self.carPane.setTranslateY(15.0);
                DrivingPanel.ANGLE_LIMIT = 22.001;
                break;
            }
            case FEED_DR1:
            case FEED_DR2: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 40.001;
                break;
            }
            case FEED_GRID2: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 15.001;
                break;
            }
            case FEED_KARTKRAFT: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 30.001;
                break;
            }
            case FEED_GENERIC: {
                self.carPane.setTranslateY(10.0);
                DrivingPanel.ANGLE_LIMIT = 30.001;
                break;
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("bad not implemented for this feed ");
                }
                self.carPane.setTranslateY(40.0);
                DrivingPanel.ANGLE_LIMIT = 30.001;
                break;
            }
        }
        final Pane car = self.carPane;
        final DrivingPanel self2 = self;
        self.canvas = new Canvas();
        // The width is bound to carPane minus 10 and shifted 5 px, which leaves a 5 px margin on
        // each side of the canvas inside carPane.
        self2.canvas.widthProperty().bind(self2.carPane.widthProperty().subtract(10));
        self2.canvas.setHeight(500.0);
        self2.canvas.setTranslateX(5.0);
        car.getChildren().add(self2.canvas);
        final Pane pane = car;
        final DrivingPanel self3 = self2;
        // Square gauge container as wide as carPane less 10 px. It holds the rings, axes, trail,
        // markers, arcs and the dial canvas.
        self2.gaugeContainer = new Pane();
        self3.centerX = self3.centerY = 141.55010000000001;
        new Circle(self3.centerX, self3.centerY, 281.1).setFill(ColorPalette.getNeutralColor());
        self3.gaugeContainer.prefWidthProperty().bind(pane.widthProperty().subtract(10));
        self3.gaugeContainer.prefHeightProperty().bind(pane.widthProperty().subtract(10));
        // The ring count is how many ANGLE_LIMIT gaps fit in half of 281.1 px. With 30.001, 281.1
        // / 60.002 = 4.68, giving 4 rings of radius 120.0, 90.0, 60.0 and 30.0. They are added
        // largest first, so each smaller filled ring draws on top of the larger one. With 22.001
        // there are 6 rings.
        for (int ring = (int) (281.1 / (2.0 * DrivingPanel.ANGLE_LIMIT)); ring > 0; --ring) {
            final Circle ringCircle = new Circle(self3.centerX, self3.centerY, ring * DrivingPanel.ANGLE_LIMIT);
            ringCircle.setFill(ColorPalette.getNeutralColor());
            ringCircle.setStroke(ColorPalette.getCoralColor());
            ringCircle.setStrokeWidth(1.0);
            self3.gaugeContainer.getChildren().add(ringCircle);
        }
        // Vertical and horizontal axes through the gauge centre. They are added after the trail
        // dots, so they draw above them.
        final Line lineV = new Line(self3.centerX, 0.0, self3.centerX, 281.1);
        final Line lineH = new Line(0.0, self3.centerY, 281.1, self3.centerY);
        lineV.setStroke(ColorPalette.getSurfaceColor());
        lineH.setStroke(ColorPalette.getSurfaceColor());
        // Trail dots start at the centre with radius 3.001; updateDialPositions moves them once
        // samples exist.
        for (int i = 0; i < DrivingPanel.instanceCount; ++i) {
            self3.dots[i] = new Circle();
            self3.dots[i].getStyleClass().add("historytail");
            Settings.getShowOverlay();
            self3.dots[i].setCenterX(self3.centerX + 0.0);
            self3.dots[i].setCenterY(self3.centerY + 0.0);
            self3.dots[i].setRadius(3.001);
            self3.dots[i].setFill(Color.DARKGREY);
            self3.dots[i].setStroke(ColorPalette.getSurfaceColor());
            self3.gaugeContainer.getChildren().add(self3.dots[i]);
        }
        // The bottom canvas is exactly five times the dial canvas in each direction, matching the
        // factor 5 used whenever points are drawn on it.
        self3.dialCanvas = new Canvas(281.1, 221.10000000000002);
        self3.bottomCanvas = new Canvas(1405.5, 1105.5);
        // A click on the visible trace opens a window showing the five-times trace image.
        self3.dialCanvas.setOnMouseClicked(e -> self3.onMouseShowSnapshot(e));
        self3.dialContext = self3.dialCanvas.getGraphicsContext2D();
        self3.dialContext.setStroke(Color.LIGHTGREEN);
        self3.dialContext.strokeRect(0.0, 0.0, self3.dialCanvas.getWidth(), self3.dialCanvas.getHeight());
        self3.dialContext.strokeLine(self3.centerX, 0.001, self3.centerX, 281.1);
        self3.dialContext.strokeLine(0.001, self3.centerY, 281.1, self3.centerY);
        self3.dialContext.stroke();
        (self3.bottomContext = self3.bottomCanvas.getGraphicsContext2D()).setStroke(Color.LIGHTGREEN);
        self3.bottomContext.strokeRect(0.0, 0.0, self3.bottomCanvas.getWidth(), self3.bottomCanvas.getHeight());
        self3.bottomContext.setStroke(ColorPalette.getSurfaceColor());
        self3.bottomContext.strokeLine(self3.centerX * 5.0, 0.001, self3.centerX * 5.0, 1405.5);
        self3.bottomContext.strokeLine(0.001, self3.centerY * 5.0, 1405.5, self3.centerY * 5.0);
        self3.bottomContext.stroke();
        // The dial canvas sits 284.1 px down in the gauge container, below the rings, so the trace
        // appears under the gauge.
        self3.dialCanvas.setTranslateY(284.1);
        self3.gaugeContainer.getChildren().addAll(lineV, lineH, self3.dialCanvas);
        // The hub marks the current sample. It is added after the rings and axes, so it draws
        // above them.
        self3.hub = new Circle(self3.centerX, self3.centerY, 10.001);
        self3.hub.setFill(ColorPalette.getNeutralColor());
        self3.hub.setStroke(ColorPalette.getSurfaceColor());
        self3.gaugeContainer.getChildren().add(self3.hub);
        // The markers are added after the hub, so they draw above it. accentDot becomes black with
        // a coral outline; redDot and greenDot keep the fills given in the field initializers.
        self3.gaugeContainer.getChildren().add(self3.accentDot);
        self3.accentDot.setFill(Color.BLACK);
        self3.accentDot.setStroke(ColorPalette.getCoralColor());
        self3.gaugeContainer.getChildren().add(self3.redDot);
        self3.gaugeContainer.getChildren().add(self3.greenDot);
        // Gray background arc of radius 132. JavaFX angles run counter-clockwise from three
        // o'clock, so a start of 225 and a length of -270 sweep clockwise from the lower left,
        // over the top, to the lower right at -45.
        final Arc arc = new Arc();
        arc.setCenterX(self3.centerX);
        arc.setCenterY(self3.centerY);
        arc.setRadiusX(132.0);
        arc.setRadiusY(132.0);
        arc.setStartAngle(225.0);
        arc.setLength(-270.0);
        arc.setStrokeWidth(13.0);
        arc.setStroke(Color.GRAY);
        arc.setFill(Color.TRANSPARENT);
        self3.gaugeContainer.getChildren().add(arc);
        (self3.arcIndicator = new Arc()).setCenterX(self3.centerX);
        // The yellow tick is a 1-degree arc on the same radius. Its start of 90.5 centres it on
        // the top of the gray arc, which is where updateDialPositions places a percent of 0.
        self3.arcIndicator.setCenterY(self3.centerY);
        self3.arcIndicator.setRadiusX(132.0);
        self3.arcIndicator.setRadiusY(132.0);
        self3.arcIndicator.setStartAngle(90.5);
        self3.arcIndicator.setLength(-1.0);
        self3.arcIndicator.setStrokeWidth(13.0);
        self3.arcIndicator.setStroke(Color.YELLOW);
        self3.arcIndicator.setFill(Color.TRANSPARENT);
        self3.gaugeContainer.getChildren().add(self3.arcIndicator);
        // The gauge is first added to the panel and then, further below, to carPane. A JavaFX node
        // has only one parent, so the second add moves it into carPane.
        self3.getChildren().add(self3.gaugeContainer);
        self2.gaugeContainer.setTranslateX(5.0);
        // Vertical position of the gauge inside carPane per feed. It ranges from 290 px for the
        // Dirt feeds and GRID2 to 380 px for the older F1 feeds and KartKraft.
        switch (Settings.getActiveProfile()) {
            case FEED_AC:
            case FEED_ACC: {
                self2.gaugeContainer.setTranslateY(300.0);
                break;
            }
            case FEED_R3E: {
                self2.gaugeContainer.setTranslateY(350.0);
                break;
            }
            case FEED_RF2: {
                self2.gaugeContainer.setTranslateY(300.0);
                break;
            }
            case FEED_PC2: {
                self2.gaugeContainer.setTranslateY(350.0);
                break;
            }
            case FEED_AMS2: {
                self2.gaugeContainer.setTranslateY(350.0);
                break;
            }
            case FEED_F12012:
            case FEED_F12013:
            case FEED_F12014:
            case FEED_F12015:
            case FEED_F12016:
            case FEED_F12017:
            case FEED_KARTKRAFT: {
                self2.gaugeContainer.setTranslateY(380.0);
                break;
            }
            case FEED_F12018:
            case FEED_F12019:
            case FEED_F12020:
            case FEED_F12021:
            case FEED_F12022: {
                self2.gaugeContainer.setTranslateY(320.0);
                break;
            }
            case FEED_DR1:
            case FEED_DR2:
            case FEED_GRID2: {
                self2.gaugeContainer.setTranslateY(290.0);
                break;
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("bad not implemented for this feed ");
                }
                self2.gaugeContainer.setTranslateY(380.0);
                break;
            }
        }
        car.getChildren().add(self2.gaugeContainer);
        (self.backPane2 = new Pane()).prefWidthProperty().bind(self.widthProperty().divide(8));
        // The status column's preferred width is one eighth of the panel, and it is kept against
        // the right edge by shifting it left by its own width. With a 1200 px panel it is 150 px
        // wide at x 1050.
        self.backPane2.translateXProperty().bind(self.widthProperty().subtract(self.backPane2.widthProperty()));
        self.backPane2.prefHeightProperty().bind(self.heightProperty());
        final Pane back = self.backPane2;
        final DrivingPanel self4 = self;
        // Status column in the right-hand pane. The texts given here are placeholders; the
        // per-feed status methods overwrite these labels' texts and visibility.
        final VBox box = new VBox(5.0);
        box.setTranslateY(30.0);
        box.setTranslateX(15.0);
        // The SC label gets the scdrv style; the update methods change its text and visibility.
        self4.safetyCarLabel = new Label(" SC ");
        self4.safetyCarLabel.getStyleClass().add("scdrv");
        box.getChildren().add(self4.safetyCarLabel);
        box.getChildren().add(self4.deltaLabel = new Label("2.303"));
        // The TC and ABS labels share one row.
        final HBox row = new HBox();
        row.getChildren().add(self4.tcLabel = new Label("TC"));
        row.getChildren().add(self4.absLabel = new Label("ABS"));
        box.getChildren().add(row);
        box.getChildren().add(self4.drsLabel = new Label("DRS"));
        box.getChildren().add(self4.spectatingLabel = new Label("Spectating 2"));
        box.getChildren().add(self4.lapInvalidLabel = new Label("Invalid lap"));
        box.getChildren().add(self4.pitLimiterLabel = new Label("Pit status"));
        box.getChildren().add(self4.driverStatusLabel = new Label("driver status"));
        box.getChildren().add(self4.fuelLabel = new Label("result status"));
        // The detail label starts with sample text only in test mode.
        if (RaceTelemetryHub.isTestMode()) {
            self4.detailLabel = new Label("Stuff here");
        } else {
            self4.detailLabel = new Label("");
        }
        box.getChildren().add(self4.detailLabel);
        box.getChildren().add(self4.spacerLabel = new Label(" "));
        back.getChildren().add(box);
        (self.infoPane = new Pane()).getStyleClass().add("bordersviolet");
        // The info pane fills the space between carPane and the status column. With a 1200 px
        // panel it is 1200 - 150 - 290 = 760 px wide and starts at x 290.
        self.infoPane.prefWidthProperty().bind(self.widthProperty().subtract(self.backPane2.widthProperty()).subtract(self.carPane.widthProperty()));
        self.infoPane.translateXProperty().bind(self.carPane.widthProperty());
        self.infoPane.prefHeightProperty().bind(self.heightProperty());
        final Pane info = self.infoPane;
        final DrivingPanel self5 = self;
        try {
            // Short screens get the lower tyre panes 80 px higher. This must run before
            // buildTyreWidgets reads PANEL_HEIGHT. Any failure while reading the settings is
            // logged, and the height stays as it was.
            if (Settings.getMinimapHeight() < 900 || Settings.getSlotS() != null && Settings.getSlotS().getHeight() < 900) {
                DrivingPanel.PANEL_HEIGHT = 400;
            }
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }
        (self5.broadGenLabel = new Label("Broad Gen")).getStyleClass().add("events");
        // broadGenLabel and alarmLabel show event texts. They start visible only for feeds whose
        // isSupportedTelemetry() is false; the ACC path switches them per frame.
        info.getChildren().add(self5.broadGenLabel);
        self5.broadGenLabel.setTranslateX(5.0);
        self5.broadGenLabel.setTranslateY(11.0);
        self5.broadGenLabel.setVisible(false);
        if (Settings.getActiveProfile().isSupportedTelemetry()) {
            self5.broadGenLabel.setVisible(false);
        } else {
            self5.broadGenLabel.setVisible(true);
        }
        (self5.alarmLabel = new Label("Broad Player")).getStyleClass().add("events");
        info.getChildren().add(self5.alarmLabel);
        self5.alarmLabel.setTranslateX(5.0);
        self5.alarmLabel.setTranslateY(30.0);
        self5.alarmLabel.setVisible(false);
        if (Settings.getActiveProfile().isSupportedTelemetry()) {
            self5.alarmLabel.setVisible(false);
        } else {
            self5.alarmLabel.setVisible(true);
        }
        (self5.carNameLabel = new Label("Car name")).getStyleClass().add("componentdata");
        info.getChildren().add(self5.carNameLabel);
        self5.carNameLabel.setTranslateX(5.0);
        // The car name sits 25 px above the info pane bottom and starts hidden outside debug mode.
        // setMessage and updateStatusMessage make it visible.
        self5.carNameLabel.translateYProperty().bind(self5.heightProperty().subtract(25));
        self5.carNameLabel.setVisible(false);
        if (RaceTelemetryHub.isDebugMode()) {
            self5.carNameLabel.setVisible(true);
        }
        (self5.bandGreen = new Rectangle(160.0, 45.0)).setOnMouseClicked(e -> onMouseNoOp5(e));
        self5.bandGreen.getStyleClass().add("borders");
        self5.bandGreen.setFill(Color.AZURE);
        self5.bandGreen.setStroke(ColorPalette.getSurfaceColor());
        // bandGreen starts 20 px right of the info pane centre, and aeroBar below ends 20 px left
        // of it, so the two 160 px boxes mirror each other. In a 760 px pane they start at x 400
        // and x 200.
        self5.bandGreen.translateXProperty().bind(info.widthProperty().divide(2).add(20));
        self5.bandGreen.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).subtract(20));
        (self5.endText = new Text()).getStyleClass().add("componentdata");
        self5.endText.translateXProperty().bind(info.widthProperty().divide(2).add(20 + 10));
        self5.endText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(5));
        (self5.aeroBar = new Rectangle(160.0, 45.0)).setOnMouseClicked(e -> onMouseNoOp6(e));
        self5.aeroBar.getStyleClass().add("borders");
        self5.aeroBar.setFill(Color.AZURE);
        self5.aeroBar.setStroke(ColorPalette.getSurfaceColor());
        // aeroBar is placed its own width plus 20 px left of centre: 380 - (160 + 20) = 200 in a
        // 760 px pane.
        self5.aeroBar.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.aeroBar.widthProperty().add(20)));
        self5.aeroBar.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).subtract(20));
        (self5.leftText = new Text()).getStyleClass().add("componentdata");
        self5.leftText.translateXProperty().bind(info.widthProperty().divide(2).subtract(50 + 20));
        self5.leftText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(5));
        // The two wing boxes and their texts are added only for feeds that are not special feeds.
        if (!Settings.getActiveProfile().isSpecialFeed()) {
            info.getChildren().addAll(self5.aeroBar, self5.bandGreen, self5.leftText, self5.endText);
        }
        final Line line2;
        (line2 = new Line()).startXProperty().bind(info.widthProperty().divide(2).subtract(160));
        line2.startYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(165));
        line2.endXProperty().bind(info.widthProperty().divide(2).subtract(190));
        // The line runs from 165 px below the top offset down to PANEL_HEIGHT - 10, level with the
        // rear tyre row.
        line2.endYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(DrivingPanel.PANEL_HEIGHT - 10));
        line2.setStroke(ColorPalette.getSurfaceColor());
        line2.setStrokeWidth(1.0);
        final Line line3;
        (line3 = new Line()).startXProperty().bind(info.widthProperty().divide(2).add(160));
        line3.startYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(165));
        line3.endXProperty().bind(info.widthProperty().divide(2).add(190));
        line3.endYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(DrivingPanel.PANEL_HEIGHT - 10));
        line3.setStroke(ColorPalette.getSurfaceColor());
        line3.setStrokeWidth(1.0);
        // buildTyreWidgets changes heightDivisor for AMS2 and PC2. Every widget bound after this
        // call uses the new divisor, while those bound above keep 20.
        self5.buildTyreWidgets(info);
        (self5.waterBar = new Rectangle(130.0, 130.0)).setFill(ColorPalette.getNeutralColor());
        self5.waterBar.setStroke(ColorPalette.getSurfaceColor());
        self5.waterBar.setOnMouseClicked(e -> onMouseNoOp8(e));
        // The engine widgets are centred horizontally by subtracting half their own width from the
        // pane centre; only their vertical offsets differ.
        self5.waterBar.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.waterBar.widthProperty().divide(2)));
        self5.waterBar.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(350));
        (self5.engineText = new Text()).getStyleClass().add("componentdata");
        self5.engineText.translateXProperty().bind(info.widthProperty().divide(2).subtract(20));
        self5.engineText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(365));
        // AMS2 and PC2 label the block as exhaust temperature; the other feeds label it as engine
        // temperatures.
        if (Settings.getActiveProfile().isAms2OrPc2()) {
            self5.engineTempsText = new Text("Exhaust temp");
        } else {
            self5.engineTempsText = new Text("Engine temps");
        }
        self5.engineTempsText.setFill(ColorPalette.getSurfaceColor());
        // The heading is bound 20 px left of and 20 px above engineText, so it follows that text.
        self5.engineTempsText.translateXProperty().bind(self5.engineText.translateXProperty().subtract(20));
        self5.engineTempsText.translateYProperty().bind(self5.engineText.translateYProperty().subtract(20));
        (self5.oilBar = new Rectangle(70.0, 140.0)).setFill(ColorPalette.getNeutralColor());
        // oilBar has a 10 px outline, which updateBars and updateTimingDisplay recolour by
        // temperature.
        self5.oilBar.setStrokeWidth(10.0);
        self5.oilBar.setStroke(ColorPalette.getSurfaceColor());
        self5.oilBar.setOnMouseClicked(e -> onMouseNoOp9(e));
        self5.oilBar.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.oilBar.widthProperty().divide(2)));
        self5.oilBar.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(380));
        self5.oilBar.getStyleClass().add("border");
        self5.oilBar.setFill(Color.AZURE);
        (self5.oilWaterText = new Text("100C")).getStyleClass().add("damagelabel");
        self5.oilWaterText.translateXProperty().bind(info.widthProperty().divide(2).subtract(20));
        // AMS2 and PC2 move the oil and water text 47 px up.
        if (Settings.getActiveProfile().isAms2OrPc2()) {
            self5.oilWaterText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(450).subtract(47));
        } else {
            self5.oilWaterText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(450));
        }
        (self5.brakeRect = new Rectangle(20.0, 40.0)).setFill(ColorPalette.getNeutralColor());
        self5.brakeRect.setStroke(ColorPalette.getSurfaceColor());
        self5.brakeRect.setOnMouseClicked(e -> onMouseNoOp10(e));
        self5.brakeRect.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.brakeRect.widthProperty().divide(2)));
        self5.brakeRect.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(530));
        self5.brakeLabel = new Label();
        self5.brakeLabel.getStyleClass().add("componentdata");
        // brakeLabel starts 24 px right of brakeRect's left edge, just beside the 20 px wide
        // rectangle.
        self5.brakeLabel.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.brakeRect.widthProperty().divide(2)).add(24));
        self5.brakeLabel.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(534));
        (self5.alertRect = new Rectangle(280.0, 55.0)).setFill(ColorPalette.getNeutralColor());
        self5.alertRect.setStroke(ColorPalette.getSurfaceColor());
        self5.alertRect.setOnMouseClicked(e -> onMouseNoOp11(e));
        self5.alertRect.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.alertRect.widthProperty().divide(2)));
        self5.alertRect.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(640));
        (self5.aeroDamText = new Text("Rear")).getStyleClass().add("componentdata");
        self5.aeroDamText.translateXProperty().bind(info.widthProperty().divide(2).subtract(20));
        self5.aeroDamText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(665));
        (self5.gearText = new Text("")).getStyleClass().add("tyredata");
        self5.gearText.translateXProperty().bind(info.widthProperty().divide(2).subtract(80));
        self5.gearText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(720));
        // The engine, brake and alert widgets are added only for feeds that are not rally or
        // legacy, not KartKraft and not AMS2 or PC2. The objects exist in every case, so the
        // update methods can still write to them without anything showing.
        if (!Settings.getActiveProfile().isRallyOrLegacy() && !Settings.getActiveProfile().isKartKraft() && !Settings.getActiveProfile().isAms2OrPc2()) {
            info.getChildren().addAll(self5.waterBar, self5.brakeRect, self5.oilBar, self5.alertRect, self5.engineText, self5.engineTempsText, self5.oilWaterText, self5.brakeLabel, self5.aeroDamText, self5.gearText);
        }
        // Child order sets drawing order: the car pane first, then the info pane, then the status
        // column on top.
        self.getChildren().addAll(self.carPane, self.infoPane, self.backPane2);
        // An empty selector is created for every feed. Only feeds with isRecentF1() fill it here.
        // The F1 show methods call rebuildFeedSelector later whenever they find it empty.
        self.carSelector = new ComboBox();
        if (Settings.getActiveProfile().isRecentF1()) {
            self.rebuildFeedSelector();
        }
        // Runs once. onHideHints fires a single time, 240 seconds after construction.
        final Timeline timeline = new Timeline(new KeyFrame(Duration.seconds(240.0), e -> self.onHideHints(e), new KeyValue[0]));
        timeline.setCycleCount(1);
        timeline.play();
        // Clip rectangle kept at the panel's size, one pixel narrower. Panes and widgets shifted
        // beyond the panel, such as the gauge 300 px or more down, are cut at its edges.
        final Rectangle rectangle = new Rectangle(self.getWidth(), self.getHeight());
        self.setClip(rectangle);
        rectangle.heightProperty().bind(self.heightProperty());
        rectangle.widthProperty().bind(self.widthProperty().subtract(1));
        final DrivingPanel self6 = this;
        self6.bodyBox = new VBox();
        self6.bodyBox.setId("drivingvboxSidebar");
        self6.bodyBox.getStyleClass().add("sidebar");
        // The Damage box takes its initial state from isAutomaticEventDetection. Each click calls
        // onToggleForces, which flips the showForces setting and redraws.
        final CheckBox damageBox = new CheckBox("Damage");
        damageBox.setTooltip(new Tooltip("Display damage percentage as text."));
        damageBox.setSelected(Settings.isAutomaticEventDetection());
        damageBox.setOnAction(e -> self6.onToggleForces(e));
        self6.bodyBox.getChildren().add(damageBox);
        // AMS2 and PC2 get two extra boxes. Their initial states come from isHideOverlay and
        // isDisplayForcesReversed, and clicks flip showOverlay and showTrail through
        // onToggleOverlay and onToggleTrail.
        if (Settings.getActiveProfile().isAms2OrPc2()) {
            final CheckBox cb = new CheckBox("Extra         \nTyretemps");
            cb.setSelected(Settings.isHideOverlay());
            cb.setOnAction(e -> self6.onToggleOverlay(e));
            self6.bodyBox.getChildren().add(cb);
            final CheckBox ecb = new CheckBox("Tyrewear");
            ecb.setSelected(Settings.isDisplayForcesReversed());
            ecb.setOnAction(e -> self6.onToggleTrail(e));
            self6.bodyBox.getChildren().add(ecb);
        }
        // F1 2021, F1 2022 and ACC get the event-history box. Its initial state comes from
        // isUseFahrenheit, and onCheckBoxChanged stores the choice with setShowHistory.
        if (Settings.getActiveProfile().isF12021() || Settings.getActiveProfile().isF12022() || Settings.getActiveProfile().isAcc()) {
            final CheckBox cb = new CheckBox("Many events");
            cb.setTooltip(new Tooltip("Show history of the race events on the side.\nIf disabled, only the latest event text will be shown."));
            cb.setSelected(Settings.isUseFahrenheit());
            cb.setOnAction(e -> self6.onCheckBoxChanged(cb, e));
            self6.bodyBox.getChildren().add(cb);
        }
        if (Settings.getActiveProfile().isAc() || Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isF12021() || Settings.getActiveProfile().isF12022() || Settings.getActiveProfile().isRf2() || Settings.getActiveProfile().isSupportedTelemetry()) {
            final Label label = new Label("Tyrewear digits");
            // Slider from 0 to 5 started at Settings.isInIp(). Snapping to whole ticks keeps
            // keyboard and drag values on integers, and onSliderChanged stores the int value.
            final Slider slider = new Slider(0.0, 5.0, Settings.isInIp());
            slider.setBlockIncrement(1.0);
            slider.setMajorTickUnit(1.0);
            slider.setSnapToTicks(true);
            slider.setMaxWidth(100.0);
            slider.valueProperty().addListener((observable, oldValue, newValue) -> self6.onSliderChanged(slider, observable, oldValue, newValue));
            self6.bodyBox.getChildren().addAll(label, slider);
        }
    }

    /**
     * Fills the status column from F12022Data for the car at index. Each label is shown only when
     * its value is set, on a green, orange or salmon background. detailLabel is rebuilt line by
     * line from the session prefix, the latest event, setup values, assists, damage and wear. In a
     * linked session only deltaLabel is written before returning, so the other labels keep the
     * previous frame's texts.
     */
    private void updateCarPanel(F12022Data data, int index) {
        if (data.isSessionLinked()) {
            deltaLabel.setText("Spectating car " + data.getSpectatedCarIndex());
            deltaLabel.setVisible(true);
            return;
        }
        if (data.getSessionStatus() == SafetyCarStatus5.SC_NO_SAFETY_CAR) {
            safetyCarLabel.setVisible(false);
            deltaLabel.setText("");
        } else {
            safetyCarLabel.setText(data.getSessionStatus().getLabel());
            // While the safety car runs, a negative progress value shows an explicit minus and its
            // absolute value on salmon; otherwise the value shows on green. For example, -1.5
            // becomes " Delta: -" followed by the formatted 1.5.
            if (data.getLapProgress(index) < 0) {
                deltaLabel.setText(" Delta: -" + TextFormat.formatTimeMillisDouble(Math.abs(data.getLapProgress(index))) + " ");
                deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            } else {
                deltaLabel.setText(" Delta: " + TextFormat.formatTimeMillisDouble(data.getLapProgress(index)) + " ");
                deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }
            safetyCarLabel.setVisible(true);
        }
        // In debug mode, an otherwise hidden safety-car label shows the feed version instead.
        if (RaceTelemetryHub.isDebugMode() && !safetyCarLabel.isVisible()) {
            safetyCarLabel.setText("v" + SimFeed.getFeedVersion());
            safetyCarLabel.setVisible(true);
        }
        // Values below 0.01 hide the TC label. A label that is shown always has a value above
        // zero, so it always ends with the value and a space.
        if (data.getErsDeployed(index) < 0.01) {
            tcLabel.setText("");
            tcLabel.setVisible(false);
        } else {
            tcLabel.setText(" TC " + (data.getErsDeployed(index) > 0 ? data.getErsDeployed(index) + " " : ""));
            tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            tcLabel.setVisible(true);
        }
        if (data.getFuelCapacity(index) < 0.01) {
            absLabel.setVisible(false);
            absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        } else {
            absLabel.setVisible(true);
            absLabel.setText(" ABS: " + (data.getFuelCapacity(index) == 0 ? "OFF" : "ON "));
            absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
        }
        // Four DRS states, checked in order. An input of 0.01 or more gives "DRS ON" on green.
        // Otherwise a positive boost level gives "To DRS: n" on neutral. Otherwise a visual tyre
        // value of 1 gives "DRS Allowed" on orange. Otherwise the label is hidden.
        if (data.getDrsInput(index) < 0.01) {
            if (data.getCarStatusEntry(index).getBoostLevel() > 0) {
                drsLabel.setText(" To DRS: " + data.getCarStatusEntry(index).getBoostLevel());
                drsLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                drsLabel.setVisible(true);
            } else {
                if (data.getVisualTyre(index) == 1) {
                    drsLabel.setText(" DRS Allowed ");
                    drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                    drsLabel.setVisible(true);
                } else {
                    drsLabel.setText("");
                    drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                    drsLabel.setVisible(false);
                }
            }
        } else {
            drsLabel.setText(" DRS ON ");
            drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            drsLabel.setVisible(true);
        }
        if (data.isSessionLinked()) {
            spectatingLabel.setText(" Spectating: " + (data.isSessionLinked() ? "YES, id " + data.getSpectatedCarIndex() + " " : "NO"));
        } else {
            spectatingLabel.setText("");
        }
        // A lap validity of 0.01 or more marks the lap invalid on salmon; lower values hide the
        // label.
        if (data.getLapValidity(index) < 0.01) {
            lapInvalidLabel.setText("");
            lapInvalidLabel.setVisible(false);
        } else {
            lapInvalidLabel.setText("LAP INVALID");
            lapInvalidLabel.setVisible(true);
            lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }

        // A RACING car shows the three pit-window values when the window start is positive, and
        // hides the label otherwise. Any other status shows on orange. It switches to green with
        // "Pit limiter ON" when the DRS state is ON, and otherwise shows the lap status text.
        if (data.getResultStatus(index) == PitStatus.RACING) {
            if (data.getPitWindowStart() <= 0) {
                pitLimiterLabel.setVisible(false);
            } else {
                pitLimiterLabel.setText(
                        "Ideal: " + data.getPitWindowStart() + "\n"
                                + "Last:  " + data.getPitWindowEnd() + "\n"
                                + "Rejoin: " + data.getPitStopsRequired());
                pitLimiterLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                pitLimiterLabel.setVisible(true);
            }
        } else {
            pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
            if (data.getDrsState(index) == DrsMode.ON) {
                pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                pitLimiterLabel.setText(data.getResultStatus(index) + ": Pit limiter ON ");
            } else {
                pitLimiterLabel.setText(String.valueOf(data.getLapStatus(index)));
            }
            pitLimiterLabel.setVisible(true);
        }
        // Lap type codes 1 and 4 hide the driver status; every other code shows the lap phase
        // name.
        if (data.getLapEntry(index).getLapTypeCode() == 4 || data.getLapEntry(index).getLapTypeCode() == 1) {
            driverStatusLabel.setText("");
            driverStatusLabel.setVisible(false);
        } else {
            driverStatusLabel.setText(data.getLapPhase(index).getName());
            driverStatusLabel.setVisible(true);
        }
        // The result line stays hidden while the lap status is ACTIVE.
        if (data.getLapStatus(index) == ResultStatus2.ACTIVE) {
            fuelLabel.setText("");
            fuelLabel.setVisible(false);
        } else {
            fuelLabel.setText("Result: " + data.getLapStatus(index));
            fuelLabel.setVisible(true);
        }

        // detailLabel is rebuilt from scratch each frame. The switch sets the first lines, and
        // every later step appends getText() plus new text.
        detailLabel.setVisible(true);
        // Event line: a fastest lap adds the driver and the time, and a retirement adds the
        // driver. TMPT adds only its code, and the chequered flag and winner add fixed texts. A
        // penalty adds the event detail. Any other event leaves only the session prefix.
        switch (data.getEventType()) {
            case FTLP:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventType().getCode()
                        + " " + RaceData2.getDriverName(data.getEventIndex()) + "\n  "
                        + TextFormat.formatSignedTime(data.getEventTime()));
                break;
            case RTMT:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventType().getCode()
                        + " " + RaceData2.getDriverName(data.getEventIndex()));
                break;
            case TMPT:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventType().getCode());
                break;
            case CHQF:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + "Chequred flag ");
                break;
            case RCWN:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + "Winner " + RaceData2.getDriverName(data.getEventIndex()));
                break;
            case PENA:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventDetail());
                break;
            default:
                detailLabel.setText(DrivingPanel.sessionPrefix());
                break;
        }
        detailLabel.setText(detailLabel.getText() + "\nAI Level: " + data.getPitLossTime());
        // The lobby count is added only in time-trial sessions that have players in the lobby.
        if (data.getNumLobbyPlayers() > 0 && SessionType8.fromId(data.getSessionTypeId()).isTimeTrial()) {
            detailLabel.setText(detailLabel.getText() + "\nCars In Lobby: " + data.getNumLobbyPlayers());
        }
        // Without a gear value, a single blank line is added so the setup lines stay on the same
        // rows.
        if (data.getCarTelemetryCount() > 0) {
            detailLabel.setText(detailLabel.getText() + "\nSug Gear " + data.getCarTelemetryCount());
        } else {
            detailLabel.setText(detailLabel.getText() + "\n ");
        }
        detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "Brakebias: " + data.getCarSetupEntry(index).getBrakeDuct());
        detailLabel.setText(detailLabel.getText() + "\n" + "On throttle: " + data.getCarSetupEntry(index).getBrakeBalance());
        detailLabel.setText(detailLabel.getText() + "\n" + "Off throttle: " + data.getCarSetupEntry(index).getTyreCompound());
        if (data.isCarDamaged(index)) {
            detailLabel.setText(detailLabel.getText() + "\n" + "DRS Failed");
        }
        if (data.isDamageFlagSet(index)) {
            detailLabel.setText(detailLabel.getText() + "\n" + "ERS Failing");
        }
        // The ASSISTS heading appears only when at least one of the seven flags below is set. Each
        // set flag then adds one line, in this fixed order.
        if (data.isDuringSafetyCar() || data.isRedFlag() || data.isVirtualSafetyCar() || data.isPitLaneOpen()
                || data.isPitLaneBlocked() || data.isFormationLap() || data.isSpectatorMode()) {
            detailLabel.setText(detailLabel.getText() + "\n" + "ASSISTS:");
        }
        if (data.isDuringSafetyCar()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Steering");
        }
        if (data.isRedFlag()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Braking");
        }
        if (data.isVirtualSafetyCar()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " GearBox");
        }
        if (data.isPitLaneOpen()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Pit assist");
        }
        if (data.isPitLaneBlocked()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Pit release");
        }
        if (data.isFormationLap()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ERS");
        }
        if (data.isSpectatorMode()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " DRS");
        }
        // The same pattern applies to the DAMAGES heading over five values and to the ENGINE WEAR
        // heading below over six. A value of zero or less adds no line.
        if (data.getWearLevel(index) > 0 || data.getTyreWear(index) > 0 || data.getGearboxWear(index) > 0
                || data.getEngineTemperature(index) > 0 || data.getEngineHealth(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "DAMAGES:");
        }
        if (data.getWearLevel(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Floor " + data.getWearLevel(index) + " %");
        }
        if (data.getTyreWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Diffu " + data.getTyreWear(index) + " %");
        }
        if (data.getGearboxWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " SidePod " + data.getGearboxWear(index) + " %");
        }
        if (data.getEngineTemperature(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " GearBox " + data.getEngineTemperature(index) + " %");
        }
        if (data.getEngineHealth(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Engine " + data.getEngineHealth(index) + " %");
        }
        if (data.getDamageCount(index) > 0 || data.getBrakeDamage(index) > 0 || data.getDiffuserDamage(index) > 0
                || data.getSidepodDamage(index) > 0 || data.getWingDamage(index) > 0 || data.getFloorDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "ENGINE WEAR:");
        }
        if (data.getDamageCount(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " MGUH " + data.getDamageCount(index) + " %");
        }
        if (data.getBrakeDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " MGUK " + data.getBrakeDamage(index) + " %");
        }
        if (data.getDiffuserDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ICE " + data.getDiffuserDamage(index) + " %");
        }
        if (data.getSidepodDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " TC " + data.getSidepodDamage(index) + " %");
        }
        if (data.getWingDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ES " + data.getWingDamage(index) + " %");
        }
        if (data.getFloorDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " CE " + data.getFloorDamage(index) + " %");
        }
        // Debug mode replaces the whole detail text with two numbers, formatted with whatever
        // digits numberFormat was last left with.
        if (RaceTelemetryHub.isDebugMode()) {
            detailLabel.setText(numberFormat.format(data.getYaw(index)) + " " + numberFormat.format(data.getGForceLongitudinal(index)));
        }
    }

    /**
     * Same layout as updateCarPanel, filled from RaceDataHub. It has no debug version or yaw and
     * roll output and no ERS Failing line. When there is no player car only deltaLabel is set
     * before returning, so the other labels keep their previous values.
     */
    private void updateDriverPanel(RaceDataHub data, int index) {
        if (data.hasNoPlayerCar()) {
            deltaLabel.setText("Spectating");
            deltaLabel.setVisible(true);
            return;
        }
        // Same rules as updateCarPanel. Here the safety-car state comes from getEventPeriod and
        // the delta from the lap entry's getFuelMix value.
        if (data.getEventPeriod() == SafetyCarStatus5.SC_NO_SAFETY_CAR) {
            safetyCarLabel.setVisible(false);
            deltaLabel.setText("");
        } else {
            safetyCarLabel.setText(data.getEventPeriod().getLabel());
            if (data.getLapEntry(index).getFuelMix() < 0) {
                deltaLabel.setText(" Delta: -" + TextFormat.formatTimeMillisDouble(Math.abs(data.getLapEntry(index).getFuelMix())) + " ");
                deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            } else {
                deltaLabel.setText(" Delta: " + TextFormat.formatTimeMillisDouble(data.getLapEntry(index).getFuelMix()) + " ");
                deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }
            safetyCarLabel.setVisible(true);
        }
        // The TC text comes from getFuelMix and the ABS label from the car status anti-lock value;
        // both hide below 0.01.
        if (data.getFuelMix(index) < 0.01) {
            tcLabel.setText("");
            tcLabel.setVisible(false);
        } else {
            tcLabel.setText(" TC " + (data.getFuelMix(index) > 0 ? data.getFuelMix(index) + " " : ""));
            tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            tcLabel.setVisible(true);
        }
        if (data.getCarStatusEntry(index).getAntiLock() < 0.01) {
            absLabel.setVisible(false);
            absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        } else {
            absLabel.setVisible(true);
            absLabel.setText(" ABS: " + (data.getCarStatusEntry(index).getAntiLock() == 0 ? "OFF" : "ON "));
            absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
        }
        // DRS uses getDrsStatus2 for ON, getFuelLaps for the distance text and getDrsAllowed for
        // the allowed state, in the same four-state order as updateCarPanel.
        if (data.getDrsStatus2(index) < 0.01) {
            if (data.getFuelLaps(index) > 0) {
                drsLabel.setText(" To DRS: " + data.getFuelLaps(index));
                drsLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                drsLabel.setVisible(true);
            } else {
                if (data.getDrsAllowed(index) == 1) {
                    drsLabel.setText(" DRS Allowed ");
                    drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                    drsLabel.setVisible(true);
                } else {
                    drsLabel.setText("");
                    drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                    drsLabel.setVisible(false);
                }
            }
        } else {
            drsLabel.setText(" DRS ON ");
            drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            drsLabel.setVisible(true);
        }
        if (data.hasNoPlayerCar()) {
            spectatingLabel.setText(" Spectating: " + (data.hasNoPlayerCar() ? "YES, id " + data.getSessionTotalLaps() + " " : "NO"));
        } else {
            spectatingLabel.setText("");
        }

        if (data.getLapValidity(index) < 0.01) {
            lapInvalidLabel.setText("");
            lapInvalidLabel.setVisible(false);
        } else {
            lapInvalidLabel.setText("LAP INVALID");
            lapInvalidLabel.setVisible(true);
            lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }
        // When RACING with a positive pit stop count, the pit stop, safety car and red flag counts
        // show under the Ideal, Last and Rejoin headings.
        if (data.getResultReason(index) == PitStatus.RACING) {
            if (data.getPitStopCount() <= 0) {
                pitLimiterLabel.setVisible(false);
            } else {
                pitLimiterLabel.setText(
                        "Ideal: " + data.getPitStopCount() + "\n"
                                + "Last:  " + data.getSafetyCarCount() + "\n"
                                + "Rejoin: " + data.getRedFlagCount());
                pitLimiterLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                pitLimiterLabel.setVisible(true);
            }
        } else {
            pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
            if (data.getSessionState(index) == DrsMode.ON) {
                pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                pitLimiterLabel.setText(data.getResultReason(index) + ": Pit limiter ON ");
            } else {
                pitLimiterLabel.setText(data.getPenaltyText(index));
            }
            pitLimiterLabel.setVisible(true);
        }

        // Driver status codes 1 and 4 hide the label, and result flags of 2 hide the result line
        // below.
        if (data.getDriverStatus(index) == 4 || data.getDriverStatus(index) == 1) {
            driverStatusLabel.setText("");
            driverStatusLabel.setVisible(false);
        } else {
            driverStatusLabel.setText(data.getPitStatus(index).getDescription());
            driverStatusLabel.setVisible(true);
        }
        if (data.getLapFlags(index) == 2) {
            fuelLabel.setText("");
            fuelLabel.setVisible(false);
        } else {
            fuelLabel.setText("Result: " + data.getLapFlags(index));
            fuelLabel.setVisible(true);
        }

        detailLabel.setVisible(true);
        // The event switch mirrors updateCarPanel. It takes the driver from
        // getEventDurationSeconds and the time from getEventTimeLeft.
        switch (data.getEventCode()) {
            case FTLP:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventCode().getShortName()
                        + " " + RaceData2.getDriverName(data.getEventDurationSeconds()) + "\n  "
                        + TextFormat.formatSignedTime(data.getEventTimeLeft()));
                break;
            case RTMT:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventCode().getShortName()
                        + " " + RaceData2.getDriverName(data.getEventDurationSeconds()));
                break;
            case TMPT:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventCode().getShortName());
                break;
            case CHQF:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + "Chequred flag ");
                break;
            case RCWN:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + "Winner " + RaceData2.getDriverName(data.getEventDurationSeconds()));
                break;
            case PENA:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventMessage());
                break;
            default:
                detailLabel.setText(DrivingPanel.sessionPrefix());
                break;
        }
        detailLabel.setText(detailLabel.getText() + "\nAI Level: " + data.getFinishCount());
        // The lobby count is added only in network games that have players.
        if (data.getLobbyPlayerCount() > 0 && data.isNetworkGame()) {
            detailLabel.setText(detailLabel.getText() + "\nCars In Lobby: " + data.getLobbyPlayerCount());
        }
        if (data.getTelemetryCount() > 0) {
            detailLabel.setText(detailLabel.getText() + "\nSug Gear " + data.getTelemetryCount());
        } else {
            detailLabel.setText(detailLabel.getText() + "\n ");
        }
        detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "Brakebias: " + data.getCarSetup(index).getBrakeBias());
        detailLabel.setText(detailLabel.getText() + "\n" + "On throttle: " + data.getCarSetup(index).getDifferentialOnThrottle());
        detailLabel.setText(detailLabel.getText() + "\n" + "Off throttle: " + data.getCarSetup(index).getDifferentialOffThrottle());
        if (data.isDrsFlagSet(index)) {
            detailLabel.setText(detailLabel.getText() + "\n" + "DRS Failed");
        }
        // The seven flags again decide the ASSISTS heading and add one line each.
        if (data.isPitLaneOpen() || data.isRaceStarted() || data.isQualifying() || data.isFinalLap()
                || data.isSpectator() || data.isTimeTrial() || data.isDynamicRacingLine2()) {
            detailLabel.setText(detailLabel.getText() + "\n" + "ASSISTS:");
        }
        if (data.isPitLaneOpen()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Steering");
        }
        if (data.isRaceStarted()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Braking");
        }
        if (data.isQualifying()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " GearBox");
        }
        if (data.isFinalLap()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Pit assist");
        }
        if (data.isSpectator()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Pit release");
        }
        if (data.isTimeTrial()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ERS");
        }
        if (data.isDynamicRacingLine2()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " DRS");
        }
        if (data.getRearLeftWing(index) > 0 || data.getFrontRightWing(index) > 0 || data.getRearRightWing(index) > 0
                || data.getBrakeWear(index) > 0 || data.getTyreWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "DAMAGES:");
        }
        if (data.getRearLeftWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Floor " + data.getRearLeftWing(index) + " %");
        }
        if (data.getFrontRightWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Diffu " + data.getFrontRightWing(index) + " %");
        }
        if (data.getRearRightWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " SidePod " + data.getRearRightWing(index) + " %");
        }
        if (data.getBrakeWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " GearBox " + data.getBrakeWear(index) + " %");
        }
        if (data.getTyreWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Engine " + data.getTyreWear(index) + " %");
        }
        // getBrakeWear counts toward both the DAMAGES block, as GearBox, and the ENGINE WEAR
        // block, as ICE. One positive value therefore adds a line to each block.
        if (data.getFrontLeftWing(index) > 0 || data.getRearWingDamage(index) > 0
                || data.getBrakeWear(index) > 0 || data.getEngineDamage(index) > 0
                || data.getFrontWing(index) > 0 || data.getDiffuserDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "ENGINE WEAR:");
        }
        if (data.getFrontLeftWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " MGUH " + data.getFrontLeftWing(index) + " %");
        }
        if (data.getRearWingDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " MGUK " + data.getRearWingDamage(index) + " %");
        }
        if (data.getBrakeWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ICE " + data.getBrakeWear(index) + " %");
        }
        if (data.getEngineDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " TC " + data.getEngineDamage(index) + " %");
        }
        if (data.getFrontWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ES " + data.getFrontWing(index) + " %");
        }
        if (data.getDiffuserDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " CE " + data.getDiffuserDamage(index) + " %");
        }
    }

    /**
     * Returns the description of RaceDataHub's current event, or an empty string when that event
     * is NTST. Both detail builders start with it, including the F12022Data one, so the prefix
     * always comes from RaceDataHub whichever feed is shown.
     */
    private static String sessionPrefix() {
        if (RaceDataHub.getCurrentEvent() != EventType3.NTST) {
            return RaceDataHub.getCurrentEvent().getDescription();
        } else {
            return "";
        }
    }

    /**
     * Colours six widgets from percentages and fills the engine texts. Each value goes through
     * percentColor, which runs from green at 0 to red at 100, so 25 gives red 0.25 and green 0.75.
     * mainValue is shown as a temperature and outlines oilBar through tyreTempColor on an 80 to
     * 140 scale. A NullPointerException is logged, and the remaining steps are skipped for that
     * frame.
     */
    private void updateBars(int leftValue, int endValue, int oilValue, int brakeValue, int aeroDamage, int mainValue, int waterValue) {
        try {
            aeroBar.setFill(percentColor((float) leftValue));
            bandGreen.setFill(percentColor((float) endValue));
            oilBar.setFill(percentColor((float) oilValue));
            waterBar.setFill(percentColor((float) waterValue));
            brakeRect.setFill(percentColor((float) brakeValue));
            alertRect.setFill(percentColor((float) aeroDamage));
            numberFormat.setMaximumFractionDigits(0);
            String text = UnitConversions.formatTemperature(mainValue, 0, true, true);
            // The oil percentage joins the temperature on a second line only when event detection
            // is on and the value is positive.
            if (Settings.automaticEventDetection() && oilValue > 0) {
                text = text + "\n" + oilValue + "%";
            }
            oilWaterText.setText(text);
            oilBar.setStroke(tyreTempColor(mainValue));
            // With automatic event detection, each positive value is printed as "n %" and zero or
            // less leaves its text empty. Without it, all five texts are cleared.
            if (Settings.automaticEventDetection()) {
                if (waterValue > 0) {
                    engineText.setText(waterValue + " %");
                } else {
                    engineText.setText(" ");
                }
                if (aeroDamage > 0) {
                    aeroDamText.setText(aeroDamage + " %");
                } else {
                    aeroDamText.setText("");
                }
                if (brakeValue > 0) {
                    brakeLabel.setText(brakeValue + " %");
                } else {
                    brakeLabel.setText("");
                }
                if (leftValue > 0) {
                    leftText.setText(leftValue + " %");
                } else {
                    leftText.setText("");
                }
                if (endValue > 0) {
                    endText.setText(endValue + " %");
                } else {
                    endText.setText("");
                }
            } else {
                engineText.setText("");
                aeroDamText.setText("");
                brakeLabel.setText("");
                leftText.setText("");
                endText.setText("");
            }
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
    }

	/**
	 * Appends one IndexedLabel per Driver5 constant in declaration order, skipping NOT_SET,
	 * MISSING and Player. If a NullPointerException stops the loop, the entries already added stay
	 * and a single Player entry is appended. A failure there is ignored, so the list may end up
	 * partial or empty.
	 */
	private void populateDrivers2022() {

		try {

			for (final Driver5 driver : Driver5.values()) {
				if (driver == Driver5.NOT_SET || driver == Driver5.MISSING || driver == Driver5.Player) {
					continue;
				}
				carSelector.getItems().add(new IndexedLabel(driver.getId(), driver.getName()));
			}

		} catch (NullPointerException ex) {

			try {
				carSelector.getItems().add(new IndexedLabel(Driver5.Player.getId(), Driver5.Player.getName()));
			} catch (Exception ex2) {
				// Ignored; no entry is added.
			}

		}
	}

	/**
	 * Same as populateDrivers2022, for Driver2021 with its numeric id and display name.
	 */
	private void populateDrivers2021() {

		try {

			for (final Driver2021 driver : Driver2021.values()) {
				if (driver == Driver2021.NOT_SET || driver == Driver2021.MISSING || driver == Driver2021.Player) {
					continue;
				}
				carSelector.getItems().add(new IndexedLabel(driver.getNumericId(), driver.getDisplayName()));
			}

		} catch (NullPointerException ex) {

			try {
				carSelector.getItems().add(new IndexedLabel(Driver2021.Player.getNumericId(), Driver2021.Player.getDisplayName()));
			} catch (Exception ex2) {
				// Ignored; no entry is added.
			}

		}
	}

	/**
	 * Same pattern for Driver2020, with its index and full name.
	 */
	private void populateDrivers2020() {

		try {

			for (final Driver2020 driver : Driver2020.values()) {
				if (driver == Driver2020.NOT_SET || driver == Driver2020.MISSING || driver == Driver2020.Player) {
					continue;
				}
				carSelector.getItems().add(new IndexedLabel(driver.getIndex(), driver.getFullName()));
			}

		} catch (NullPointerException ex) {

			try {
				carSelector.getItems().add(new IndexedLabel(Driver2020.Player.getIndex(), Driver2020.Player.getFullName()));
			} catch (Exception ex2) {
				// Ignored; no entry is added.
			}

		}
	}

	/**
	 * Adds Driver2019 constants in the order given by getSortedIds, skipping only Not_set, so
	 * Player stays in the list. On a NullPointerException it logs and appends Player, and a second
	 * failure there is not caught.
	 */
	private void populateDrivers2019() {

		try {
			for (final Driver2019 driver : Driver2019.fromIds(Driver2019.getSortedIds())) {
				if (driver != Driver2019.Not_set) {
					carSelector.getItems().add(new IndexedLabel(driver.getId(), driver.getName()));
				}
			}
		} catch (NullPointerException ex) {
			RaceTelemetryHub.logException(ex);
			carSelector.getItems().add(new IndexedLabel(Driver2019.Player.getId(), Driver2019.Player.getName()));
		}
	}

	/**
	 * Adds every Driver constant except Not_set in declaration order. On a NullPointerException it
	 * logs and appends Player, with no further guard.
	 */
	private void populateDrivers2018() {

		try {
			for (final Driver driver : Driver.values()) {
				if (driver != Driver.Not_set) {
					carSelector.getItems().add(new IndexedLabel(driver.getNumber(), driver.getFullName()));
				}
			}
		} catch (NullPointerException ex) {
			RaceTelemetryHub.logException(ex);
			carSelector.getItems().add(new IndexedLabel(Driver.Player.getNumber(), Driver.Player.getFullName()));
		}

	}

	/**
	 * Throws only in debug mode, naming the active profile; in normal runs it does nothing.
	 */
	private static void throwUnsupportedFeed() {
		if (RaceTelemetryHub.isDebugMode()) {
			throw new IllegalArgumentException("not implemented for feed " + Settings.getActiveProfile());
		}
	}

	/**
	 * Replaces carSelector with a new ComboBox filled from the driver catalogue of the active F1
	 * version. It selects the entry at SimFeed.getStintCount(), or the first entry if that call
	 * throws, sets the converter and the onFeedSelected handler, and adds the selector to the
	 * panel for recent F1 feeds. Any other feed leaves the new selector empty and off the panel.
	 * Callers that use the field afterwards work on the new selector.
	 */
	private void rebuildFeedSelector() {

		try {
			// Removal has to happen before the field is replaced; afterwards nothing refers to the
			// old selector to remove it by.
			getChildren().remove(carSelector);
			carSelector = new ComboBox();
		} catch (Exception ex) {
			RaceTelemetryHub.logException(ex);
		}

		switch (Settings.getActiveProfile()) {
		case FEED_F12022:
			populateDrivers2022();
			break;
		case FEED_F12021:
			populateDrivers2021();
			break;
		case FEED_F12018:
			populateDrivers2018();
			break;
		case FEED_F12019:
			populateDrivers2019();
			break;
		case FEED_F12020:
			populateDrivers2020();
			break;
		// Feeds without a catalogue return here, and in debug mode the nested check throws
		// instead.
		default:
			if (RaceTelemetryHub.isDebugMode()) {
				throwUnsupportedFeed();
			}
			return;
		}

		try {
			carSelector.getSelectionModel().select(SimFeed.getStintCount());
		} catch (Exception ex) {
			RaceTelemetryHub.logException(ex);
			carSelector.getSelectionModel().select(0);
		}
		// The converter, given this panel, turns each IndexedLabel entry into the text the
		// selector shows.
		carSelector.setConverter(new LapSourceConverter(this));
		carSelector.setOnAction(event -> onFeedSelected((ActionEvent) event));
		if (Settings.getActiveProfile().isRecentF1())
			getChildren().add(carSelector);
	}

	/**
	 * Builds four tyre panes in the info pane and keeps their parts in fields. outerPane is the
	 * front-left tyre and innerPane the rear-left (the panel...B fields). overlayPane is the
	 * front-right, and frontPane the rear-right (the panel...E and frame fields), matching the
	 * wheels the update methods write. Each pane has a tyre body, an inner block, slip and travel
	 * bars, a brake block with caption, In and Out labels and an Extra label.
	 */
	private void buildTyreWidgets(final Pane braking) {

		// This must run before the pane bindings below, which capture the divisor: AMS2 and PC2
		// get 60, other feeds keep 20.
		if (Settings.getActiveProfile().isAms2OrPc2())
			heightDivisor = 60;

		// tyres/set 1/left front + brakes

		outerPane = new Pane();
		outerPane.setOnMouseClicked(event -> onMouseNoOp12(event));
		// Rounded 80 by 100 tyre body; the update methods fill it from a tyre surface temperature.
		frontLeftOuter = new Rectangle(80, 100);
		frontLeftOuter.setFill(ColorPalette.getLemonColor());
		frontLeftOuter.setStroke(ColorPalette.getSurfaceColor());
		frontLeftOuter.setStrokeWidth(strokeWidth);
		frontLeftOuter.setArcWidth(25);
		frontLeftOuter.setArcHeight(25);
		outerPane.getChildren().add(frontLeftOuter);
		// Inner 48 by 68 block inset 16 px on each side of the body; the update methods fill it
		// from a carcass or inner temperature.
		frontLeftBrakeBar = new Rectangle(48, 68);
		frontLeftBrakeBar.setFill(javafx.scene.paint.Color.WHEAT);
		frontLeftBrakeBar.setStrokeWidth(0.0);
		frontLeftBrakeBar.setArcWidth(15.0);
		frontLeftBrakeBar.setArcHeight(15.0);
		frontLeftBrakeBar.setTranslateX(16.0);
		frontLeftBrakeBar.setTranslateY(16.0);
		outerPane.getChildren().add(frontLeftBrakeBar);
		// The front-left pane sits 220 px left of the info pane centre and 55 px below the top
		// offset.
		outerPane.translateXProperty().bind(braking.widthProperty().divide(2).subtract(220));
		outerPane.translateYProperty().bind(braking.heightProperty().divide(heightDivisor).add(55));
		// Hint texts live only on the front-left pane and are hidden by hideHints. Their negative
		// x offsets put the row captions left of the tyre.
		bodyText = new Text("Spin ");
		bodyText.setTranslateX(5.0);
		bodyText.setTranslateY(-8.0);
		bodyText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(bodyText);
		carcassTempText = new Text("Carcass temp");
		carcassTempText.setTranslateX(-75.0);
		carcassTempText.setTranslateY(56.0);
		carcassTempText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(carcassTempText);
		footerText = new Text("Surface temp");
		footerText.setTranslateX(-75.0);
		footerText.setTranslateY(93.0);
		footerText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(footerText);
		extrasText = new Text(" Extras");
		extrasText.setTranslateX(-25.0);
		extrasText.setTranslateY(119.0);
		extrasText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(extrasText);

		// Slip bar over the tyre; updateSuspensionBars changes its height, shift and colour from
		// wheel slip.
		frontLeftBrakeBar2 = new Rectangle(50, 100);
		frontLeftBrakeBar2.setTranslateX(15);
		frontLeftBrakeBar2.setFill(ColorPalette.getRedSeries());
		frontLeftBrakeBar2.setStroke(ColorPalette.getSurfaceColor());
		outerPane.getChildren().add(frontLeftBrakeBar2);

		hintText3 = new Text("Slip");
		hintText3.setTranslateX(50.0);
		hintText3.setTranslateY(-8.0);
		hintText3.setFill(ColorPalette.getContrastText());
		// The Slip hint is shown only for ACC.
		if (Settings.getActiveProfile().isAcc())
			outerPane.getChildren().add(hintText3);

		// Travel bar; updateSuspensionBars sets its height from suspension travel and shifts it up
		// by the same amount.
		frontLeftBrakeDiskBar = new Rectangle(25, 100);
		frontLeftBrakeDiskBar.setTranslateX(40.0);
		frontLeftBrakeDiskBar.setFill(ColorPalette.getAltVioletSeries());
		frontLeftBrakeDiskBar.setStroke(ColorPalette.getSurfaceColor());
		outerPane.getChildren().add(frontLeftBrakeDiskBar);

		brakeTempText = new Text("Brake temp");
		// ACC adds a second caption four lines lower, for brake pressure.
		if (Settings.getActiveProfile().isAcc())
			brakeTempText.setText(brakeTempText.getText() + "\n\n\n\nbrake pressure");
		brakeTempText.setTranslateX(104.0);
		brakeTempText.setTranslateY(40.0);
		brakeTempText.setFill(ColorPalette.getContrastText());
		outerPane.getChildren().add(brakeTempText);
		// Brake block right of the tyre at x 90. The brake update methods colour it and write to
		// the caption label at x 103.
		frontLeftFill = new Rectangle(10, 60);
		frontLeftFill.setFill(ColorPalette.getNeutralColor());
		frontLeftFill.setStroke(ColorPalette.getSurfaceColor());
		frontLeftFill.setTranslateY(20.0);
		frontLeftFill.setTranslateX(90.0);
		outerPane.getChildren().add(frontLeftFill);

		captionLabel = new Label("   ");
		captionLabel.setTranslateX(103.0);
		captionLabel.setTranslateY(40.0);
		outerPane.getChildren().add(captionLabel);
		// The In label sits at y 44 over the inner block, Out at y 81 near the bottom of the body,
		// and Extra at y 102 just below the pane.
		frontLeftPressureLabel = new Label("In");
		frontLeftPressureLabel.setTranslateY(44.0);
		frontLeftPressureLabel.getStyleClass().add("inside");
		frontLeftPressureLabel.setTextFill(javafx.scene.paint.Color.DARKGRAY);
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontLeftPressureLabel.setTranslateX(20.0);
		} else {
			frontLeftPressureLabel.setTranslateX(20.0);
		}
		averageLabel = new Label("Out");
		averageLabel.setTranslateY(81.0);
		averageLabel.getStyleClass().add("inside");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			averageLabel.setTranslateX(20.0);
		} else {
			averageLabel.setTranslateX(20.0);
		}

		frontLeftInfoLabel = new Label("Extra");
		frontLeftInfoLabel.setTranslateY(102.0);
		frontLeftInfoLabel.getStyleClass().add("tyredata");
		// AC, AMS2 and PC2 move the Extra text to x 5; other feeds use x 20.
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontLeftInfoLabel.setTranslateX(5.0);
		} else {
			frontLeftInfoLabel.setTranslateX(20.0);
		}

		outerPane.getChildren().addAll(frontLeftPressureLabel, averageLabel, frontLeftInfoLabel);
		hintText1 = new Text("Tyre wear");
		// ACC relabels this hint for brake disk wear.
		if (Settings.getActiveProfile().isAcc())
			hintText1.setText("Brakedisk wear");
		hintText1.setFill(ColorPalette.getContrastText());
		hintText1.setTranslateX(86.0);
		hintText1.setTranslateY(-8.0);
		outerPane.getChildren().add(hintText1);
		Rectangle frontLeftLayer = new Rectangle(20, 100);
		frontLeftLayer.setTranslateX(80.0);
		frontLeftLayer.setFill(javafx.scene.paint.Color.BLACK);
		frontLeftLayer.setStroke(ColorPalette.getSurfaceColor());
		// 20 by 100 bar at x 80; the update methods set its height from a wear value.
		frontLeftBar = new Rectangle(20, 100);
		frontLeftBar.setTranslateX(80.0);
		frontLeftBar.setFill(javafx.scene.paint.Color.RED);
		frontLeftBar.setStroke(ColorPalette.getSurfaceColor());
		innerPane = new Pane();
		// Each click on the rear-left pane adds another empty Pane to the info pane and keeps the
		// newest one in backPane.
		innerPane.setOnMouseClicked(event -> onMouseAddBackPane(braking, event));
		panelBodyB = new Rectangle(80, 100);
		panelBodyB.setFill(ColorPalette.getLemonColor());
		panelBodyB.setStroke(ColorPalette.getSurfaceColor());
		panelBodyB.setStrokeWidth(strokeWidth);
		panelBodyB.setArcWidth(25);
		panelBodyB.setArcHeight(25);
		innerPane.getChildren().add(panelBodyB);
		panelInnerB = new Rectangle(48, 68);
		panelInnerB.setFill(javafx.scene.paint.Color.WHEAT);
		panelInnerB.setStrokeWidth(0.0);
		panelInnerB.setArcWidth(15.0);
		panelInnerB.setArcHeight(15.0);
		panelInnerB.setTranslateX(16.0);
		panelInnerB.setTranslateY(16.0);
		innerPane.getChildren().add(panelInnerB);
		// The rear-left pane sits 280 px left of centre and PANEL_HEIGHT below the top offset.
		innerPane.translateXProperty().bind(braking.widthProperty().divide(2).subtract(280));
		innerPane.translateYProperty().bind(braking.heightProperty().divide(heightDivisor).add(PANEL_HEIGHT));
		panelTreadB = new Rectangle(50, 100);
		panelTreadB.setTranslateX(15);
		panelTreadB.setFill(ColorPalette.getRedSeries());
		panelTreadB.setStroke(ColorPalette.getSurfaceColor());
		innerPane.getChildren().add(panelTreadB);
		panelBrakeB = new Rectangle(25, 100);
		panelBrakeB.setTranslateX(40.0);
		panelBrakeB.setStroke(ColorPalette.getSurfaceColor());
		panelBrakeB.setFill(ColorPalette.getAltVioletSeries());
		innerPane.getChildren().add(panelBrakeB);
		panelGaugeB = new Rectangle(10, 60);
		panelGaugeB.setFill(ColorPalette.getNeutralColor());
		panelGaugeB.setStroke(ColorPalette.getSurfaceColor());
		panelGaugeB.setTranslateY(20.0);
		panelGaugeB.setTranslateX(90.0);
		innerPane.getChildren().add(panelGaugeB);
		panelSpacerB = new Label("   ");
		panelSpacerB.setTranslateX(103.0);
		panelSpacerB.setTranslateY(40.0);
		innerPane.getChildren().add(panelSpacerB);
		rearLeftPressureLabel = new Label("In");
		rearLeftPressureLabel.setTranslateY(44.0);
		rearLeftPressureLabel.getStyleClass().add("inside");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			rearLeftPressureLabel.setTranslateX(20.0);
		} else {
			rearLeftPressureLabel.setTranslateX(20.0);
		}
		highLabel = new Label("Out");
		highLabel.setTranslateY(81.0);
		highLabel.getStyleClass().add("inside");
		highLabel.setAlignment(Pos.CENTER_LEFT);
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			highLabel.setTranslateX(20.0);
		} else {
			highLabel.setTranslateX(20.0);
		}
		labelExtraB = new Label("Extra");
		labelExtraB.setTranslateY(102.0);
		labelExtraB.getStyleClass().add("tyredata");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			// The rear-left Extra text uses x -20 for AC, AMS2 and PC2 and x 0 otherwise, unlike
			// the other three panes.
			labelExtraB.setTranslateX(-20.0);
		} else {
			labelExtraB.setTranslateX(0.0);
		}
		innerPane.getChildren().addAll(rearLeftPressureLabel, highLabel, labelExtraB);
		Rectangle rearLeftLayer = new Rectangle(20, 100);
		rearLeftLayer.setTranslateX(80.0);
		rearLeftLayer.setFill(javafx.scene.paint.Color.BLACK);
		rearLeftLayer.setStroke(ColorPalette.getSurfaceColor());
		rearLeftBar = new Rectangle(20, 100);
		rearLeftBar.setTranslateX(80.0);
		rearLeftBar.setFill(javafx.scene.paint.Color.RED);
		rearLeftBar.setStroke(ColorPalette.getSurfaceColor());
		overlayPane = new Pane();
		overlayPane.setOnMouseClicked(event -> onMouseNoOp13(event));
		frontRightOuter = new Rectangle(80, 100);
		frontRightOuter.setFill(ColorPalette.getLemonColor());
		frontRightOuter.setStroke(ColorPalette.getSurfaceColor());
		frontRightOuter.setStrokeWidth(strokeWidth);
		frontRightOuter.setArcWidth(25);
		frontRightOuter.setArcHeight(25);
		overlayPane.getChildren().add(frontRightOuter);
		frontRightBrakeBar = new Rectangle(48, 68);
		frontRightBrakeBar.setFill(javafx.scene.paint.Color.WHEAT);
		frontRightBrakeBar.setStrokeWidth(0.0);
		frontRightBrakeBar.setArcWidth(15.0);
		frontRightBrakeBar.setArcHeight(15.0);
		frontRightBrakeBar.setTranslateX(16.0);
		frontRightBrakeBar.setTranslateY(16.0);
		overlayPane.getChildren().add(frontRightBrakeBar);
		// The front-right pane sits 140 px right of centre, level with the front-left pane. Its 80
		// px body ends at +220, mirroring the front-left pane's start at -220.
		overlayPane.translateXProperty().bind(braking.widthProperty().divide(2).add(140));
		overlayPane.translateYProperty().bind(braking.heightProperty().divide(heightDivisor).add(55));
		frontRightBrakeBar2 = new Rectangle(50, 100);
		frontRightBrakeBar2.setFill(ColorPalette.getRedSeries());
		frontRightBrakeBar2.setStroke(ColorPalette.getSurfaceColor());
		frontRightBrakeBar2.setTranslateX(15.0);
		overlayPane.getChildren().add(frontRightBrakeBar2);
		frontRightBrakeDiskBar = new Rectangle(25, 100);
		// On the right-hand panes the travel bar sits at x 15 over the slip bar. The brake block
		// and caption sit at x -20 and -73, left of the tyre, mirroring the left side.
		frontRightBrakeDiskBar.setTranslateX(15);
		frontRightBrakeDiskBar.setFill(ColorPalette.getAltVioletSeries());
		frontRightBrakeDiskBar.setStroke(ColorPalette.getSurfaceColor());
		overlayPane.getChildren().add(frontRightBrakeDiskBar);
		frontRightFill = new Rectangle(10, 60);
		frontRightFill.setTranslateY(20);
		frontRightFill.setTranslateX(-20);
		frontRightFill.setFill(ColorPalette.getNeutralColor());
		frontRightFill.setStroke(ColorPalette.getSurfaceColor());
		overlayPane.getChildren().add(frontRightFill);
		frontRightTempLabel = new Label("   ");
		frontRightTempLabel.setTranslateX(-73.0);
		frontRightTempLabel.setTranslateY(40.0);
		overlayPane.getChildren().add(frontRightTempLabel);
		frontRightPressureLabel = new Label("In");
		frontRightPressureLabel.getStyleClass().add("inside");
		frontRightPressureLabel.setTranslateY(44.0);
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontRightPressureLabel.setTranslateX(20.0);
		} else {
			frontRightPressureLabel.setTranslateX(20.0);
		}
		frontRightSpacerLabel = new Label("Out");
		frontRightSpacerLabel.setTranslateY(81.0);
		frontRightSpacerLabel.getStyleClass().add("inside");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontRightSpacerLabel.setTranslateX(20.0);
		} else {
			frontRightSpacerLabel.setTranslateX(20.0);
		}
		frontRightInfoLabel = new Label("Extra");
		frontRightInfoLabel.setTranslateY(102.0);
		frontRightInfoLabel.getStyleClass().add("tyredata");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			frontRightInfoLabel.setTranslateX(5.0);
		} else {
			frontRightInfoLabel.setTranslateX(20.0);
		}
		overlayPane.getChildren().addAll(frontRightPressureLabel, frontRightSpacerLabel, frontRightInfoLabel);
		Rectangle frontRightLayer = new Rectangle(20, 100);
		frontRightLayer.setFill(javafx.scene.paint.Color.BLACK);
		frontRightLayer.setStroke(ColorPalette.getSurfaceColor());
		frontRightBar = new Rectangle(20, 100);
		frontRightBar.setFill(javafx.scene.paint.Color.RED);
		frontRightBar.setStroke(ColorPalette.getSurfaceColor());
		frontPane = new Pane();
		frontPane.setOnMouseClicked(event -> onMouseNoOp14(event));
		panelBodyE = new Rectangle(80, 100);
		panelBodyE.setFill(ColorPalette.getLemonColor());
		panelBodyE.setStroke(ColorPalette.getSurfaceColor());
		panelBodyE.setStrokeWidth(strokeWidth);
		panelBodyE.setArcWidth(25);
		panelBodyE.setArcHeight(25);
		frontPane.getChildren().add(panelBodyE);
		panelInnerE = new Rectangle(48, 68);
		panelInnerE.setFill(javafx.scene.paint.Color.WHEAT);
		panelInnerE.setStrokeWidth(0.0);
		panelInnerE.setArcWidth(15.0);
		panelInnerE.setArcHeight(15.0);
		panelInnerE.setTranslateX(16.0);
		panelInnerE.setTranslateY(16.0);
		frontPane.getChildren().add(panelInnerE);
		// The rear-right pane sits 200 px right of centre, level with the rear-left pane, so the
		// rear row spans -280 to +280 around the centre.
		frontPane.translateXProperty().bind(braking.widthProperty().divide(2).add(200));
		frontPane.translateYProperty().bind(braking.heightProperty().divide(heightDivisor).add(PANEL_HEIGHT));
		frameTop = new Rectangle(50, 100);
		frameTop.setFill(ColorPalette.getRedSeries());
		frameTop.setStroke(ColorPalette.getSurfaceColor());
		frameTop.setTranslateX(15.0);
		frontPane.getChildren().add(frameTop);
		frameBottom = new Rectangle(25, 100);
		frameBottom.setTranslateX(15.0);
		frameBottom.setFill(ColorPalette.getAltVioletSeries());
		frameBottom.setStroke(ColorPalette.getSurfaceColor());
		frontPane.getChildren().add(frameBottom);
		frameLeft = new Rectangle(10, 60);
		frameLeft.setFill(ColorPalette.getNeutralColor());
		frameLeft.setStroke(ColorPalette.getSurfaceColor());
		frameLeft.setTranslateY(20.0);
		frameLeft.setTranslateX(-20.0);
		frontPane.getChildren().add(frameLeft);
		panelSpacerE = new Label("   ");
		panelSpacerE.setTranslateX(-73.0);
		panelSpacerE.setTranslateY(40.0);
		frontPane.getChildren().add(panelSpacerE);
		rearRightPressureLabel = new Label("In");
		rearRightPressureLabel.getStyleClass().add("inside");
		rearRightPressureLabel.setTranslateY(44.0);
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			rearRightPressureLabel.setTranslateX(20.0);
		} else {
			rearRightPressureLabel.setTranslateX(20.0);
		}
		hintLabel = new Label("Out");
		hintLabel.setTranslateY(81.0);
		hintLabel.getStyleClass().add("inside");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			hintLabel.setTranslateX(20.0);
		} else {
			hintLabel.setTranslateX(20.0);
		}
		labelExtraE = new Label("Extra");
		labelExtraE.setTranslateY(102.0);
		labelExtraE.getStyleClass().add("tyredata");
		if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc()) {
			labelExtraE.setTranslateX(5.0);
		} else {
			labelExtraE.setTranslateX(20.0);
		}
		frontPane.getChildren().addAll(rearRightPressureLabel, hintLabel, labelExtraE);
		Rectangle rearRightLayer = new Rectangle(20, 100);
		rearRightLayer.setArcWidth(25);
		rearRightLayer.setArcHeight(25);
		rearRightLayer.setFill(javafx.scene.paint.Color.BLACK);
		rearRightLayer.setStroke(ColorPalette.getSurfaceColor());
		rearRightLayer.setStrokeWidth(strokeWidth);
		rearRightBar = new Rectangle(20, 100);
		rearRightBar.setArcWidth(25);
		rearRightBar.setArcHeight(25);
		rearRightBar.setFill(javafx.scene.paint.Color.RED);
		rearRightBar.setStroke(ColorPalette.getSurfaceColor());
		rearRightBar.setStrokeWidth(strokeWidth);
		// All four panes are added at once, after every part exists.
		braking.getChildren().addAll(outerPane, innerPane, overlayPane, frontPane);
	}

	/**
	 * Returns the sidebar box built in the constructor, for the caller to place in its own layout.
	 */
	public final VBox getContainer() {
		return bodyBox;
	}

    /**
     * ACC frame. A null frame returns at once and leaves every widget as it was. Otherwise it
     * draws the traction circle and gauges from the frame, then writes the tyre panels, status
     * column, event texts and car name from the ACC data, in that order.
     */
    private void showSessionEntry(RaceTelemetry raceTelemetry, CarTelemetry
            carTelemetry) {
        if (carTelemetry == null) {
            return;
        }
        drawData(carTelemetry);
        drawGauges(canvas, carTelemetry);
        updateTyrePanels(raceTelemetry);
        showCarInfo(raceTelemetry);
        updateTimingDisplay(raceTelemetry);
        updateStatusMessage(raceTelemetry.getPlayerIndex());
    }

    /**
     * rF2 frame. It clears both event labels, draws the circle and gauges, writes tyres, brakes,
     * the status column and the engine block from the result data, and shows the player's vehicle
     * name, with the class index added in debug mode. A null frame returns with nothing changed.
     */
    private void showRaceEntry(ResultData raceTracker, CarTelemetry carTelemetry) {
        if (carTelemetry == null) {

            return;
        }
        broadGenLabel.setText("");
        alarmLabel.setText("");
        drawData(carTelemetry);
        drawGauges(canvas, carTelemetry);
        updateTyreFromTracker(raceTracker);
        updateBrakeFromTracker(raceTracker);
        updateCarDisplay(raceTracker);
        updateEngineDisplay(raceTracker);
        setMessage(raceTracker.getCarVehicleName(SimFeed.getPlayerIndex()) + (RaceTelemetryHub.isDebugMode() ? " " + raceTracker.getCarClassIndex(SimFeed.getPlayerIndex()) : ""));
    }

    /**
     * F1 2018 frame from TelemetryParser. It keeps the selector in step with the parser's slots,
     * then shows the player car's status, bars, tyres, traction circle and overlay. alignX and
     * alignY reach drawOverlay as its fuel-use and ERS values. The selector's choice is not used:
     * the shown car is always the player, or slot 0 for a negative index.
     */
    private void showTimingData(TelemetryParser telemetryParser, double alignX, double alignY) {
        if (telemetryParser == null) {
            return;
        }
        try {
            boolean flag = false;
            // An empty selector is first filled from the catalogue, so the comparison below has
            // entries.
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            // Walks entries and slots side by side and stops at the first entry whose index
            // differs from the slot's frame id. A rebuild is needed only if that slot's id is 0 or
            // more. Entries 5, 7 against ids 5, 9 trigger a rebuild; against ids 5, -1 they do
            // not.
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == telemetryParser.getFrameId(i)) {
                    continue;
                }
                if (telemetryParser.getFrameId(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    rebuildFeedSelector();
                    // The catalogue entries from rebuildFeedSelector are dropped. They are
                    // replaced by one entry per slot with an id of 0 or more and a non-empty
                    // driver name, labelled with the track name, or with slot, id and name in
                    // debug mode.
                    carSelector.getItems().removeAll(carSelector.getItems());
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = telemetryParser.getFrameId(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + telemetryParser.getTrackName(j) : telemetryParser.getTrackName(j));
                        if (k >= 0 && !telemetryParser.getDriverName(j).isEmpty()) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    this.getChildren().add(carSelector);
                } catch (Exception e) {
                    // continue
                }
                try {
                    // Here the player index is used directly as the entry position, without going
                    // through entryOfSlot.
                    carSelector.getSelectionModel().select(telemetryParser.getPlayerIndex());
                } catch (Exception e) {
                    carSelector.getSelectionModel().select(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar = telemetryParser.getPlayerIndex();
            int displayCarIndex = playerCar;
            int index = playerCar;
            // A negative player index falls back to slot 0 for the lookups, while displayCarIndex
            // keeps the raw value for updateTyres.
            if (playerCar < 0) {
                index = 0;
            }
            updateDriverStatus(telemetryParser, index);
            // Wing front and rear, downforce, damp bump and damp rebound go to the five percent
            // widgets. Total laps goes to the temperature text and anti-roll to the water bar,
            // following updateBars' parameter order.
            updateBars(telemetryParser.getCarStatus().getEntry(index).getWingFront(),
                    telemetryParser.getCarStatus().getEntry(index).getWingRear(), telemetryParser.getCarStatus().getEntry(index).getDownforce(), telemetryParser.getCarStatus().getEntry(index).getDampBump(), telemetryParser.getCarStatus().getEntry(index).getDampRebound(),
                    telemetryParser.getTotalLaps(index), telemetryParser.getCarStatus().getEntry(index).getAntiRoll());
            updateTyres(telemetryParser, displayCarIndex);
            // drawIndicator puts lateral g on the vertical axis and longitudinal g on the
            // horizontal one, while drawData does the reverse for the other feeds. The 0.0001 is
            // added to the arc value.
            drawIndicator(telemetryParser.getGForceLateral(index), telemetryParser.getGForceLongitudinal(index),
                    telemetryParser.getSector1Ms(index) + 0.0001);
            telemetryParser.getThrottle(index);
            drawOverlay(canvas, telemetryParser.getSector1Ms(index),
                    telemetryParser.getSectorTimeMs(index), telemetryParser.getLapNumber(index),
                    telemetryParser.getBrake(index), telemetryParser.getPenalties(index), telemetryParser.getGear(index),
                    telemetryParser.getFuelMix(index), telemetryParser.getSteering(index), telemetryParser.getTeamId(index),
                    alignX, alignY);
            angle = telemetryParser.getTyreWearPercent(index);
            lastOffset = telemetryParser.getThrottle(index);
            updateStatusMessage(index);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * F1 2019 frame from F12019Data. The listed predicate decides which slots appear in the
     * selector, which is resynced in place, and the selected entry is mapped back to a slot.
     * Status, bars, circle and overlay follow that slot, while the tyre widgets always follow the
     * player car. A null source returns before anything changes.
     */
    private void showMeasuredData(F12019Data carDataHub, double alignX, double alignY) {
        if (carDataHub == null) {

            return;
        }
        // A slot is listed when its team id is 0 or more and its name is non-empty. slotOfEntry
        // and entryOfSlot use the same test, so entry positions and slots stay consistent.
        final IntPredicate listed = j -> carDataHub.getTeamId(j) >= 0 && !carDataHub.getParticipantName(j).isEmpty();
        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == carDataHub.getTeamId(i)) {
                    continue;
                }
                if (carDataHub.getTeamId(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    // Unlike the 2018, 2020, 2021 and 2022 paths, the list is cleared in place
                    // without rebuildFeedSelector, and the selector is not added to the panel
                    // again.
                    if (!carSelector.getItems().isEmpty()) {
                        carSelector.getItems().clear();
                    }
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = carDataHub.getTeamId(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + carDataHub.getParticipantName(j) : carDataHub.getParticipantName(j));
                        if (listed.test(j)) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    // The player's slot is turned into its entry position, so the selector
                    // highlights the player.
                    carSelector.getSelectionModel().select(entryOfSlot(listed, carDataHub.getPlayerIndex()));
                } catch (Exception e) {
                    // continue
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar;
            // If reading the player index fails, it is logged and the frame ends before any widget
            // changes.
            try {
                playerCar = carDataHub.getPlayerIndex();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
                return;
            }
            int index = playerCar;
            // A selection inside the sector-count bound is mapped to its slot.
            if (carSelector.getSelectionModel().getSelectedIndex() >= 0 && carSelector.getSelectionModel().getSelectedIndex() < FeedParams.getSectorCountD()) {
                index = slotOfEntry(listed, carSelector.getSelectionModel().getSelectedIndex(), index);
            }
            // This bound differs from the selection bound above; an index outside it shows slot 0.
            if (index < 0 || index >= FeedParams.getSectorCountC()) {
                index = 0;
            }
            updateRaceStatus(carDataHub, index);

            updateBars(carDataHub.getCarDamageLevel(index), carDataHub.getBrakeDamage(index),
                    carDataHub.getTyreWearLimit(index),
                    carDataHub.getEngineDamage(index), carDataHub.getTyreAgeLaps(index), carDataHub.getTyreSlip(index), 0);
            // The tyres use playerCar, not the selected index.
            updateWheels(carDataHub, playerCar);
            // Argument order: lateral g as y and longitudinal g as x, brake for the arc, the gap
            // behind for the red marker, the negated gap ahead for the green one and vertical g
            // for the accent marker.
            updateDialPositions(carDataHub.getGForceLateral(index), carDataHub.getGForceLongitudinal(index),
                    carDataHub.getBrakePercent(index) + 0.0001,
                    carDataHub.getPlayerGapBehind(), -carDataHub.getPlayerGapAhead(),
                    carDataHub.getGForceVertical(index));
            carDataHub.getFuelRemaining(index);
            drawOverlay(canvas, carDataHub.getThrottlePercent(index), carDataHub.getSteerPercent(index),
                    carDataHub.getGear(index), carDataHub.getRearWingSetting(index),
                    carDataHub.getBrakeTempLimit(index), carDataHub.getFrontWingSetting(index),
                    carDataHub.getErsStatusCode(index), carDataHub.getTyreWear(index),
                    carDataHub.getFuelMixCode(index), alignX, alignY);
            angle = carDataHub.getPercentOfMax(index);
            lastOffset = carDataHub.getFuelRemaining(index);
            updateStatusMessage(index);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * F1 2022 frame from F12022Data. It resyncs the selector like the other F1 paths, writes the
     * event labels, resolves the shown slot from the selection, then fills status, bars, tyres,
     * circle and overlay for it. There is no null check up front. A null source throws inside the
     * first try block, which prints it, and the player-index read in the second block logs and
     * returns.
     */
    private void showCarStatus(F12022Data raceDataHub2, double alignX, double alignY) {

        // Listed slots need a driver id of 0 or more and a non-empty short name.
        final IntPredicate listed = j -> raceDataHub2.getDriverId(j) >= 0 && !raceDataHub2.getDriverShortName(j).isEmpty();
        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == raceDataHub2.getDriverId(i)) {
                    continue;
                }
                if (raceDataHub2.getDriverId(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    // Repopulating goes through rebuildFeedSelector, so the catalogue list is
                    // built and then cleared before the slot entries are added.
                    rebuildFeedSelector();
                    carSelector.getItems().removeAll(carSelector.getItems());
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = raceDataHub2.getDriverId(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + raceDataHub2.getDriverShortName(j) : raceDataHub2.getDriverName(j));
                        if (listed.test(j)) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    this.getChildren().add(carSelector);
                } catch (Exception e) {
                    // continue
                }
                try {
                    carSelector.getSelectionModel().select(entryOfSlot(listed, raceDataHub2.getPlayerIndex()));
                } catch (Exception e) {
                    carSelector.getSelectionModel().select(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar;
            try {
                playerCar = raceDataHub2.getPlayerIndex();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
                return;
            }
            // alarmLabel shows the third event with its lap, or nothing when that event is NTST.
            if (F12022Data.getThirdEvent().getType() != EventType2022.NTST) {
                alarmLabel.setText(F12022Data.getThirdEvent().describeWithLap());
            } else {
                alarmLabel.setText("");
            }
            try {
                // With the history option, broadGenLabel lists every stored event after two blank
                // lines. Otherwise it shows the latest event unless that is NTST, BUTN or FLBK, in
                // which case the label keeps its old text.
                if (Settings.useFahrenheit()) {
                    // The buffer is cleared before and after, so no event text is left for the
                    // next user.
                    textBuffer.setLength(0);
                    textBuffer.append("\n\n");
                    for (Event2 event : (BoundedList<Event2>) F12022Data.getEventHistory()) {
                        textBuffer.append(event.describeWithLap()).append("\n");
                    }
                    broadGenLabel.setText(textBuffer.toString());
                    textBuffer.setLength(0);
                } else if (F12022Data.getLatestEvent().getType() != EventType2022.NTST &&
                        F12022Data.getLatestEvent().getType() != EventType2022.BUTN && F12022Data.getLatestEvent().getType() != EventType2022.FLBK) {
                    broadGenLabel.setText("\n\n" + F12022Data.getLatestEvent().describeWithLap());
                } else {
                    F12022Data.getLatestEvent().getType();
                }
            } catch (ConcurrentModificationException e) {
                // A ConcurrentModificationException while walking the history is logged, and the
                // rest of the frame still runs.
                RaceTelemetryHub.logException(e);
            }
            int index = playerCar;
            // A selection inside the bound is mapped to its slot. An out-of-range result shows the
            // spectated car in a linked session, else slot 0.
            if (carSelector.getSelectionModel().getSelectedIndex() >= 0 && carSelector.getSelectionModel().getSelectedIndex() < FeedParams.getSectorCountE()) {
                index = slotOfEntry(listed, carSelector.getSelectionModel().getSelectedIndex(), index);
            }
            if (index < 0 || index >= FeedParams.getSectorCountE()) {
                if (raceDataHub2.isSessionLinked()) {
                    index = raceDataHub2.getSpectatedCarIndex();
                } else {
                    index = 0;
                }
            }
            updateCarPanel(raceDataHub2, index);
            updateBars(raceDataHub2.getEngineWear(index), raceDataHub2.getErsWear(index),
                    raceDataHub2.getEngineHealth(index),
                    raceDataHub2.getEngineTemperature(index), raceDataHub2.getGearboxHealth(index), raceDataHub2.getEngineTempC(index), 0);
            // A damaged car paints the alert box red, over the colour updateBars gave it.
            if (raceDataHub2.isCarDamaged(index)) {
                alertRect.setFill(Color.RED);
            }
            updateWheels(raceDataHub2, index);
            updateDialPositions(raceDataHub2.getGForceLateral(index), raceDataHub2.getGForceLongitudinal(index),
                    raceDataHub2.getThrottleInputPercent(index) + 0.0001,
                    raceDataHub2.getGForce(), -raceDataHub2.getAdjustedDistance(),
                    raceDataHub2.getMotionEntry(index).getSpeedC());

            raceDataHub2.getFuelRemaining(index);
            // The overlay gets throttle, clutch as its brake bar and the gear. The throttle map
            // and engine mode go in as the rpm bounds, then the ERS mode, engine temperature as
            // ERS energy and the fuel mix. The telemetry count and throttle input go in as the
            // secondary gear and bar.
            drawOverlayDetailed(canvas, (float) raceDataHub2.getThrottleInputPercent(index),
                    (float) raceDataHub2.getClutchPercent(index),
                    raceDataHub2.getGearInput(index), raceDataHub2.getCarStatusEntry(index).getThrottleMap(),
                    raceDataHub2.getRpm(index), raceDataHub2.getCarStatusEntry(index).getEngineMode(),
                    raceDataHub2.getErsMode(index), (float) raceDataHub2.getEngineTemp(index),
                    raceDataHub2.getFuelMixValue(index), alignX, alignY, raceDataHub2.getCarTelemetryCount(),
                    raceDataHub2.getThrottleInput(index));
            angle = raceDataHub2.getLapProgressPercent(index);
            lastOffset = raceDataHub2.getFuelRemaining(index);
            updateStatusMessage(index);
            // Under 5 km/h with revs strictly between 10000 and 11000, the car pane and status
            // column turn green. Otherwise both go neutral, together with the sidebar; the green
            // branch leaves the sidebar as it was.
            if (((raceDataHub2.getSpeedKmh(index) < 5.0) &&
                    (raceDataHub2.getRpm(index) < 11000)) && (raceDataHub2.getRpm(index) > 10000)) {
                carPane.setBackground(ColorPalette.toBackground(Color.GREEN));
                backPane2.setBackground(ColorPalette.toBackground(Color.GREEN));
            } else {
                bodyBox.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                carPane.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                backPane2.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * F1 2021 frame from RaceDataHub, with the same steps as showCarStatus using RaceDataHub
     * getters and FeedParams.getDefaultStride() as the slot bound. An out-of-range slot falls back
     * to 0; there is no spectated-car case.
     */
    private void showDriverStatus(RaceDataHub raceDataHub, double alignX, double alignY) {
        // Listed slots need a team id of 0 or more and a non-empty driver code.
        final IntPredicate listed = j -> raceDataHub.getTeamIdOf(j) >= 0 && !raceDataHub.getDriverCode(j).isEmpty();
        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == raceDataHub.getTeamIdOf(i)) {
                    continue;
                }
                if (raceDataHub.getTeamIdOf(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    rebuildFeedSelector();
                    carSelector.getItems().removeAll(carSelector.getItems());
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = raceDataHub.getTeamIdOf(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + raceDataHub.getDriverCode(j) : raceDataHub.getDriverName(j));
                        if (listed.test(j)) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    this.getChildren().add(carSelector);
                } catch (Exception e) {
                    // continue
                }
                try {
                    carSelector.getSelectionModel().select(entryOfSlot(listed, raceDataHub.getPlayerCarIndex()));
                } catch (Exception e) {
                    carSelector.getSelectionModel().select(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar;
            try {
                playerCar = raceDataHub.getPlayerCarIndex();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
                return;
            }
            // The overtake event text goes to alarmLabel unless the event is NTST.
            if (RaceDataHub.getOvertakeEvent().getEventType() != EventType3.NTST) {
                alarmLabel.setText(RaceDataHub.getOvertakeEvent().getLabel());
            } else {
                alarmLabel.setText("");
            }
            // Same listing rule as for F12022Data, but there is no
            // ConcurrentModificationException guard around this iteration.
            if (Settings.useFahrenheit()) {
                textBuffer.setLength(0);
                textBuffer.append("\n\n");
                for (EventPacket2021 event : (BoundedList<EventPacket2021>) RaceDataHub.getEventList()) {
                    textBuffer.append(event.getLabel()).append("\n");
                }
                broadGenLabel.setText(textBuffer.toString());
                textBuffer.setLength(0);
            } else if (RaceDataHub.getLatestEvent().getEventType() != EventType3.NTST &&
                    RaceDataHub.getLatestEvent().getEventType() != EventType3.BUTN &&
                    RaceDataHub.getLatestEvent().getEventType() != EventType3.FLBK) {
                broadGenLabel.setText("\n\n" + RaceDataHub.getLatestEvent().getLabel());
            } else {
                RaceDataHub.getLatestEvent().getEventType();
            }
            int index = playerCar;
            if (carSelector.getSelectionModel().getSelectedIndex() >= 0 && carSelector.getSelectionModel().getSelectedIndex() < FeedParams.getDefaultStride()) {
                index = slotOfEntry(listed, carSelector.getSelectionModel().getSelectedIndex(), index);
            }
            if (index < 0 || index >= FeedParams.getDefaultStride()) {
                index = 0;
            }
            updateDriverPanel(raceDataHub, index);

            updateBars(raceDataHub.getTyreDamage(index), raceDataHub.getGearboxWear(index),
                    raceDataHub.getTyreWear(index),
                    raceDataHub.getBrakeWear(index), raceDataHub.getEngineWear(index), raceDataHub.getSuggestedGear(index), 0);
            // The DRS flag paints the alert box red over the updateBars colour.
            if (raceDataHub.isDrsFlagSet(index)) {
                alertRect.setFill(Color.RED);
            }
            updateWheels(raceDataHub, index);
            // Lateral g goes to y and longitudinal g to x, and brake goes to the arc. The red
            // marker gets the session-wide longitudinal value, the green one the negated driven
            // distance, and the accent marker vertical g.
            updateDialPositions(raceDataHub.getGForceLateral2(index), raceDataHub.getGForceLong(index),
                    raceDataHub.getBrakePercent(index) + 0.0001,
                    raceDataHub.getGForceLong(), -raceDataHub.getDrivenDistance(),
                    raceDataHub.getMotionEntry(index).getGForceVertical());


            raceDataHub.getEngineOutput(index);
            drawOverlayDetailed(canvas, (float) raceDataHub.getThrottlePercent(index), (float) raceDataHub.getBrakePercent(index),
                    raceDataHub.getTelemetry(index).getGearCount(), raceDataHub.getDrsDistance(index), raceDataHub.getEngineRpm(index),
                    raceDataHub.getEngineTemperature(index), raceDataHub.getErsMode(index), (float) raceDataHub.getEngineOutput(index), raceDataHub.getDrsAllowed(index), alignX, alignY, raceDataHub.getTelemetryCount(), raceDataHub.getRevLights(index));

            angle = raceDataHub.getLapPercent(index);
            lastOffset = raceDataHub.getEngineOutput(index);
            updateStatusMessage(index);
            if (((raceDataHub.getSpeedKmh(index) < 5.0) &&
                    (raceDataHub.getEngineRpm(index) < 11000)) && (raceDataHub.getEngineRpm(index) > 10000)) {
                carPane.setBackground(ColorPalette.toBackground(Color.GREEN));
                backPane2.setBackground(ColorPalette.toBackground(Color.GREEN));
            } else {
                bodyBox.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                carPane.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                backPane2.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * F1 2020 frame from TelemetryState. It uses the same selector sync and slot mapping as the
     * 2022 path, with getSectorCountD as both bounds. The general event goes to alarmLabel and the
     * player event to broadGenLabel. Status, bars, tyres, circle and overlay then follow the
     * resolved slot.
     */
    private void showTeamStatus(TelemetryState telemetryState, double alignX, double alignY) {
        // Listed slots need a team id of 0 or more and a non-empty team name, while the visible
        // entry text uses the driver name.
        final IntPredicate listed = j -> telemetryState.getParticipantTeamId(j) >= 0 && !telemetryState.getTeamNameAt(j).isEmpty();
        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == telemetryState.getParticipantTeamId(i)) {
                    continue;
                }
                if (telemetryState.getParticipantTeamId(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    rebuildFeedSelector();
                    carSelector.getItems().removeAll(carSelector.getItems());
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = telemetryState.getParticipantTeamId(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + telemetryState.getTeamNameAt(j) : telemetryState.getDriverNameAt(j));
                        if (listed.test(j)) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    this.getChildren().add(carSelector);
                } catch (Exception e) {
                    // continue
                }
                try {
                    carSelector.getSelectionModel().select(entryOfSlot(listed, telemetryState.getPlayerIndex()));
                } catch (Exception e) {
                    carSelector.getSelectionModel().select(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar;
            try {
                playerCar = telemetryState.getPlayerIndex();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
                return;
            }
            // The general event is described with the flags false and true, and the player event
            // with the no-argument form.
            if (TelemetryState.getGeneralEvent().getEventType() != EventType2020.NTST) {
                alarmLabel.setText(TelemetryState.getGeneralEvent().describeDetailed(false, true));
            } else {
                alarmLabel.setText("");
            }
            // Unlike the other feeds, broadGenLabel is cleared here when the player event is
            // NTST.
            if (TelemetryState.getPlayerEvent().getEventType() != EventType2020.NTST) {
                broadGenLabel.setText(TelemetryState.getPlayerEvent().describeDetailed());
            } else {
                broadGenLabel.setText("");
            }
            int index = playerCar;
            if (carSelector.getSelectionModel().getSelectedIndex() >= 0 && carSelector.getSelectionModel().getSelectedIndex() < FeedParams.getSectorCountD()) {
                index = slotOfEntry(listed, carSelector.getSelectionModel().getSelectedIndex(), index);
            }
            if (index < 0 || index >= FeedParams.getSectorCountD()) {
                index = 0;
            }
            updateRaceStatus(telemetryState, index);

            updateBars(telemetryState.getTyreMaxLaps(index), telemetryState.getTyreWearPercent(index),
                    telemetryState.getTyreSetId(index),
                    telemetryState.getTyreCount(index), telemetryState.getTyreAgeLaps(index), telemetryState.getRawEngineTemp(index), 0);
            // Active DRS paints the alert box red.
            if (telemetryState.isDrsActive(index)) {
                alertRect.setFill(Color.RED);
            }
            updateWheels(telemetryState, index);
            updateDialPositions(telemetryState.getGForceLateral(index),
                    telemetryState.getGForceLongitudinal(index),
                    telemetryState.getThrottlePercent(index) + 0.0001,
                    telemetryState.getGapBehind(), -telemetryState.getGapAhead(),
                    telemetryState.getGForceVertical(index));


            telemetryState.getFuelRemaining(index);
            drawOverlayDetailed(canvas, (float) telemetryState.getSpeedPercent(index),
                    (float) telemetryState.getBrakePercent(index),
                    telemetryState.getRawRpm(index), telemetryState.getErsStored(index),
                    telemetryState.getThrottle(index), telemetryState.getErsHarvested(index),
                    telemetryState.getTyreCompound(index), (float) telemetryState.getTyreWearRaw(index),
                    telemetryState.getPitStops(index), alignX, alignY, telemetryState.getCarTelemetryLength(),
                    telemetryState.getRawGear(index));
            angle = telemetryState.getLapProgress(index);
            lastOffset = telemetryState.getFuelRemaining(index);
            updateStatusMessage(index);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * Shows the car name for index 0; the non-F1 paths call it at the end of each frame.
     */
    private void resetMessage() {
        updateStatusMessage(0);
    }

    /**
     * Shows the given text in the car name label and makes it visible.
     */
    private void setMessage(String text) {
        carNameLabel.setText(text);
        carNameLabel.setVisible(true);
    }

    /**
     * The selector lists only the slots that pass listed, in slot order, so entry n is the n-th
     * listed slot, not slot n. slotOfEntry gives the slot of an entry, or fallback when no listed
     * slot is left; entryOfSlot gives the entry of a slot, and -1 (no selection) for a negative one.
     */
    private static int slotOfEntry(IntPredicate listed, int entry, int fallback) {
        // entry is counted down only on listed slots, and the post-decrement compares before it
        // decrements. With slots 0, 2 and 3 listed, entry 1 passes slot 0 (entry becomes 0), skips
        // slot 1 and returns slot 2. A negative entry skips the loop and returns fallback.
        for (int slot = 0; entry >= 0 && slot < FeedParams.getFeedSampleCount(); ++slot) {
            if (listed.test(slot) && entry-- == 0) {
                return slot;
            }
        }
        return fallback;
    }

    private static int entryOfSlot(IntPredicate listed, int slot) {
        // Counts the listed slots before slot: with slots 0, 2 and 3 listed, slot 3 gives entry 2.
        // An unlisted slot gives the entry of the next listed slot, so slot 1 gives entry 1, which
        // is slot 2.
        int entry = slot < 0 ? -1 : 0;
        for (int j = 0; j < slot; ++j) {
            if (listed.test(j)) {
                ++entry;
            }
        }
        return entry;
    }

    /**
     * Writes the car name label for the active feed. DR2 looks the car up by gear count and rpm,
     * and GRID2 by setup values. ACC and AC show a tyre or compound name, and other feeds show the
     * team for index from RaceData2. DR2 with no match leaves the label as it was, and GRID2 with
     * no match writes a notice without changing visibility. Any exception hides the label.
     */
    private void updateStatusMessage(int index) {
        try {
            if (Settings.getActiveProfile().isDr2()) {
                // The catalogue id is looked up twice, once to test it and once to fetch the name,
                // both from the same three values with the gear count rounded to an int.
                if (CarCatalog.findId(UnitConversions.roundToIntSaturated(SimFeed.getDr2Data().getMaxGears()),
                        SimFeed.getDr2Data().getIdleRpm(), SimFeed.getDr2Data().getMaxRpm()) != -1) {
                    carNameLabel.setText(CarCatalog.getName(CarCatalog.findId(UnitConversions.roundToIntSaturated(SimFeed.getDr2Data().getMaxGears()), SimFeed.getDr2Data().getIdleRpm(), SimFeed.getDr2Data().getMaxRpm())));
                    carNameLabel.setVisible(true);
                    return;
                }
            } else if (Settings.getActiveProfile().isGrid2()) {
                if (NameRegistry.findIdByKey(SimFeed.getGridData().getTyreSet(), SimFeed.getGridData().getWingRear(),
                        SimFeed.getGridData().getWingFront()) != -1) {
                    carNameLabel.setText(NameRegistry.getCarName(NameRegistry.findIdByKey(SimFeed.getGridData().getTyreSet(), SimFeed.getGridData().getWingRear(), SimFeed.getGridData().getWingFront())));

                    carNameLabel.setVisible(true);
                    return;
                } else {
                    carNameLabel.setText("GRID 2 Car Name still missing");
                    return;
                }
            } else if (Settings.getActiveProfile().isAcc()) {
                carNameLabel.setText(SimFeed.getAccData().getTyreDisplayName());

                carNameLabel.setVisible(true);
                return;
            } else if (Settings.getActiveProfile().isAc()) {
                // AC hides the label when reading its shared memory throws a NullPointerException.
                try {
                    carNameLabel.setText(SimFeed.getAcData().getSharedMemory().getCompoundName());
                } catch (NullPointerException e) {
                    carNameLabel.setVisible(false);
                    return;
                }
                carNameLabel.setVisible(true);
                return;
            } else {
                carNameLabel.setText(RaceData2.getDriverTeam(index));

                carNameLabel.setVisible(true);
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            carNameLabel.setVisible(false);
        }
    }

    /**
     * Status column for DR1, DR2 and GRID2. It hides every label except TC and ABS. Their texts
     * come from DR2 or GRID2 values when positive and are emptied otherwise, and their visibility
     * is not changed here.
     */
    private void refreshTcLabels() {
        safetyCarLabel.setVisible(false);
        deltaLabel.setVisible(false);
        if (Settings.getActiveProfile().isDr2()) {
            if (SimFeed.getDr2Data().getTractionControl() > 0f) {
                tcLabel.setText("TC:" + SimFeed.getDr2Data().getTractionControl());
            } else {
                tcLabel.setText("");
            }
            if (SimFeed.getDr2Data().getAbs() > 0f) {
                absLabel.setText("TC:" + SimFeed.getDr2Data().getAbs());
            } else {
                absLabel.setText("");
            }
        } else if (Settings.getActiveProfile().isGrid2()) {
            if (SimFeed.getGridData().getRacePosition() > 0f) {
                tcLabel.setText("TC:" + SimFeed.getGridData().getRacePosition());
            } else {
                tcLabel.setText("");
            }
            if (SimFeed.getGridData().getLapPosition() > 0f) {
                absLabel.setText("TC:" + SimFeed.getGridData().getLapPosition());
            } else {
                absLabel.setText("");
            }
        } else {
            tcLabel.setText("");
            absLabel.setText("");
        }
        drsLabel.setVisible(false);
        spectatingLabel.setVisible(false);
        lapInvalidLabel.setVisible(false);
        pitLimiterLabel.setVisible(false);
        driverStatusLabel.setVisible(false);
        fuelLabel.setVisible(false);
        detailLabel.setVisible(false);
    }
	
	/**
	 * R3E status column: every label gets a text each frame, but visibility changes only for the
	 * pause and menu pair. detailLabel lists brakes, online state, flag, yellow, PTP, force
	 * feedback and pit actions. Each optional item adds an empty line when absent, so the later
	 * lines keep their rows.
	 */
	private void updateSessionDisplay(R3eTelemetry stats) {
		if (stats.isPaused()) {
			safetyCarLabel.setText(stats.isPaused() ? "PAUSED" : "");
			safetyCarLabel.setVisible(true);
			
			// While paused, deltaLabel shows IN MENU only when the menu is open as well.
			if (stats.isInMenu()) {
				deltaLabel.setText("IN MENU");
				deltaLabel.setVisible(true);
			} else {
				deltaLabel.setText("");
				deltaLabel.setVisible(false);
			}
		} else {
			safetyCarLabel.setText("");
			safetyCarLabel.setVisible(false);
			deltaLabel.setText("");
			deltaLabel.setVisible(false);
		}
		// TC and ABS levels are printed as given, with no threshold.
		tcLabel.setText("TC: " + stats.getTcLevel());
		absLabel.setText(" ABS: " + stats.getAbsLevel());
		// The DRS text appears only when the second flag is set, and shows ON or OFF from the
		// fourth.
		drsLabel.setText(stats.getFlags().isSecond() ? "DRS: " + (stats.getFlags().isFourth() ? "ON" : "OFF") : "");
		spectatingLabel.setText("ESP: " + stats.getEspState().getLabel());
		lapInvalidLabel.setText("Valid: " + (stats.isLapValid() ? "YES" : "NO"));
		// The pit limiter text is empty unless its state is ON.
		pitLimiterLabel.setText(stats.getPitLimiterState() == DrsMode.ON ? "PIT LIMITER" : "");
		driverStatusLabel.setText("V" + stats.getVersionMajor() + "." + stats.getVersionMinor());
		fuelLabel.setText(stats.getPitStatus().name());

		// One fraction digit for the yellow value and the force-feedback figures below.
		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setMinimumFractionDigits(1);
		detailLabel.setText("Front\n   " + stats.getFrontBrakeState().getDisplayValue() + "\nRear\n   " + stats.getRearBrakeState().getDisplayValue());
		if (stats.isOnline()) {
			detailLabel.setText(detailLabel.getText() + "\nONLINE");
		} else {
			detailLabel.setText(detailLabel.getText() + "\n");
		}

		// A marshal flag other than NO_FLAG and UNKNOWN is listed, read from the static default
		// flag.
		if (R3eTelemetry.getDefaultFlag() != MarshalFlag.NO_FLAG && R3eTelemetry.getDefaultFlag() != MarshalFlag.UNKNOWN) {
			detailLabel.setText(detailLabel.getText() + "\n " + R3eTelemetry.getDefaultFlag());
		} else {
			detailLabel.setText(detailLabel.getText() + "\n");
		}
		if (stats.getTimingRecord().getScale() > 0f) {
			detailLabel.setText(detailLabel.getText() + "\nYellow: " + numberFormat.format(stats.getTimingRecord().getScale()));
		} else {
			detailLabel.setText(detailLabel.getText() + "\n");
		}

		// PTP is listed only with a valid player index and a value of 0 or more.
		if (stats.getPlayerIndex() >= 0 && stats.getPtpValue(stats.getPlayerIndex()) >= 0) {
			detailLabel.setText(detailLabel.getText() + "\nPTP: " + stats.getPtpState(stats.getPlayerIndex()).getLabel());
		} else {
			detailLabel.setText(detailLabel.getText() + "\n");
		}
		
		// Force feedback and its range are divided by 1000 and shown with one digit, so 2500
		// prints 2.5.
		detailLabel.setText(detailLabel.getText() + "\nFFB: " + numberFormat.format(stats.getFfbValue() / 1000d));
		
		detailLabel.setText(detailLabel.getText() + "\n[" + numberFormat.format(R3eTelemetry.getMinValue() / 1000d) + " > " + numberFormat.format(R3eTelemetry.getMaxValue() / 1000d) + "]");
		// Each pit service flag adds its own line under a PIT ACTIONS heading.
		if (stats.getPitServiceFlags().length > 0) {
			detailLabel.setText(detailLabel.getText() + "\nPIT ACTIONS");
			for (PitServiceFlags action : stats.getPitServiceFlags()) {
				detailLabel.setText(detailLabel.getText() + "\n " + action);
			}
		}else{
			detailLabel.setText(detailLabel.getText() + "\n");
		}
	}

	/**
	 * rF2 status column for the player car. A positive yellow flag code shows FCY with the flag
	 * name, and the start lights show only while red lights exist. detailLabel lists game mode,
	 * headlights, brake bias, weather and wetness, the boost mode with its percentage and the
	 * server name, with one fraction digit.
	 */
	private void updateCarDisplay(ResultData race) {
		int playerIndex = SimFeed.getPlayerIndex();
		
		if (race.getYellowFlagCode() > 0) {
			safetyCarLabel.setText("FCY");
			safetyCarLabel.setVisible(true);
			deltaLabel.setText(race.getYellowFlag().getName());
			deltaLabel.setVisible(true);
		} else {
			safetyCarLabel.setText("");
			safetyCarLabel.setVisible(false);
			deltaLabel.setText("");
			deltaLabel.setVisible(false);
		}
		// The start lights show as current / red-light count only while that count is positive.
		tcLabel.setText(race.getRedLightCount() > 0 ? race.getStartLight() + " / " + race.getRedLightCount() : "");
		absLabel.setText("");
		drsLabel.setText("RT: " + race.isInRealtime());
		spectatingLabel.setText(race.getKind().getShortName());
		// Lap validity, car stage and car control are read for the player index taken from
		// SimFeed.
		lapInvalidLabel.setText(race.isLapValid(playerIndex) ? "VALID" : "INVALID");
		pitLimiterLabel.setText(race.getCarStage(playerIndex).getName());
		driverStatusLabel.setText(race.getKind().getShortName());
		fuelLabel.setText(race.getCarControl(playerIndex).getLabel());
		
		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setMinimumFractionDigits(1);
		detailLabel.setText("");
		if(race.getGameModeCode() > 0)detailLabel.setText(detailLabel.getText() + "\nMode:" + race.getGameMode().getLabel());
		detailLabel.setText(detailLabel.getText() + (race.getCar(playerIndex).isActive() ? "\nHEADLIGHTS" : "\n"));
		detailLabel.setText(detailLabel.getText() + "\nBrakebias");
		// Brake bias prints as the rear value -> the front value.
		detailLabel.setText(detailLabel.getText() + "\n " + numberFormat.format(race.getCarRearBrakeBiasPercent(playerIndex)) + " -> " + numberFormat.format(race.getCarBrakeBiasPercent(playerIndex)));
		// Rain is listed only above 0.01, while clouds and the wetness range are always listed.
		detailLabel.setText(detailLabel.getText() + "\nClouds: " + numberFormat.format(race.getDarkCloud()) + (race.getRaining() > 0.01 ? "\nRaining " + numberFormat.format(race.getRaining()) : "") + "\nWetness mi-ma\n " + numberFormat.format(race.getMinPathWetness()) + " -> " + numberFormat.format(race.getMaxPathWetness()));
		detailLabel.setText(detailLabel.getText() + "\nE: " + race.getCarSteeringModeType(playerIndex).getLabel());
		// The EV line appears only when the boost state is not unavailable.
		if(race.getCarSteeringModeType(playerIndex) != EBoostState.unavailable)detailLabel.setText(detailLabel.getText() + "\nEV: " + race.getCarTyreTempPercent(playerIndex) + "%");
		detailLabel.setText(detailLabel.getText() + "\n" + race.getServerName());
	}

	/**
	 * R3E engine block. It hides the wing boxes, prints the oil and water temperatures, and
	 * colours oilBar over 20 to 140 and waterBar over 20 to 105 with gradientColor. An oil
	 * temperature of 50 gives green 0.5 and blue 0.5.
	 */
	private void updateEngineDisplay(R3eTelemetry stats) {
		aeroBar.setVisible(false);
		bandGreen.setVisible(false);

		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);
		oilWaterText.setText("Oil\n" + UnitConversions.formatTemperature(stats.getOilTempValue(), 0, true, true) + "\nWater\n" + UnitConversions.formatTemperature(stats.getWaterTempValue(), 0, true, true));
		
		oilBar.setFill(gradientColor((double) stats.getOilTempValue(), 20, 140));
		waterBar.setFill(gradientColor((double) stats.getWaterTempValue(), 20, 105));
		aeroDamText.setText("  ");
		aeroDamText.setVisible(true);

		alertRect.setFill(ColorPalette.getNeutralColor());
		
		// Transmission damage shows only above 0.001, with zero fraction digits, so 12.6 prints as
		// 13%.
		if (stats.getTransmissionDamage() > 0.001) {
			brakeLabel.setText("Transmission\n" + numberFormat.format(stats.getTransmissionDamage()) + "%");
			brakeLabel.setVisible(true);
		} else {
			brakeLabel.setVisible(false);
		}
	}
	
	/**
	 * rF2 engine block for the player car, with the same layout and colour ranges as the R3E
	 * version; the transmission label is always hidden.
	 */
	private void updateEngineDisplay(ResultData race) {
		aeroBar.setVisible(false);
		bandGreen.setVisible(false);

		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);
		int playerIndex = SimFeed.getPlayerIndex();
		
		oilWaterText.setText("Oil\n" + UnitConversions.formatTemperature(race.getCarFuelLevel(playerIndex), 0, true, true) + "\nWater\n" + UnitConversions.formatTemperature(race.getCarSteering(playerIndex), 0, true, true));
		oilBar.setFill(gradientColor(race.getCarFuelLevel(playerIndex), 20, 140));
		
		waterBar.setFill(gradientColor(race.getCarSteering(playerIndex), 20, 105));
		aeroDamText.setText("  ");
		aeroDamText.setVisible(true);

		alertRect.setFill(ColorPalette.getNeutralColor());
		
		brakeLabel.setVisible(false);
	}

	/**
	 * ACC event texts and engine block. broadGenLabel shows the general events, skipping lap
	 * completions, when the history option is on, else the last lap text. alarmLabel shows the
	 * player events or the previous lap. The engine block shows the rear level, the water
	 * temperature on a 50 to 110 scale and the tyre wear fraction on a 200 to 500 scale.
	 */
	private void updateTimingDisplay(RaceTelemetry telemetry) {
		if (telemetry.hasLastLap()) {
			if (Settings.useFahrenheit()) {
				textBuffer.setLength(0);
				textBuffer.append(" ---- GENERAL DATA ----\n");
				for(BroadcastingEvent event : RaceTelemetry.getGeneralEvents()) {
					if (event.getCategory() == BroadcastEventType.LAP_COMPLETED) continue;
					textBuffer.append(event.describe()).append("\n");
				}
				broadGenLabel.setText(textBuffer.toString());
			} else {
				broadGenLabel.setText(telemetry.getLastLapText());
			}
			broadGenLabel.setVisible(true);
			// alarmLabel is placed 10 px below broadGenLabel, using that label's laid-out height.
			alarmLabel.setTranslateY(broadGenLabel.getHeight() + 10);
		} else {
			broadGenLabel.setVisible(false);
			alarmLabel.setTranslateY(10);
		}
		
		if (telemetry.getPrevLap() != null) {
			if (Settings.useFahrenheit()) {
				textBuffer.setLength(0);
				textBuffer.append(" ---- PLAYER DATA ----\n");
				for (BroadcastingEvent event : RaceTelemetry.getPlayerEvents()) {
					if (event.getCategory() == BroadcastEventType.LAP_COMPLETED) continue;
					textBuffer.append(event.describe()).append("\n");
				}
				alarmLabel.setText(textBuffer.toString());
			} else {
				alarmLabel.setText(telemetry.getPrevLap().describe());
			}
			alarmLabel.setVisible(true);
		} else {
			alarmLabel.setVisible(false);
		}
		
		numberFormat.setMaximumFractionDigits(0);

		aeroBar.setVisible(false);
		bandGreen.setVisible(false);

		numberFormat.setMaximumFractionDigits(0);
		// The rear value is shown only when positive, with one digit, and the digits go back to 0
		// afterwards.
		if (telemetry.getPhysics().getLevel(PartPosition.REAR) > 0.0) {
			numberFormat.setMaximumFractionDigits(1);
			aeroDamText.setText("" + numberFormat.format(telemetry.getPhysics().getLevel(PartPosition.REAR)));
			aeroDamText.setFill(ColorPalette.getContrastText());
			aeroDamText.setVisible(true);
			numberFormat.setMaximumFractionDigits(0);
		} else {
			aeroDamText.setVisible(false);
		}
		oilWaterText.setText("Water\n" + UnitConversions.formatTemperatureRange(telemetry.getPhysics().getWaterTemp(), 0, 3, true));
		// Here the water temperature colours oilBar's outline rather than its fill.
		oilBar.setStroke(gradientColor(telemetry.getPhysics().getWaterTemp(), 50, 110));
		waterBar.setFill(gradientColor(telemetry.getSession().getTyreWearFraction(), 200, 500));
		engineText.setText(UnitConversions.formatTemperatureRange(telemetry.getSession().getTyreWearFraction(), 0, 3, true));
	}

	/**
	 * Used by the R3E, KartKraft and default paths; it only forwards to drawGauges.
	 */
	private void drawOverlay(Canvas canvasP, CarTelemetry player) {
		drawGauges(canvasP, player);
	}

    /**
     * Redraws the pedal overlay from a CarTelemetry frame: brake, throttle, clutch, gear and revs.
     * For AC, ACC, AMS2, PC2, R3E and rF2 it also draws a boost or torque bar, then feed-specific
     * lines below. Bars are 45 by 150 px with their base at y 175, and a percent p fills 1.5 × p
     * px upward.
     */
    private void drawGauges(Canvas grid, CarTelemetry carTelemetry) {
        double width = grid.getWidth();
        double height = grid.getHeight();
        GraphicsContext gc = grid.getGraphicsContext2D();
        double border = 25;
        gc.clearRect(0, 0, width, height);
        gc.setStroke(Color.GRAY);

        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        gc.setFont(new Font(gc.getFont().getName(), 16));
        gc.setFill(ColorPalette.getContrastText());
        // R3E shows the engine map number when it is 0 or more.
        if (Settings.getActiveProfile().isR3e() && carTelemetry.getFuelMixMode() >= 0) {
            gc.fillText("ENGINE MAP: #" + carTelemetry.getFuelMixMode(), 11, 0 + 15);

        }
        gc.setFont(new Font(gc.getFont().getName(), 18));
        gc.setStroke(ColorPalette.getContrastText());
        gc.setFill(Color.RED);
        gc.fillText("B", 25, 0 + 50);
        gc.fillText("R", 25, 0 + 70);
        gc.fillText("A", 25, 0 + 90);
        gc.fillText("K", 25, 0 + 110);
        gc.fillText("E", 25, 0 + 130);
        // Brake bar turns pink while ABS is working
        if (Settings.getActiveProfile().isAc()) {
            // AC and ACC turn the brake bar pink while their ABS value is positive. ACC and AMS2
            // otherwise use bright red only above 99.6 % brake and dark red below it.
            if (SimFeed.getAcData().getPhysics().getAbs() > 0) {
                gc.setFill(Color.PINK);
            } else {
                gc.setFill(Color.RED);
            }
        } else {
            if (Settings.getActiveProfile().isAcc()) {
                if (SimFeed.getAccData().getPhysics().getAbs() > 0) {
                    gc.setFill(Color.PINK);
                } else {
                    if (SimFeed.getAccData().getBrake() > 99.6) {
                        gc.setFill(Color.RED);
                    } else {
                        gc.setFill(ColorPalette.DARK_RED);
                    }
                }
            } else {
                if (Settings.getActiveProfile().isAms2()) {
                    // AMS2 and PC2 test the ABS bit in their flag words.
                    if ((SimFeed.getAms2Data().getFlags() & CarWarning.CAR_ABS.getValue()) == CarWarning.CAR_ABS.getValue()) {
                        gc.setFill(Color.PINK);
                    } else {
                        if (SimFeed.getAms2Data().getBrake() > 99.6) {
                            gc.setFill(Color.RED);
                        } else {
                            gc.setFill(ColorPalette.DARK_RED);
                        }
                    }
                } else {
                    if (Settings.getActiveProfile().isPc2()) {
                        if ((SimFeed.getPc2Data().getFlags() & EngineFlags.CAR_ABS.getBit()) == EngineFlags.CAR_ABS.getBit()) {
                            gc.setFill(Color.PINK);

                        } else {
                            gc.setFill(Color.RED);
                        }
                    } else if (Settings.getActiveProfile().isR3e()) {
                        // R3E uses an ABS level of 5, and rF2 a fuel-used percent above 5, to pick
                        // pink.
                        if (SimFeed.getR3eData().getAbsLevel() == 5) {
                            gc.setFill(Color.PINK);
                        } else {
                            gc.setFill(Color.RED);
                        }
                    } else if (Settings.getActiveProfile().isRf2()) {
                        if (SimFeed.getRf2Data().getCarFuelUsedPercent(SimFeed.getPlayerIndex()) > 5) {
                            gc.setFill(Color.PINK);
                        } else {
                            gc.setFill(Color.RED);
                        }
                    } else {
                        gc.setFill(Color.RED);
                    }
                }
            }
        }

        // The brake bar's height is brake times 1.5, drawn upward from y 175, so 40 % brake is 60
        // px high with its top at y 115.
        gc.fillRect(10, border + (150 - (carTelemetry.getBrake() * 1.5)), 45, carTelemetry.getBrake() * 1.5);
        gc.strokeRect(10, border, 45, 150);
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        // The percent text under the bar has no fraction digits, so 37.6 prints as 38.
        gc.fillText("" + numberFormat.format(carTelemetry.getBrake()) + "%", 10, 190 + 4);
        gc.setFill(Color.GREEN);
        gc.fillText("T", 80, 0 + 50);
        gc.fillText("H", 80, 0 + 70);
        gc.fillText("R", 80, 0 + 90);
        gc.fillText("O", 80, 0 + 110);
        gc.fillText("T", 80, 0 + 130);

        // Throttle bar changes colour while traction control is working
        if (Settings.getActiveProfile().isAc()) {
            if (SimFeed.getAcData().getPhysics().getTc() > 0) {
                gc.setFill(Color.BLUE);
            } else {
                gc.setFill(Color.GREEN);
            }
        } else {
            if (Settings.getActiveProfile().isAcc()) {
                if (SimFeed.getAccData().getPhysics().getTc() > 0) {
                    gc.setFill(Color.BLUE);
                } else {
                    gc.setFill(Color.GREEN);
                }
            } else {
                if (Settings.getActiveProfile().isAms2()) {
                    if ((SimFeed.getAms2Data().getFlags() & CarWarning.CAR_TRACTION_CONTROL.getValue()) == CarWarning.CAR_TRACTION_CONTROL.getValue()) {
                        gc.setFill(Color.BLUE);
                    } else {
                        gc.setFill(Color.GREEN);
                    }
                } else {
                    if (Settings.getActiveProfile().isPc2()) {
                        if ((SimFeed.getPc2Data().getFlags() & EngineFlags.CAR_TRACTION_CONTROL.getBit()) == EngineFlags.CAR_TRACTION_CONTROL.getBit()) {
                            gc.setFill(Color.BLUE);
                        } else {
                            gc.setFill(Color.GREEN);
                        }
                    } else if (Settings.getActiveProfile().isR3e()) {
                        if (SimFeed.getR3eData().getTcLevel() == 5) {
                            gc.setFill(Color.GREENYELLOW);
                        } else {
                            gc.setFill(Color.GREEN);
                        }
                    } else if (Settings.getActiveProfile().isRf2()) {
                        if (SimFeed.getRf2Data().getCarFuelPercent(SimFeed.getPlayerIndex()) > 5) {
                            gc.setFill(Color.GREENYELLOW);
                        } else {
                            gc.setFill(Color.GREEN);
                        }
                    } else {
                        gc.setFill(Color.GREEN);
                    }
                }
            }
        }

        // Fall back to the source's own throttle value when the generic one is missing
        double throttle = carTelemetry.getThrottle();
        // A value below 0.000001 counts as absent. Only AMS2 and ACC have a fallback; other feeds
        // keep the near-zero value.
        if (throttle < 0.000001) {
            if (Settings.getActiveProfile().isAms2()) {
                throttle = SimFeed.getAms2Data().getThrottle();
            }
            if (Settings.getActiveProfile().isAcc()) {
                throttle = SimFeed.getAccData().getGas();
            }
        }

        // The throttle bar sits at x 65 with the same 1.5 px per percent.
        gc.fillRect(65, 25 + (150 - (throttle * 1.5)), 45, throttle * 1.5);
        gc.strokeRect(65, 25, 45, 150);


        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        gc.fillText("" + numberFormat.format(throttle) + "%", 65, 190 + 4);
        // The gear is drawn at 60 pt, and the saved size is restored afterwards, so the later
        // labels return to 18 pt.
        double originalSize = gc.getFont().getSize();
        gc.setFont(new Font(gc.getFont().getName(), 60));
        gc.setFill(Color.LIGHTGREEN);
        gc.fillText(carTelemetry.getGearName(), 122, 120);
        gc.strokeText(carTelemetry.getGearName(), 122, 120);
        gc.setFont(new Font(gc.getFont().getName(), originalSize));
        float clutch = carTelemetry.getClutch();
        // A clutch above 1 draws an orange bar in the 40 by 40 box at 0.4 px per unit, from y 174
        // upward, so 100 fills the box.
        if (clutch > 1) {
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
            gc.setFill(Color.ORANGE);
            gc.fillRect(120, 174 - clutch * 0.4, 40, clutch * 0.4);
        }


        gc.setFill(Color.ORANGE);
        // Other feeds label the box H B; the six listed feeds label it C L.
        if (!Settings.getActiveProfile().isAc() && !Settings.getActiveProfile().isAcc() && !Settings.getActiveProfile().isAms2OrPc2() && !Settings.getActiveProfile().isRf2() && !Settings.getActiveProfile().isR3e()) {
            gc.fillText("H", 132, 0 + 150);
            gc.fillText("B", 132, 0 + 170);
        } else {
            gc.fillText("C", 132, 0 + 150);
            gc.fillText("L", 132, 0 + 170);
        }

        gc.setStroke(Color.GREEN);
        gc.strokeRect(120, 134, 40, 40);

        gc.setStroke(Color.ORANGE);
        gc.fillText("" + numberFormat.format(clutch) + "%", 122, 190 + 4);

        double rev = carTelemetry.getEngineRevs();
        // Revs below 0.001 fall back to AMS2 or ACC values, as throttle does.
        if (rev < 0.001) {
            if (Settings.getActiveProfile().isAms2()) {
                rev = SimFeed.getAms2Data().getRevs();
            }
            if (Settings.getActiveProfile().isAcc()) {
                rev = SimFeed.getAccData().getPhysics().getRpm();
            }
        }
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // The rev colour comes from the frame's min and max revs. The bar is rev over max revs
        // times 150, so 9000 of 12000 gives 112.5 px.
        gc.setFill(ColorPalette.getRangeColor(rev, (int) carTelemetry.getMinRevs(), (int) carTelemetry.getMaxRevs()));
        gc.fillText("R", 187, 0 + 50);
        gc.fillText("E", 187, 0 + 70);
        gc.fillText("V", 187, 0 + 90);
        gc.fillText("S", 187, 0 + 110);
        gc.fillRect(170, border + (150 - barHeight((int) rev, (int) carTelemetry.getMaxRevs())), 45, barHeight((int) rev, (int) carTelemetry.getMaxRevs()));
        gc.strokeRect(170, border, 45, 150);
        gc.setFill(ColorPalette.getContrastText());
        gc.fillText("" + numberFormat.format(rev), 170, 190 + 4);

        // Boost or torque column for the six listed feeds. currentValue keeps the highest value
        // seen, and the bar shows the reading as a percent of it: a peak of 400 and a reading of
        // 300 give 75 %, or 112.5 px. AMS2, PC2, rF2 and R3E clamp at 0, while AC and ACC do not.
        if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isAc() || Settings.getActiveProfile().isAcc() || Settings.getActiveProfile().isR3e() || Settings.getActiveProfile().isRf2()) {

            double bst = 0;

            if (Settings.getActiveProfile().isAcc()) {
                if (SimFeed.getAccData().getBoost() > currentValue) {
                    currentValue = SimFeed.getAccData().getBoost();
                }
                bst = 100 * ((SimFeed.getAccData().getBoost()) / currentValue);
            } else if (Settings.getActiveProfile().isAc()) {
                if (SimFeed.getAcData().getBoost() > currentValue) {
                    currentValue = SimFeed.getAcData().getBoost();
                }

                bst = 100 * (SimFeed.getAcData().getBoost() / currentValue);
            } else if (Settings.getActiveProfile().isAms2()) {
                if (SimFeed.getAms2Data().getTorque() > currentValue) {
                    currentValue = SimFeed.getAms2Data().getTorque();
                }
                bst = Math.max(0, (SimFeed.getAms2Data().getTorque() / currentValue) * 100);
            } else if (Settings.getActiveProfile().isRf2() || Settings.getActiveProfile().isR3e()) {
                if (carTelemetry.getTorque() > currentValue) {
                    currentValue = carTelemetry.getTorque();
                }
                bst = Math.max(0, (carTelemetry.getTorque() / currentValue) * 100);
            } else {
                // The last branch covers the remaining feed of the condition above and reads PC2
                // data.
                if (SimFeed.getPc2Data().getTorque() > currentValue) {
                    currentValue = SimFeed.getPc2Data().getTorque();
                }
                bst = Math.max(0, (SimFeed.getPc2Data().getTorque() / currentValue) * 100);
            }
            gc.setFill(Color.AQUA);
            // AC and ACC label the column BOOST and print the boost with one digit. The others
            // label it TORQUE and print the frame torque as an int.
            if (Settings.getActiveProfile().isAcc() || Settings.getActiveProfile().isAc()) {
                gc.fillText("B", 242, 0 + 50);
                gc.fillText("O", 242, 0 + 70);
                gc.fillText("O", 242, 0 + 90);
                gc.fillText("S", 242, 0 + 110);
                gc.fillText("T", 242, 0 + 130);
            } else {
                gc.fillText("T", 242, 0 + 50);
                gc.fillText("O", 242, 0 + 70);
                gc.fillText("R", 242, 0 + 90);
                gc.fillText("Q", 242, 0 + 110);
                gc.fillText("U", 242, 0 + 130);
                gc.fillText("E", 242, 0 + 150);
            }
            gc.fillRect(225, 175 - bst * 1.5, 45, bst * 1.5);
            gc.strokeRect(225, 25, 45, 150);
            if (Settings.getActiveProfile().isAcc()) {
                numberFormat.setMaximumFractionDigits(1);

                gc.fillText(" " + numberFormat.format(SimFeed.getAccData().getBoost()), 225, 190 + 4);
            } else {
                if (Settings.getActiveProfile().isAc()) {
                    numberFormat.setMaximumFractionDigits(1);

                    gc.fillText(" " + numberFormat.format(SimFeed.getAcData().getBoost()), 225, 190 + 4);
                } else {
                    if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isR3e() || Settings.getActiveProfile().isRf2()) {
                        gc.fillText("" + (int) carTelemetry.getTorque() + "", 225, 190 + 4);
                    } else {
                        gc.fillText("" + (int) carTelemetry.getTorque(), 225, 190 + 4);
                    }
                }
            }
        }


        if (Settings.getActiveProfile().isAcc()) {
            gc.setFill(ColorPalette.getContrastText());
            // ACC prints the ECU value and info, and the two brake compounds counted from 1.
            gc.fillText("ECU:" + SimFeed.getAccData().getSession().getEngineValue() + "\n" + SimFeed.getAccData().getEcuInfo(), 10, 235 - 10);

            gc.setFill(Color.DARKGREEN);
            gc.fillText("Brake Compound F: " + (SimFeed.getAccData().getPhysics().getFrontBrakeCompound().getValue() + 1), 10, 270);
            gc.fillText("Brake Compound R: " + (SimFeed.getAccData().getPhysics().getRearBrakeCompound().getValue() + 1), 10, 288);
        } else {
            if (Settings.getActiveProfile().isAms2()) {
                gc.setFill(Color.DARKGREEN);
                float spd = SimFeed.getAms2Data().getSpeed();
                String space = "";
                numberFormat.setMaximumFractionDigits(1);
                numberFormat.setMinimumFractionDigits(1);
                gc.setFill(ColorPalette.getContrastText());

                // Speeds under 100 get a leading space, so the text lines up with three-digit
                // speeds.
                if (spd < 100) {
                    space = " ";
                }


                gc.fillText(space + UnitConversions.formatSpeed(spd, 1, true), 10, 235 - 5);
                gc.setFill(Color.AQUA);
                numberFormat.setMaximumFractionDigits(1);
                numberFormat.setMinimumFractionDigits(1);

                gc.fillText("Power: " + numberFormat.format(SimFeed.getAms2Data().getPower()) + " hp", 10, 235 + 25);
                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setMinimumFractionDigits(2);
                gc.setFill(Color.YELLOWGREEN);
                // Oil, water and fuel pressures pass through paToHectopascal and print with two
                // digits.
                gc.fillText("Oil      (bar): " + numberFormat.format(UnitConversions.paToHectopascal(SimFeed.getAms2Data().getOilPressure())) + "\nWater (bar): " + numberFormat.format(UnitConversions.paToHectopascal(SimFeed.getAms2Data().getWaterPressure())) + "\nFuel    (bar): " + numberFormat.format(UnitConversions.paToHectopascal(SimFeed.getAms2Data().getFuelPressure())), 10, 235 + 50 + 5);

            } else {
                if (Settings.getActiveProfile().isPc2()) {
                    gc.setFill(Color.YELLOWGREEN);
                    numberFormat.setMaximumFractionDigits(2);
                    numberFormat.setMinimumFractionDigits(2);
                    numberFormat.setMaximumFractionDigits(1);
                    numberFormat.setMinimumFractionDigits(1);
                    float spd = SimFeed.getPc2Data().getSpeed();
                    String space = "";

                    gc.setFill(ColorPalette.getContrastText());

                    if (spd < 100) {
                        space = " ";
                    }
                    gc.fillText(space + UnitConversions.formatSpeed(spd, 1, true), 10, 235 - 5);
                    gc.setFill(Color.AQUA);
                    numberFormat.setMaximumFractionDigits(1);
                    numberFormat.setMinimumFractionDigits(1);
                    gc.fillText("Power: " + numberFormat.format(SimFeed.getPc2Data().getPower()) + " hp", 10, 235 + 25);
                    numberFormat.setMaximumFractionDigits(2);
                    numberFormat.setMinimumFractionDigits(2);
                    gc.setFill(Color.YELLOWGREEN);

                    gc.fillText("Oil      (bar): " + numberFormat.format(UnitConversions.paToHectopascal(SimFeed.getPc2Data().getOilPressure())) + "\nWater (bar): " + numberFormat.format(UnitConversions.paToHectopascal(SimFeed.getPc2Data().getWaterPressure())) + "\nFuel    (bar): " + numberFormat.format(UnitConversions.paToHectopascal(SimFeed.getPc2Data().getFuelPressure())), 10, 235 + 50 + 5);

                } else {
                    if (Settings.getActiveProfile().isAc()) {
                        gc.setFill(ColorPalette.getContrastText());
                        numberFormat.setMaximumFractionDigits(1);
                        numberFormat.setMinimumFractionDigits(1);
                        gc.fillText(UnitConversions.formatSpeed(carTelemetry.getSpeed(), 1, true), 10, 235 - 5);


                        gc.setFill(Color.YELLOWGREEN);

                        // AC shows force feedback together with the min and max times from AcData.
                        gc.fillText("FFB : " + numberFormat.format(SimFeed.getAcData().getPhysics().getFfb()) + "\n     [" + numberFormat.format(AcData.getMinTime()) + " > " + numberFormat.format(AcData.getMaxTime()) + "]", 10, 235 + 25);

                    } else if (Settings.getActiveProfile().isR3e()) {
                        float spd = SimFeed.getR3eData().getSpeedKmh();
                        String space = "";
                        numberFormat.setMaximumFractionDigits(1);
                        numberFormat.setMinimumFractionDigits(1);
                        gc.setFill(ColorPalette.getContrastText());

                        if (spd < 100) {
                            space = " ";
                        }
                        gc.fillText(space + UnitConversions.formatSpeed(spd, 1, true), 10, 235 - 5);
                        gc.setFill(Color.AQUA);
                        numberFormat.setMaximumFractionDigits(1);
                        numberFormat.setMinimumFractionDigits(1);
                        gc.fillText("Power: " + numberFormat.format(SimFeed.getR3eData().getHorsepower()) + " hp", 10, 235 + 25);
                        gc.setFill(Color.YELLOWGREEN);
                        // The R3E turbo line is blank when the boost pressure is negative.
                        gc.fillText("Oil        (kPa): " + numberFormat.format(SimFeed.getR3eData().getOilPressure()) + "\nFuel      (kPa): " + numberFormat.format(SimFeed.getR3eData().getFuelPressure()) + (SimFeed.getR3eData().getBoostPressure() < 0 ? "\n " : "\nTurbo   (kPa): " + numberFormat.format(SimFeed.getR3eData().getBoostPressure())), 10, 235 + 50 + 5);
                    } else {

                        if (Settings.getActiveProfile().isRf2()) {
                            int playerID = SimFeed.getPlayerIndex();
                            double spd = SimFeed.getRf2Data().getSpeed(playerID);
                            numberFormat.setMaximumFractionDigits(1);
                            numberFormat.setMinimumFractionDigits(1);

                            gc.setFill(ColorPalette.getContrastText());
                            String space = "";
                            if (spd < 100) {
                                space = " ";
                            }
                            gc.fillText(space + UnitConversions.formatSpeed(spd, 1, true), 10, 235 - 5);
                            gc.setFill(Color.AQUA);
                            numberFormat.setMaximumFractionDigits(1);
                            numberFormat.setMinimumFractionDigits(1);
                            gc.fillText("Power: " + numberFormat.format(SimFeed.getRf2Data().getCar(playerID).getPower()) + " hp", 10, 235 + 25);
                            gc.setFill(Color.YELLOWGREEN);
                            double maxBoost = SimFeed.getRf2Data().getCarBoost(playerID);
                            // The rF2 boost is divided by 1000 and shown with one digit.
                            gc.fillText("Turbo : " + numberFormat.format(maxBoost / 1000), 10, 235 + 50 + 5);

                        } else {
                            gc.setFill(Color.DARKGREEN);

                            numberFormat.setMaximumFractionDigits(1);
                            numberFormat.setMinimumFractionDigits(1);
                            // The remaining feeds show lap / total laps and the lap time projected
                            // by computeRatio, each drawn twice, as fill and as outline.
                            gc.fillText("" + UnitConversions.roundToInt(((float) carTelemetry.getLap())) + " / " + UnitConversions.roundToInt(((float) carTelemetry.getTotalLaps())) + "   ---  " + TextFormat.formatSignedTimeFloat((float) computeRatio(carTelemetry)), 10, 220);
                            gc.strokeText("" + UnitConversions.roundToInt(((float) carTelemetry.getLap())) + " / " + UnitConversions.roundToInt(((float) carTelemetry.getTotalLaps())) + "   ---  " + TextFormat.formatSignedTimeFloat((float) computeRatio(carTelemetry)), 10, 220);
                            // the fraction of the current lap, so 1250 m of 5000 m gives 25.0%.
                            // The metre figure is the track length left on this
                            // lap.
                            gc.fillText(numberFormat.format(carTelemetry.getLapFraction() * 100.0F) + "%   --- " + UnitConversions.roundToIntSaturated(carTelemetry.getTrackLength() - carTelemetry.getLapDistance()) + "m", 10, 270);
                            gc.strokeText(numberFormat.format(carTelemetry.getLapFraction() * 100.0F) + "%   --- " + UnitConversions.roundToIntSaturated(carTelemetry.getTrackLength() - carTelemetry.getLapDistance()) + "m", 10, 270);

                        }
                    }
                }
            }
        }


    }

    /**
     * Projects a full-lap time from the pace so far: lap time / lap distance * track length. 30 s
     * after 1250 m of a 5000 m track gives 120 s. With a lap distance of 0, the double division
     * gives Infinity or NaN, which is passed on as is.
     */
    private static double computeRatio(CarTelemetry carTelemetry) {
        double tlen = carTelemetry.getTrackLength();
        double lapDistance = carTelemetry.getLapDistance();
        return carTelemetry.getLapTime() / lapDistance * tlen;
    }

    /**
     * Wipes the trace on both canvases, redraws their frames and axes, then resets the boost and
     * torque peak. The horizontal axis is drawn 60 px above the centre, and 300 px at five times,
     * because updateDialPositions draws every trace point that much higher.
     */
    public final void drawGrid() {
        dialContext.clearRect(0, 0, dialCanvas.getWidth(), dialCanvas.getHeight());

        dialContext.setStroke(Color.LIGHTGREEN);
        dialContext.strokeRect(0.01, 0.01, dialCanvas.getWidth() + 0.01, dialCanvas.getHeight() + 0.01);

        dialContext.setStroke(ColorPalette.getStrongOverlay());
        dialContext.strokeLine(centerX, 0.001, centerX, 221.10000000000002);


        if (Settings.getShowOverlay()) {
            dialContext.strokeLine(0.001, centerY - 60, 281.1, centerY - 60);
        } else {
            dialContext.strokeLine(0.001, centerY - 60, 281.1, centerY - 60);
        }

        bottomContext.clearRect(0, 0, bottomCanvas.getWidth(), bottomCanvas.getHeight());

        bottomContext.setStroke(Color.LIGHTGREEN);
        bottomContext.strokeRect(0.01, 0.01, bottomCanvas.getWidth() + 0.01, bottomCanvas.getHeight() + 0.01);

        bottomContext.setStroke(ColorPalette.getStrongOverlay());
        bottomContext.strokeLine(centerX * 5, 0.001, centerX * 5, 1105.5);


        if (Settings.getShowOverlay()) {
            bottomContext.strokeLine(0.001, (centerY - 60) * 5, 1405.5, (centerY - 60) * 5);
        } else {
            bottomContext.strokeLine(0.001, (centerY - 60) * 5, 1405.5, (centerY - 60) * 5);
        }

        currentValue = 0;
    }

    /**
     * Passes the six telemetry values to updateDialPositions in this exact order.
     */
    private void drawData(CarTelemetry carTelemetry) {
        // Mapping: longitudinal g as y and lateral g as x, steering for the arc, slip angle for
        // the red marker, heading error for the green one and yaw for the accent marker.
        updateDialPositions(carTelemetry.getGForceLongitudinal(), carTelemetry.getGForceLateral(), carTelemetry.getSteer(), carTelemetry.getSlipAngle(), carTelemetry.getHeadingError(), carTelemetry.getYawValue());
    }

    /**
     * Fills the last three arguments of updateDialPositions with zeros.
     */
    private void drawIndicator(double value, double speed, double data) {
        // In non-inverted profiles the three zero angles put all three markers straight above the
        // centre.
        updateDialPositions(value, speed, data, 0, 0, 0);
    }


	/**
	 * Moves every traction-circle shape for one sample. Trail dots go to the stored samples, the
	 * hub to the current (x, y), the three markers to points on a circle and the yellow tick to
	 * the percent. The sample is then stored and dotted onto both trace canvases. Positions are
	 * the centre plus value times ANGLE_LIMIT, and with getShowOverlay() true every offset is
	 * mirrored.
	 */
	private void updateDialPositions(double y, double x, double percent, double redAngle, double greenAngle, double accentAngle) {
		try {
			// The trail is placed from the stored samples before the current one is added, so it
			// shows only previous samples, with dot i following sample i.
			for (int index = 0; index < historyX.size(); ++index) {
				if (Settings.getShowOverlay()) {
					dots[index].setCenterX(centerX - (Double) historyX.get(index) * ANGLE_LIMIT);
					dots[index].setCenterY(centerY - (Double) historyY.get(index) * ANGLE_LIMIT);
				} else {
					dots[index].setCenterX(centerX + (Double) historyX.get(index) * ANGLE_LIMIT);
					dots[index].setCenterY(centerY + (Double) historyY.get(index) * ANGLE_LIMIT);
				}
			}

			if (Settings.getShowOverlay()) {
				// Example: x 1.5 and y -0.5 with 30.001 put the hub 45.0 px right of and 15.0 px
				// above the centre, or mirrored with the overlay setting on.
				hub.setCenterX(centerX - x * ANGLE_LIMIT);
				hub.setCenterY(centerY - y * ANGLE_LIMIT);
			} else {
				hub.setCenterX(centerX + x * ANGLE_LIMIT);
				hub.setCenterY(centerY + y * ANGLE_LIMIT);
			}

			// The marker circle's radius is scale times ANGLE_LIMIT, 4 * 30.001 = 120.004 px,
			// which is the outermost ring. The Dirt rally profile uses 3 and hides the markers.
			int scale = 4;
			if (Settings.getActiveProfile().isLargeScale()) {
				scale = 4;
			}

			if (Settings.getActiveProfile().isDirtRally()) {
				scale = 3;
				redDot.setVisible(false);
				greenDot.setVisible(false);
				accentDot.setVisible(false);
			}

			if (!Settings.getActiveProfile().isInverted()) {
				// Angles are in radians after multiplying by 15, with 0 at the top and positive
				// values going clockwise. 0.1 gives 1.5 rad, about 86 degrees right of the top.
				// The accent angle is used without the factor.
				redDot.setCenterX(centerX - -Math.sin(redAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				redDot.setCenterY(centerY - Math.cos(redAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				if (Settings.getActiveProfile().hidesGreenDot()) {
					greenDot.setVisible(false);
				} else if (Settings.getActiveProfile().usesAltGreen()) {
					// usesAltGreen mirrors the green marker left to right.
					greenDot.setCenterX(centerX + -Math.sin(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
					greenDot.setCenterY(centerY - Math.cos(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				} else {
					greenDot.setCenterX(centerX - -Math.sin(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
					greenDot.setCenterY(centerY - Math.cos(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				}

				accentDot.setCenterX(centerX - -Math.sin(accentAngle) * (double) scale * ANGLE_LIMIT);
				accentDot.setCenterY(centerY - Math.cos(accentAngle) * (double) scale * ANGLE_LIMIT);
			} else {
				// Inverted profiles flip the red marker vertically, so 0 is at the bottom, and
				// measure the accent angle from the green one.
				redDot.setCenterX(centerX - -Math.sin(redAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				redDot.setCenterY(centerY - -Math.cos(redAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				Settings.getActiveProfile();
				greenDot.setCenterX(centerX - -Math.sin(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				greenDot.setCenterY(centerY - Math.cos(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				accentDot.setCenterX(centerX - -Math.sin(accentAngle - greenAngle) * (double) scale * ANGLE_LIMIT);
				accentDot.setCenterY(centerY - Math.cos(accentAngle - greenAngle) * (double) scale * ANGLE_LIMIT);
			}

			// The sample is stored only after drawing, so it first appears as a trail dot on the
			// next call.
			historyX.add(Double.valueOf(x));
			historyY.add(Double.valueOf(y));
			// The trace dot uses the medium overlay colour, or the subtle one for fill-highlight
			// profiles and AC.
			if (!Settings.getActiveProfile().isFillHighlight() && !Settings.getActiveProfile().isAc()) {
				dialContext.setFill(ColorPalette.getMediumOverlay());
			} else {
				dialContext.setFill(ColorPalette.getSubtleOverlay());
			}

			if (Settings.getShowOverlay()) {
				// Trace dot of 1.01 px at the hub position, 60 px higher.
				dialContext.fillOval(centerX - x * ANGLE_LIMIT, centerY - y * ANGLE_LIMIT - 60.0D, 1.01D, 1.01D);
			} else {
				dialContext.fillOval(centerX + x * ANGLE_LIMIT, centerY + y * ANGLE_LIMIT - 60.0D, 1.01D, 1.01D);
			}

			bottomContext.setFill(ColorPalette.getStrongOverlay());
			if (Settings.getShowOverlay()) {
				// Five-times copy: both coordinates are multiplied by 5 and drawn 300 px higher,
				// with a 3.03 px dot. A hub at (186.6, 156.6) lands at (933, 483).
				bottomContext.fillOval((centerX - x * ANGLE_LIMIT) * 5.0D, (centerY - y * ANGLE_LIMIT) * 5.0D - 300.0D,
						3.0300000000000002D, 3.0300000000000002D);
			} else {
				bottomContext.fillOval((centerX + x * ANGLE_LIMIT) * 5.0D, (centerY + y * ANGLE_LIMIT) * 5.0D - 300.0D,
						3.0300000000000002D, 3.0300000000000002D);
			}

			// The tick's start angle is 91 - percent * 1.35 - 0.5. 0 % gives 90.5, at the top of
			// the arc; 50 % gives 23; 100 % gives -44.5, at its right end.
			arcIndicator.setStartAngle(91.0D - percent / 100.0D * 135.0D - 0.5D);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
	}

	/**
	 * Generic tyre update from a CarTelemetry frame, for the default path. Carcass temperatures
	 * between 0.1 and 1000 colour the inner blocks and In labels, while other values leave the
	 * last colour and text. Surface temperatures always colour the tyre bodies and Out labels. The
	 * Extra texts are cleared, and the slip and travel bars are set per wheel.
	 */
	private void updateWheelReadings(CarTelemetry car) {
		try {
			if (car.getCarcassTemperature(Wheel.REAR_LEFT) > 0.1D && car.getCarcassTemperature(Wheel.REAR_LEFT) < 1000.0D) {
				rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(
						car.getCarcassTemperature(Wheel.REAR_LEFT), 0, 3, false));
				panelInnerB.setFill(ColorPalette.getPercentColor(car.getCarcassTemperature(Wheel.REAR_LEFT)));
			}

			if (car.getCarcassTemperature(Wheel.FRONT_LEFT) > 0.1D && car.getCarcassTemperature(Wheel.FRONT_LEFT) < 1000.0D) {
				frontLeftBrakeBar.setFill(ColorPalette.getPercentColor(car.getCarcassTemperature(Wheel.FRONT_LEFT)));
				frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(
						car.getCarcassTemperature(Wheel.FRONT_LEFT), 0, 3, false));
			}

			if (car.getCarcassTemperature(Wheel.FRONT_RIGHT) > 0.1D && car.getCarcassTemperature(Wheel.FRONT_RIGHT) < 1000.0D) {
				frontRightBrakeBar.setFill(ColorPalette.getPercentColor(car.getCarcassTemperature(Wheel.FRONT_RIGHT)));
				frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(
						car.getCarcassTemperature(Wheel.FRONT_RIGHT), 0, 3, false));
			}

			if (car.getCarcassTemperature(Wheel.REAR_RIGHT) > 0.1D && car.getCarcassTemperature(Wheel.REAR_RIGHT) < 1000.0D) {
				panelInnerE.setFill(ColorPalette.getPercentColor(car.getCarcassTemperature(Wheel.REAR_RIGHT)));
				rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(
						car.getCarcassTemperature(Wheel.REAR_RIGHT), 0, 3, false));
			}
		} catch (IllegalArgumentException ex) {
			RaceTelemetryHub.logException(ex);
		}

		panelBodyB.setFill(ColorPalette.getPercentColor(car.getTyreTemperature(Wheel.REAR_LEFT)));
		frontLeftOuter.setFill(ColorPalette.getPercentColor(car.getTyreTemperature(Wheel.FRONT_LEFT)));
		frontRightOuter.setFill(ColorPalette.getPercentColor(car.getTyreTemperature(Wheel.FRONT_RIGHT)));
		panelBodyE.setFill(ColorPalette.getPercentColor(car.getTyreTemperature(Wheel.REAR_RIGHT)));

		try {
			highLabel.setText(UnitConversions.formatTemperatureRange(car.getTyreTemperature(Wheel.REAR_LEFT), 0, 3, false));
			averageLabel.setText(UnitConversions.formatTemperatureRange(car.getTyreTemperature(Wheel.FRONT_LEFT), 0, 3, false));
			frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(car.getTyreTemperature(Wheel.FRONT_RIGHT), 0, 3, false));
			hintLabel.setText(UnitConversions.formatTemperatureRange(car.getTyreTemperature(Wheel.REAR_RIGHT), 0, 3, false));
		} catch (IllegalArgumentException ex) {
			RaceTelemetryHub.logException(ex);
		}

		labelExtraB.setText("");
		frontLeftInfoLabel.setText("");
		frontRightInfoLabel.setText("");
		labelExtraE.setText("");
		if (Settings.getActiveProfile().isAc()) {
			// AC multiplies each wheel speed by its radius and by 3.6, the m/s to km/h factor,
			// before comparing it with the car speed, and uses wheel damping as travel. Other
			// feeds pass the wheel speed as is with a travel of 0, which leaves the travel bars at
			// zero height.
			updateSuspensionBars(panelTreadB, panelBrakeB, car.getSpeed(), car.getWheelSpeed(Wheel.REAR_LEFT)
					* (SimFeed.getAcData().getWheelRadius(Wheel.REAR_LEFT) * 3.6D), SimFeed.getAcData().getWheelDamping(Wheel.REAR_LEFT));
			updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, car.getSpeed(), car.getWheelSpeed(Wheel.FRONT_LEFT)
					* (SimFeed.getAcData().getWheelRadius(Wheel.FRONT_LEFT) * 3.6D), SimFeed.getAcData().getWheelDamping(Wheel.FRONT_LEFT));
			updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, car.getSpeed(), car.getWheelSpeed(Wheel.FRONT_RIGHT)
					* (SimFeed.getAcData().getWheelRadius(Wheel.FRONT_RIGHT) * 3.6D), SimFeed.getAcData().getWheelDamping(Wheel.FRONT_RIGHT));
			updateSuspensionBars(frameTop, frameBottom, car.getSpeed(), car.getWheelSpeed(Wheel.REAR_RIGHT)
					* (SimFeed.getAcData().getWheelRadius(Wheel.REAR_RIGHT) * 3.6D), SimFeed.getAcData().getWheelDamping(Wheel.REAR_RIGHT));
		} else {
			updateSuspensionBars(panelTreadB, panelBrakeB, car.getSpeed(), car.getWheelSpeed(Wheel.REAR_LEFT), 0.0D);
			updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, car.getSpeed(), car.getWheelSpeed(Wheel.FRONT_LEFT), 0.0D);
			updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, car.getSpeed(), car.getWheelSpeed(Wheel.FRONT_RIGHT),
					0.0D);
			updateSuspensionBars(frameTop, frameBottom, car.getSpeed(), car.getWheelSpeed(Wheel.REAR_RIGHT), 0.0D);
		}

	}

	/**
	 * R3E tyre panes. It clears the inner blocks and In labels and colours the tyre bodies on a
	 * band over each tyre's own max, min and overheat temperatures. It prints the temperatures
	 * with one digit, fills the Extra texts from buildR3eTyreText, and sets the slip and travel
	 * bars from wheel speed and suspension deflection.
	 */
	private void updateTyreStats(R3eTelemetry telemetry) {
		panelInnerB.setFill(ColorPalette.getNeutralColor());
		frontLeftBrakeBar.setFill(ColorPalette.getNeutralColor());
		frontRightBrakeBar.setFill(ColorPalette.getNeutralColor());
		panelInnerE.setFill(ColorPalette.getNeutralColor());
		rearLeftPressureLabel.setText("");
		frontLeftPressureLabel.setText("");
		frontRightPressureLabel.setText("");
		rearRightPressureLabel.setText("");
		panelBodyB.setFill(ColorPalette.getPercentBand(telemetry.getTyreTemperature(Wheel.REAR_LEFT),
				(telemetry.getTyreTempRange(Wheel.REAR_LEFT)).getMaxTemp(), (telemetry.getTyreTempRange(Wheel.REAR_LEFT)).getMinTemp(),
				(telemetry.getTyreTempRange(Wheel.REAR_LEFT)).getOverheatTemp()));
		frontLeftOuter.setFill(ColorPalette.getPercentBand(telemetry.getTyreTemperature(Wheel.FRONT_LEFT),
				(telemetry.getTyreTempRange(Wheel.FRONT_LEFT)).getMaxTemp(), (telemetry.getTyreTempRange(Wheel.FRONT_LEFT)).getMinTemp(),
				(telemetry.getTyreTempRange(Wheel.FRONT_LEFT)).getOverheatTemp()));
		frontRightOuter.setFill(ColorPalette.getPercentBand(telemetry.getTyreTemperature(Wheel.FRONT_RIGHT),
				(telemetry.getTyreTempRange(Wheel.FRONT_RIGHT)).getMaxTemp(), (telemetry.getTyreTempRange(Wheel.FRONT_RIGHT)).getMinTemp(),
				(telemetry.getTyreTempRange(Wheel.FRONT_RIGHT)).getOverheatTemp()));
		panelBodyE.setFill(ColorPalette.getPercentBand(telemetry.getTyreTemperature(Wheel.REAR_RIGHT),
				(telemetry.getTyreTempRange(Wheel.REAR_RIGHT)).getMaxTemp(), (telemetry.getTyreTempRange(Wheel.REAR_RIGHT)).getMinTemp(),
				(telemetry.getTyreTempRange(Wheel.REAR_RIGHT)).getOverheatTemp()));

		highLabel.setText(UnitConversions.formatTemperature(telemetry.getTyreTemperature(Wheel.REAR_LEFT), 1,
				true, true));
		averageLabel.setText(UnitConversions.formatTemperature(telemetry.getTyreTemperature(Wheel.FRONT_LEFT), 1,
				true, true));
		frontRightSpacerLabel.setText(UnitConversions.formatTemperature(telemetry.getTyreTemperature(Wheel.FRONT_RIGHT), 1,
				true, true));
		hintLabel.setText(UnitConversions.formatTemperature(telemetry.getTyreTemperature(Wheel.REAR_RIGHT), 1,
				true, true));

		labelExtraB.setText(buildR3eTyreText(telemetry, Wheel.REAR_LEFT));
		frontLeftInfoLabel.setText(buildR3eTyreText(telemetry, Wheel.FRONT_LEFT));
		frontRightInfoLabel.setText(buildR3eTyreText(telemetry, Wheel.FRONT_RIGHT));
		labelExtraE.setText(buildR3eTyreText(telemetry, Wheel.REAR_RIGHT));

		updateSuspensionBars(panelTreadB, panelBrakeB, telemetry.getSpeedKmh(), telemetry.getWheelSpeed(Wheel.REAR_LEFT), telemetry.getSuspensionDeflection(Wheel.REAR_LEFT));
		updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, telemetry.getSpeedKmh(), telemetry.getWheelSpeed(Wheel.FRONT_LEFT), telemetry.getSuspensionDeflection(Wheel.FRONT_LEFT));
		updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, telemetry.getSpeedKmh(), telemetry.getWheelSpeed(Wheel.FRONT_RIGHT), telemetry.getSuspensionDeflection(Wheel.FRONT_RIGHT));
		updateSuspensionBars(frameTop, frameBottom, telemetry.getSpeedKmh(), telemetry.getWheelSpeed(Wheel.REAR_RIGHT), telemetry.getSuspensionDeflection(Wheel.REAR_RIGHT));
	}

	/**
	 * Builds the R3E Extra text for one wheel: tyre subtype (front or rear by wheel), load, three
	 * zone temperatures, wear above 0.2, grip, dirt above 0.9, the track material when its id is
	 * above 1, and a flat-spot warning when that flag is 1. Absent wear or material adds an empty
	 * line and absent dirt a space, so those lines keep their rows.
	 */
	private String buildR3eTyreText(R3eTelemetry telemetry, Wheel wheel) {
		String text = "";
		if (wheel != Wheel.FRONT_LEFT && wheel != Wheel.FRONT_RIGHT) {
			text = text + (telemetry.getRearTireSubtype()).getLabel();
		} else {
			text = text + (telemetry.getFrontTireSubtype()).getLabel();
		}

		text = text + "\n" + UnitConversions.formatPressure(telemetry.getTireLoad(wheel), 1, true);
		text =
				text
						+ "\n"
						+ UnitConversions.formatTemperatureOneDecimal(telemetry.getTireZoneValue(wheel, Alignment.LEFT))
						+ " "
						+ UnitConversions.formatTemperatureOneDecimal(telemetry.getTireZoneValue(wheel, Alignment.CENTER))
						+ " "
						+ UnitConversions.formatTemperatureOneDecimal(telemetry.getTireZoneValue(wheel, Alignment.RIGHT));

		// Wear uses the configured number of decimals; grip and dirt then use two.
		numberFormat.setMaximumFractionDigits(Settings.getDecimalPlaces());
		numberFormat.setMinimumFractionDigits(Settings.getDecimalPlaces());
		text = text + "\n" + (telemetry.getTireWearPercent(wheel) > 0.2D ? "Wear: " + numberFormat.format(telemetry.getTireWearPercent(wheel)) + " %" : "");

		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		text = text + "\n" + "Grip: " + numberFormat.format(telemetry.getTireGripPercent(wheel)) + " %";
		text = text + "\n" + (telemetry.getTireDirtPercent(wheel) > 0.9D ? "Dirt: " + numberFormat.format(telemetry.getTireDirtPercent(wheel)) + " %" : " ");
		text =
				text
						+ "\n"
						+ (telemetry.getTireTypeId(wheel) > 1
						? R3ETrackMaterial.fromValue(telemetry.getTireTypeId(wheel)).getLabel()
						+ " ("
						+ telemetry.getTireTypeId(wheel)
						+ ")"
						: "");
		if (telemetry.getFlatSpot(wheel) == 1) {
			text = text + "\nFLAT SPOT!";
		}

		return text;
	}

	/**
	 * rF2 tyre panes for the player car. Inner blocks and In labels come from carcass temperature,
	 * and tyre bodies and Out labels from the centre tread temperature. The Extra text comes from
	 * tyreSetText, and the slip bars from wheel speed with no travel. The player index is read
	 * again for every value.
	 */
	private void updateTyreFromTracker(ResultData tracker) {
		panelInnerB.setFill(ColorPalette.getPercentColor(tracker.getCarcassTemperature(SimFeed.getPlayerIndex(), Wheel.REAR_LEFT)));
		frontLeftBrakeBar.setFill(ColorPalette.getPercentColor(
				tracker.getCarcassTemperature(SimFeed.getPlayerIndex(), Wheel.FRONT_LEFT)));
		frontRightBrakeBar.setFill(ColorPalette.getPercentColor(
				tracker.getCarcassTemperature(SimFeed.getPlayerIndex(), Wheel.FRONT_RIGHT)));
		panelInnerE.setFill(ColorPalette.getPercentColor(
				tracker.getCarcassTemperature(SimFeed.getPlayerIndex(), Wheel.REAR_RIGHT)));
		rearLeftPressureLabel.setText(UnitConversions.formatTemperature(tracker.getCarcassTemperature(SimFeed.getPlayerIndex(), Wheel.REAR_LEFT), 1,
				true, true));
		frontLeftPressureLabel.setText(UnitConversions.formatTemperature(tracker.getCarcassTemperature(SimFeed.getPlayerIndex(), Wheel.FRONT_LEFT), 1,
				true, true));
		frontRightPressureLabel.setText(UnitConversions.formatTemperature(tracker.getCarcassTemperature(SimFeed.getPlayerIndex(), Wheel.FRONT_RIGHT), 1,
				true, true));
		rearRightPressureLabel.setText(UnitConversions.formatTemperature(tracker.getCarcassTemperature(SimFeed.getPlayerIndex(), Wheel.REAR_RIGHT), 1,
				true, true));
		panelBodyB.setFill(ColorPalette.getPercentColor(tracker.getTreadTemperature(SimFeed.getPlayerIndex(), Alignment.CENTER, Wheel.REAR_LEFT)));
		frontLeftOuter.setFill(ColorPalette.getPercentColor(
				tracker.getTreadTemperature(SimFeed.getPlayerIndex(), Alignment.CENTER, Wheel.FRONT_LEFT)));
		frontRightOuter.setFill(ColorPalette.getPercentColor(
				tracker.getTreadTemperature(SimFeed.getPlayerIndex(), Alignment.CENTER, Wheel.FRONT_RIGHT)));
		panelBodyE.setFill(ColorPalette.getPercentColor(
				tracker.getTreadTemperature(SimFeed.getPlayerIndex(), Alignment.CENTER, Wheel.REAR_RIGHT)));
		highLabel.setText(UnitConversions.formatTemperature(tracker.getTreadTemperature(SimFeed.getPlayerIndex(), Alignment.CENTER,
				Wheel.REAR_LEFT), 1, true, true));
		averageLabel.setText(UnitConversions.formatTemperature(tracker.getTreadTemperature(SimFeed.getPlayerIndex(), Alignment.CENTER,
				Wheel.FRONT_LEFT), 1, true, true));
		frontRightSpacerLabel.setText(UnitConversions.formatTemperature(tracker.getTreadTemperature(SimFeed.getPlayerIndex(), Alignment.CENTER,
				Wheel.FRONT_RIGHT), 1, true, true));
		hintLabel.setText(UnitConversions.formatTemperature(tracker.getTreadTemperature(SimFeed.getPlayerIndex(), Alignment.CENTER,
				Wheel.REAR_RIGHT), 1, true, true));

		labelExtraB.setText(tyreSetText(tracker, SimFeed.getPlayerIndex(), Wheel.REAR_LEFT));
		frontLeftInfoLabel.setText(tyreSetText(tracker, SimFeed.getPlayerIndex(), Wheel.FRONT_LEFT));
		frontRightInfoLabel.setText(tyreSetText(tracker, SimFeed.getPlayerIndex(), Wheel.FRONT_RIGHT));
		labelExtraE.setText(tyreSetText(tracker, SimFeed.getPlayerIndex(), Wheel.REAR_RIGHT));

		updateSuspensionBars(panelTreadB, panelBrakeB, tracker.getSpeed(SimFeed.getPlayerIndex()), tracker.getWheelSpeed(SimFeed.getPlayerIndex(), Wheel.REAR_LEFT), 0.0D);
		updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, tracker.getSpeed(SimFeed.getPlayerIndex()), tracker.getWheelSpeed(SimFeed.getPlayerIndex(), Wheel.FRONT_LEFT), 0.0D);
		updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, tracker.getSpeed(SimFeed.getPlayerIndex()), tracker.getWheelSpeed(SimFeed.getPlayerIndex(), Wheel.FRONT_RIGHT), 0.0D);
		updateSuspensionBars(frameTop, frameBottom, tracker.getSpeed(SimFeed.getPlayerIndex()), tracker.getWheelSpeed(SimFeed.getPlayerIndex(), Wheel.REAR_RIGHT), 0.0D);
	}

	/**
	 * KartKraft tyre panes. No temperatures are shown, so every shape is grey and every label
	 * blank except the compound text, and all bars are set to zero. updateSuspensionBars with
	 * zeros leaves the slip and travel bars at height 0 with no shift.
	 */
	private void resetTyreDisplay(Telemetry telemetry) {
		panelBodyB.setFill(Color.DARKGRAY);
		frontLeftOuter.setFill(Color.DARKGRAY);
		frontRightOuter.setFill(Color.DARKGRAY);
		panelBodyE.setFill(Color.DARKGRAY);
		panelInnerB.setFill(Color.DARKGRAY);
		frontLeftBrakeBar.setFill(Color.DARKGRAY);
		frontRightBrakeBar.setFill(Color.DARKGRAY);
		panelInnerE.setFill(Color.DARKGRAY);
		rearLeftPressureLabel.setText("");
		frontLeftPressureLabel.setText("");
		frontRightPressureLabel.setText("");
		rearRightPressureLabel.setText("");
		highLabel.setText("");
		averageLabel.setText("");
		frontRightSpacerLabel.setText("");
		hintLabel.setText("");
		labelExtraB.setText(compoundText(telemetry, Wheel.REAR_LEFT));
		frontLeftInfoLabel.setText(compoundText(telemetry, Wheel.FRONT_LEFT));
		frontRightInfoLabel.setText(compoundText(telemetry, Wheel.FRONT_RIGHT));
		labelExtraE.setText(compoundText(telemetry, Wheel.REAR_RIGHT));
		rearLeftBar.setHeight(0.0D);
		frontLeftBar.setHeight(0.0D);
		frontRightBar.setHeight(0.0D);
		rearRightBar.setHeight(0.0D);
		updateSuspensionBars(panelTreadB, panelBrakeB, 0.0D, 0.0D, 0.0D);
		updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, 0.0D, 0.0D, 0.0D);
		updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, 0.0D, 0.0D, 0.0D);
		updateSuspensionBars(frameTop, frameBottom, 0.0D, 0.0D, 0.0D);
	}

	/**
	 * R3E brake blocks, coloured by a band over each brake's min, optimal and max temperatures,
	 * with captions from buildBrakeText.
	 */
	private void updateBrakeStats(R3eTelemetry telemetry) {
		panelGaugeB.setFill(ColorPalette.getLatencyBand(telemetry.getBrakeTemperature(Wheel.REAR_LEFT),
				(telemetry.getBrakeTempRange(Wheel.REAR_LEFT)).getMinTemp(), (telemetry.getBrakeTempRange(Wheel.REAR_LEFT)).getOptimalTemp(),
				(telemetry.getBrakeTempRange(Wheel.REAR_LEFT)).getMaxTemp()));
		frontLeftFill.setFill(ColorPalette.getLatencyBand(telemetry.getBrakeTemperature(Wheel.FRONT_LEFT),
				(telemetry.getBrakeTempRange(Wheel.FRONT_LEFT)).getMinTemp(), (telemetry.getBrakeTempRange(Wheel.FRONT_LEFT)).getOptimalTemp(),
				(telemetry.getBrakeTempRange(Wheel.FRONT_LEFT)).getMaxTemp()));
		frontRightFill.setFill(ColorPalette.getLatencyBand(telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT),
				(telemetry.getBrakeTempRange(Wheel.FRONT_RIGHT)).getMinTemp(), (telemetry.getBrakeTempRange(Wheel.FRONT_RIGHT)).getOptimalTemp(),
				(telemetry.getBrakeTempRange(Wheel.FRONT_RIGHT)).getMaxTemp()));
		frameLeft.setFill(ColorPalette.getLatencyBand(telemetry.getBrakeTemperature(Wheel.REAR_RIGHT),
				(telemetry.getBrakeTempRange(Wheel.REAR_RIGHT)).getMinTemp(), (telemetry.getBrakeTempRange(Wheel.REAR_RIGHT)).getOptimalTemp(),
				(telemetry.getBrakeTempRange(Wheel.REAR_RIGHT)).getMaxTemp()));
		panelSpacerB.setText(buildBrakeText(telemetry, Wheel.REAR_LEFT));
		captionLabel.setText(buildBrakeText(telemetry, Wheel.FRONT_LEFT));
		frontRightTempLabel.setText(buildBrakeText(telemetry, Wheel.FRONT_RIGHT));
		panelSpacerE.setText(buildBrakeText(telemetry, Wheel.REAR_RIGHT));
	}

	/**
	 * Temperature on the first line. The pressure divided by 100 with one digit goes on the second
	 * line when above 0.01, so 250 gives 2.5; otherwise the second line is empty.
	 */
	private String buildBrakeText(R3eTelemetry telemetry, Wheel wheel) {
		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setMinimumFractionDigits(1);
		return UnitConversions.formatTemperature(telemetry.getBrakeTemperature(wheel), 0, true, true) + "\n"
				+ (telemetry.getBrakePressure(wheel) > 0.01D ? numberFormat.format(telemetry.getBrakePressure(wheel) / 100.0D) : "");
	}

	/**
	 * rF2 brake blocks for the player car, coloured by getRedOnlyGradientUnused from brake
	 * temperature, with captions from formatRateValue.
	 */
	private void updateBrakeFromTracker(ResultData tracker) {
		panelGaugeB.setFill(ColorPalette.getRedOnlyGradientUnused(
				tracker.getBrakeTemperature(SimFeed.getPlayerIndex(), Wheel.REAR_LEFT)));
		frontLeftFill.setFill(ColorPalette.getRedOnlyGradientUnused(
				tracker.getBrakeTemperature(SimFeed.getPlayerIndex(), Wheel.FRONT_LEFT)));
		frontRightFill.setFill(ColorPalette.getRedOnlyGradientUnused(
				tracker.getBrakeTemperature(SimFeed.getPlayerIndex(), Wheel.FRONT_RIGHT)));
		frameLeft.setFill(ColorPalette.getRedOnlyGradientUnused(
				tracker.getBrakeTemperature(SimFeed.getPlayerIndex(), Wheel.REAR_RIGHT)));
		panelSpacerB.setText(formatRateValue(tracker, SimFeed.getPlayerIndex(), Wheel.REAR_LEFT));
		captionLabel.setText(formatRateValue(tracker, SimFeed.getPlayerIndex(), Wheel.FRONT_LEFT));
		frontRightTempLabel.setText(formatRateValue(tracker, SimFeed.getPlayerIndex(), Wheel.FRONT_RIGHT));
		panelSpacerE.setText(formatRateValue(tracker, SimFeed.getPlayerIndex(), Wheel.REAR_RIGHT));
	}

    /**
     * ACC status column, covering safety car, track, TC and ABS levels, DRS, pit status, ECU,
     * location with pit limit, pitstops left and fuel. spacerLabel gets a long block of versions,
     * force feedback, weather, damage, tyres, brake bias, engine and lights state. detailLabel is
     * emptied but left visible. Several values come straight from SimFeed.getAccData() rather than
     * from the argument.
     */
    private void showCarInfo(final RaceTelemetry race) {
        // SESSION and NONE hide the label; any other mode shows its enum name.
        if (race.getLimitsMode() == SessionPhase.SESSION || race.getLimitsMode() == SessionPhase.NONE) {
            safetyCarLabel.setVisible(false);
        } else {
            safetyCarLabel.setText(race.getLimitsMode().name());
            safetyCarLabel.setVisible(true);
        }

        deltaLabel.setVisible(false);

        deltaLabel.setText("Track: " + race.getDriverInfo().getTrack().getName());
        deltaLabel.setVisible(true);

        tcLabel.setText("TC: " + race.getSessionTypeIndex() + "c" + race.getSession().getTcCut() + " ");
        tcLabel.setVisible(true);

        absLabel.setText("  ABS: " + race.getSession().getAbsLevel() + " ");
        absLabel.setVisible(true);

        drsLabel.setText(race.getDrsLevel() + " " + (race.getDrsValue() > 0.0 ? race.getDrsValue() : ""));
        drsLabel.setVisible(true);

        spectatingLabel.setText(race.getPitStatus().getLabel());
        spectatingLabel.setVisible(true);

        lapInvalidLabel.setText("ECU-" + race.getSlotId() + ": " + SimFeed.getAccData().getSession().getEngineValue());
        lapInvalidLabel.setVisible(true);

        // The location and pit limit appear only when the stint count is 0 or more, and on the
        // track the pit limit is left out.
        if (SimFeed.getStintCount() >= 0) {
            pitLimiterLabel.setText(TimingData.getRealtimeList(SimFeed.getAccData().getCarIndex()).getLocation().getLabel()
                    + (TimingData.getRealtimeList(SimFeed.getAccData().getCarIndex()).getLocation() != CarLocation.TRACK ?
                    " | PitLim: " + race.getPitLimit().getPitLimitText() : " "));
            pitLimiterLabel.setVisible(true);
        }

        // Pitstops left shows only when the argument's count is positive and ACC's count is below
        // 100; the label itself is always made visible.
        driverStatusLabel.setText(race.getPitstopsLeft() > 0 && SimFeed.getAccData().getPitstopsLeft() < 100
                ? "Pitstops left: " + SimFeed.getAccData().getPitstopsLeft() : "");
        driverStatusLabel.setVisible(true);

        //fuel data
        numberFormat.setMaximumFractionDigits(1);
        textBuffer.setLength(0);
        // Fuel line: the current fuel with one digit, then "/" and the driver-info top speed
        // value, then the fuel unit. The amount since the last pit follows with two digits when
        // positive.
        textBuffer.append("Fuel: ")
                .append(numberFormat.format(race.getPhysics().getFuel())).append("/").append(race.getDriverInfo().getTopSpeed())
                .append(" ").append(TextFormat.getFuelUnit());
        if (race.getFuelDelta() > 0.0) {
            numberFormat.setMaximumFractionDigits(2);
            textBuffer.append("\nSince pit: ")
                    .append(numberFormat.format(race.getFuelDelta())).append(" ").append(TextFormat.getFuelUnit());
        }
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // Fuel per lap and laps left print with exactly two digits.
        textBuffer.append("\nFuel/lap: ").append(numberFormat.format(race.getEnergyDelta()));
        textBuffer.append("\nLaps left: ").append(numberFormat.format(race.getSession().getFuelPct()));

        fuelLabel.setText(textBuffer.toString());
        fuelLabel.setVisible(true);

        RaceTelemetryHub.isDebugMode();
        detailLabel.setText("");
        detailLabel.setVisible(true);

        numberFormat.setMaximumFractionDigits(2);
        textBuffer.setLength(0);
        textBuffer.append("SM:").append(race.getSetupVersion()).append(" ACC:").append(race.getDriverInfo().getRevision());
        // Any status other than ACC_LIVE adds its label, and an entry list or car list that has
        // not been received adds a warning each.
        if (race.getAccStatus() != AccStatus.ACC_LIVE) {
            textBuffer.append("\n").append(race.getAccStatus().getLabel());
        }
        textBuffer.append(!BroadcastClient.isEntryListReceived() ? "\nNO ENTRY LIST" : "");//show this warning until received entry list
        textBuffer.append(!BroadcastClient.isEntryListCarReceived() ? "\nNO CAR LIST" : "");
        textBuffer.append("\n");

        // Force feedback shows with up to three digits and its range with two.
        numberFormat.setMaximumFractionDigits(3);
        textBuffer.append("\nFFB: ").append(numberFormat.format(race.getDistance()));
        numberFormat.setMaximumFractionDigits(2);
        textBuffer.append("\n[").append(numberFormat.format(RaceTelemetry.getPlayerLapVar()))
                .append(" > ").append(numberFormat.format(RaceTelemetry.getLapTimeVar())).append("]");
        numberFormat.setMaximumFractionDigits(0);

        // Clouds, rain and wetness are stored as fractions and printed as whole percents, so 0.35
        // becomes 35%.
        textBuffer.append(SimFeed.getAccData().getLimitsC() > 0.0 ? "\nClouds " + numberFormat.format(SimFeed.getAccData().getLimitsC() * 100.0) + "%" : " ");
        textBuffer.append(SimFeed.getAccData().getRainLevel() > 0.0 ? "\nRain " + numberFormat.format(SimFeed.getAccData().getRainLevel() * 100.0) + "%" : " ");
        textBuffer.append(SimFeed.getAccData().getWetnessLevel() > 0.0 ? "\nTrack wetness " + numberFormat.format(SimFeed.getAccData().getWetnessLevel() * 100.0) + "%" : "");
        textBuffer.append("\n");

        numberFormat.setMaximumFractionDigits(0);
        // The repair time is listed when bodywork or suspension damage is above 0.1.
        textBuffer.append(race.getBodyworkDamage() > 0.1 ? "\n\nBodywork dmg\n" + numberFormat.format(race.getBodyworkDamage()) : "");
        textBuffer.append(race.getSuspensionDamage() > 0.1 ? "\nSuspension dmg\n" + numberFormat.format(race.getSuspensionDamage()) : "");
        textBuffer.append((race.getBodyworkDamage() > 0.1) || (race.getSuspensionDamage() > 0.1) ?
                "\nRepair time\n" + numberFormat.format(race.getFrontRearAverage()) + "s\n" : "");

        // Debug mode lists the current, next and strategy tyre sets; otherwise only the next set.
        if (RaceTelemetryHub.isDebugMode()) {
            textBuffer.append("\nTyres: ")
                    .append(race.getCurrentTyreSet()).append("|")
                    .append(race.getTyreNext()).append("|")
                    .append(race.getStrategyTyreSet());
        } else {
            textBuffer.append("\nNext tyres: ").append(race.getTyreNext());
        }
        textBuffer.append(race.getFuelToAdd() > 0.1 ? "\nRefuel: " + race.getFuelToAdd() : "");
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        textBuffer.append("\n\nBrakeBias: ")
                .append(numberFormat.format(race.getWheelSpinAlt()));

        // The engine line is always present; starter and ignition lines appear only when they are
        // on.
        textBuffer.append(race.isEngineOn() ? "\nEngine: ON" : "\nEngine: OFF");
        if (race.isStarterOn()) {
            textBuffer.append(race.isStarterOn() ? "\nStarter: ON" : "\nStarter: OFF");
        }
        if (race.isIgnitionOn()) {
            textBuffer.append(race.isIgnitionOn() ? "\nIgnition: ON" : "\nIgnition: OFF");
        }
        if (race.getSession().isFlashingLights()) {
            textBuffer.append("\nFLASHING lights");
        } else {
            textBuffer.append(race.getPitCountValue() > 0.1 ? "\nLights: " + race.getPitLabel() : "\n");
        }
        textBuffer.append(race.getSession().getRainLights() == 1 ? "\nRainLights " : "\n");
        if (race.getSession().getWiperLevel() > 0.1) {
            textBuffer.append("\nWipers: ").append(race.getSession().getWiperLevel());
        } else {
            textBuffer.append("\n");
        }
        // Pit stop flags show as arrows: "<-- " for one and " --> " for the other.
        textBuffer.append(race.hasPitStop() || race.hasPitStopAlt() ?
                "\n" + (race.hasPitStop() ? "<-- " : " ")
                        + (race.hasPitStopAlt() ? " --> " : " ") : "");

        spacerLabel.setText(textBuffer.toString());

        // With the penalties option, refuelling and wheel calibration follow. In debug mode the
        // calibrated front and rear radii show as the average of each axle's two wheels with four
        // digits, otherwise a blank. An uncalibrated car shows a warning. The digits go back to
        // two afterwards.
        if (Settings.isShowPenalties()) {
            numberFormat.setMaximumFractionDigits(4);
            numberFormat.setMinimumFractionDigits(4);
            spacerLabel.setText(spacerLabel.getText()
                            + (LapStats.isRefuelling() ? "REFUELLING\n" : "")
                            + (PacketHandler.isWheelRadiusCalibrated() ?
                            RaceTelemetryHub.isDebugMode() ?
                                    "\n\nCalib:"
                                            + "\n F " + numberFormat.format((PacketHandler.frontLeftWheelRadius.getAverage() + PacketHandler.frontRightWheelRadius.getAverage()) / 2.0)
                                            + "\n R " + numberFormat.format((PacketHandler.rearLeftWheelRadius.getAverage() + PacketHandler.rearRightWheelRadius.getAverage()) / 2.0) : " "
                            : "\n Wheels not calibrated")
            );
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
        }
        spacerLabel.setVisible(true);
    }

    /**
     * AC colours for one tyre: the body from wheel slip and the inner block from brake
     * temperature, both overridden by pressure. Below 17 both turn black and below 20 dark red, so
     * 18.5 psi gives dark red for both.
     */
    private static void setTyreColors(AcData dataSource, Rectangle t, Rectangle b, Wheel wheel) {
        t.setFill(ColorPalette.getPercentColor(dataSource.getWheelSlip(wheel)));
        b.setFill(ColorPalette.getPercentColor(dataSource.getPhysics().getBrakeTemp(wheel)));

        if (dataSource.getWheelPressure(wheel) < 17.0) {
            t.setFill(Color.BLACK);
            b.setFill(Color.BLACK);
        } else if (dataSource.getWheelPressure(wheel) < 20.0) {
            t.setFill(Color.DARKRED);
            b.setFill(Color.DARKRED);
        }
    }

    private String tyreDetailText(AcData dataSource, Wheel wheel) {
        String s = "";
        numberFormat.setMaximumFractionDigits(1);
        int mfd = numberFormat.getMinimumFractionDigits();
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(2);
        s += numberFormat.format(dataSource.getWheelPressure(wheel)) + " Psi";
        numberFormat.setMinimumFractionDigits(mfd);
        s += wheel == Wheel.FRONT_LEFT || wheel == Wheel.REAR_LEFT
                ? "\nO:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelSideValue(wheel), 0, false) +
                "|M:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelSideCenter(wheel), 0, false) +
                "|I:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelSideRight(wheel), 0, false)

                : "\nI:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelSideValue(wheel), 0, false) +
                "|M:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelSideCenter(wheel), 0, false) +
                "|O:" + UnitConversions.formatTemperatureWithUnit(dataSource.getWheelSideRight(wheel), 0, false);
        if (Settings.isShowPenalties()) {
            s += tyreWearText(dataSource, wheel)
                    + "\n" + dataSource.getSharedMemory().getCompoundName();
        }
        return s;
    }

    /**
     * Wear with the configured digits. Then, when the AcData plugin is enabled, dirt with one
     * digit, or an empty line when dirt is 0.001 or less. It leaves one minimum and two maximum
     * digits behind.
     */
    private String tyreWearText(AcData dataSource, Wheel wheel) {
        String s = "";
        numberFormat.setMaximumFractionDigits(Settings.getWearDigits());
        numberFormat.setMinimumFractionDigits(Settings.getWearDigits());
        s += "\nWear: " + numberFormat.format(dataSource.getWheelWear(wheel));
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        if (AcData.isPluginEnabled()) {
            if (dataSource.getWheelValue(AcData.getDefaultCount(), wheel)
                    > 0.001) {
                s += "\nDirt: " + numberFormat.format(
                        dataSource.getWheelValue(AcData.getDefaultCount(), wheel));
            } else {
                s += "\n";
            }
        }
        numberFormat.setMaximumFractionDigits(2);
        return s;
    }

    /**
     * ACC tyre panes. Colours come from setBrakeColorsFor, tyre temperatures go to the In labels
     * and the Out labels are cleared. Extra texts come from brakeDetailText, and tyre damage is
     * appended to the brake captions. Wear sets the bar heights, and load values drive the slip
     * and travel bars.
     */
    private void updateTyrePanels(final RaceTelemetry race) {
        setBrakeColorsFor(race, panelBodyB, panelInnerB, Wheel.REAR_LEFT);
        setBrakeColorsFor(race, frontLeftOuter, frontLeftBrakeBar, Wheel.FRONT_LEFT);
        setBrakeColorsFor(race, frontRightOuter, frontRightBrakeBar, Wheel.FRONT_RIGHT);
        setBrakeColorsFor(race, panelBodyE, panelInnerE, Wheel.REAR_RIGHT);
        numberFormat.setMaximumFractionDigits(0);

        rearLeftPressureLabel.setText(UnitConversions.formatTemperature(race.getTyreTemp(Wheel.REAR_LEFT), 1, true, true));
        highLabel.setText("");
        labelExtraB.setText(brakeDetailText(race, Wheel.REAR_LEFT));
        // Damage is appended to the caption text already there. This relies on updateWheelRates
        // having written the captions earlier in the same frame; run twice without it, the line
        // would be added twice.
        if (race.getTyreDamage(Wheel.REAR_LEFT) > 0.0) {
            panelSpacerB.setText(panelSpacerB.getText() + "\n " + numberFormat.format(race.getTyreDamageValue(Wheel.REAR_LEFT)));
        }

        frontLeftPressureLabel.setText(UnitConversions.formatTemperature(race.getTyreTemp(Wheel.FRONT_LEFT), 1, true, true));
        averageLabel.setText("");
        frontLeftInfoLabel.setText(brakeDetailText(race, Wheel.FRONT_LEFT));
        if (race.getTyreDamage(Wheel.FRONT_LEFT) > 0.0) {
            captionLabel.setText(captionLabel.getText() + "\n " + numberFormat.format(race.getTyreDamageValue(Wheel.FRONT_LEFT)));
        }

        frontRightPressureLabel.setText(UnitConversions.formatTemperature(race.getTyreTemp(Wheel.FRONT_RIGHT), 1, true, true));
        frontRightSpacerLabel.setText("");
        frontRightInfoLabel.setText(brakeDetailText(race, Wheel.FRONT_RIGHT));
        if (race.getTyreDamage(Wheel.FRONT_RIGHT) > 0.0) {
            frontRightTempLabel.setText(frontRightTempLabel.getText() + "\n" + numberFormat.format(race.getTyreDamageValue(Wheel.FRONT_RIGHT)));
        }

        rearRightPressureLabel.setText(UnitConversions.formatTemperature(race.getTyreTemp(Wheel.REAR_RIGHT), 1, true, true));
        hintLabel.setText("");
        labelExtraE.setText(brakeDetailText(race, Wheel.REAR_RIGHT));
        if (race.getTyreDamage(Wheel.REAR_RIGHT) > 0.0) {
            panelSpacerE.setText(panelSpacerE.getText() + "\n" + numberFormat.format(race.getTyreDamageValue(Wheel.REAR_RIGHT)));
        }

        rearLeftBar.setHeight(race.getTyreHeight(Wheel.REAR_LEFT));
        frontLeftBar.setHeight(race.getTyreHeight(Wheel.FRONT_LEFT));
        frontRightBar.setHeight(race.getTyreHeight(Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(race.getTyreHeight(Wheel.REAR_RIGHT));

        // Calibrated radii scale the wheel values. Without calibration, the rear wheels use the
        // fixed factor 1.2726 and the front wheels 1.2261.
        if (PacketHandler.isWheelRadiusCalibrated()) {
            updateSuspensionBars(panelTreadB, panelBrakeB, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.REAR_LEFT)
                    * PacketHandler.getRearWheelRadius(), SimFeed.getAccData().getWheelPosition(Wheel.REAR_LEFT));
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.FRONT_LEFT)
                    * PacketHandler.getFrontWheelRadius(), SimFeed.getAccData().getWheelPosition(Wheel.FRONT_LEFT));
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.FRONT_RIGHT)
                    * PacketHandler.getFrontWheelRadius(), SimFeed.getAccData().getWheelPosition(Wheel.FRONT_RIGHT));
            updateSuspensionBars(frameTop, frameBottom, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.REAR_RIGHT)
                    * PacketHandler.getRearWheelRadius(), SimFeed.getAccData().getWheelPosition(Wheel.REAR_RIGHT));

        } else {
            updateSuspensionBars(panelTreadB, panelBrakeB, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.REAR_LEFT)
                    * 1.27260005474090576171875, SimFeed.getAccData().getWheelPosition(Wheel.REAR_LEFT));
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.FRONT_LEFT)
                    * 1.22609996795654296875, SimFeed.getAccData().getWheelPosition(Wheel.FRONT_LEFT));
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.FRONT_RIGHT)
                    * 1.22609996795654296875, SimFeed.getAccData().getWheelPosition(Wheel.FRONT_RIGHT));
            updateSuspensionBars(frameTop, frameBottom, race.getMaxLoadLimit(), race.getWheelLoadValue(Wheel.REAR_RIGHT)
                    * 1.27260005474090576171875, SimFeed.getAccData().getWheelPosition(Wheel.REAR_RIGHT));

        }
    }

    /**
     * ACC colours for one tyre. The body follows wheel spin and the inner block tyre temperature,
     * both overridden by low pressure. The outline is the wet-tyre colour in wet conditions and
     * dark gray otherwise.
     */
    private static void setBrakeColorsFor(RaceTelemetry race, Rectangle t, Rectangle b, Wheel wheel) {
        t.setFill(ColorPalette.getPercentColor(race.getWheelSpinM(wheel)));
        b.setFill(ColorPalette.getPercentColor(race.getTyreTemp(wheel)));

        // GT4 cars use lower pressure thresholds
        if (race.getCarModelValue().getCategory() == CarClass.GT4) {
            if (race.getTyrePressure(wheel) < 17.0) {
                t.setFill(Color.BLACK);
                b.setFill(Color.BLACK);
            } else if (race.getTyrePressure(wheel) < 20.0) {
                t.setFill(Color.DARKRED);
                b.setFill(Color.DARKRED);
            }
        } else if (race.getTyrePressure(wheel) < 19.0) {
            // For other car classes, below 19 both turn black and below 23 dark red, so 21 psi
            // gives dark red.
            t.setFill(Color.BLACK);
            b.setFill(Color.BLACK);
        } else if (race.getTyrePressure(wheel) < 23.0) {
            t.setFill(Color.DARKRED);
            b.setFill(Color.DARKRED);
        }
        if (race.isWet()) {
            t.setStroke(AccTyreType.ACC_WET.getColor());
        } else {
            t.setStroke(Color.DARKGRAY);
        }
    }

    /**
     * ACC Extra text: pressure, then pad and disc thickness with remaining life when below 99.9 %.
     * Then suspension damage when present, the tyre label with the penalties option, and the next
     * pit stop's pressure. The caller's minimum digits are restored at the end.
     */
    private String brakeDetailText(RaceTelemetry race, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(1);
        int mfd = numberFormat.getMinimumFractionDigits();
        numberFormat.setMinimumFractionDigits(1);
        String s = "";
        numberFormat.setMaximumFractionDigits(2);
        s += numberFormat.format(race.getTyrePressure(wheel)) + " Psi";
        if (race.getPhysics().getPadLifePercent(wheel) < 99.9) {
            numberFormat.setMaximumFractionDigits(2);
            s += "\nBrake Pads\n  " + numberFormat.format(race.getWheelSpinN(wheel)) + "mm, ";
            numberFormat.setMaximumFractionDigits(1);
            s += numberFormat.format(race.getPhysics().getPadLifePercent(wheel)) + " %";
        }
        if (race.getPhysics().getDiscLifePercent(wheel) < 99.9) {
            numberFormat.setMaximumFractionDigits(2);
            s += "\nBrake Disk\n  " + numberFormat.format(race.getWheelSpinO(wheel)) + "mm, ";
            numberFormat.setMaximumFractionDigits(1);
            s += numberFormat.format(race.getPhysics().getDiscLifePercent(wheel)) + " %";
        }
        numberFormat.setMaximumFractionDigits(2);
        s += race.getWheelSpinR(wheel) > 0.0 ? "\nSusp Dam\n  " + numberFormat.format(race.getWheelSpinS(wheel)) + " " : "";
        if (Settings.isShowPenalties()) {
            s += "\n" + race.getTyreLabel();
        }
        numberFormat.setMaximumFractionDigits(1);
        s += "\nNext pitstop";
        s += "\n  " + numberFormat.format(race.getSession().getTyreTemp(wheel)) + " psi";
        numberFormat.setMinimumFractionDigits(mfd);
        return s;
    }

    /**
     * rF2 Extra text: load as a pressure, wear with the configured digits, grip as slip ratio
     * times 1000 with two digits, and three zone temperatures. Debug mode adds three indexed zone
     * temperatures, and wear level with damage appears when damage is positive. A slip ratio of
     * 0.0012 prints as 1.20%.
     */
    private String tyreSetText(final ResultData tyreTracker, int area, Wheel wheel) {
        String text = "";
        text += UnitConversions.formatPressure(tyreTracker.getWheelLoad(area, wheel), 1, true);
        numberFormat.setMaximumFractionDigits(Settings.getWearDigits());
        numberFormat.setMinimumFractionDigits(Settings.getWearDigits());
        text += "\nWear: " + numberFormat.format(tyreTracker.getTyreSurfaceTemp(area, wheel)) + " %";//tyre wear in percent
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        text += "\nGrip: " + numberFormat.format(
                (1000.0 * tyreTracker.getWheelSlipRatio(area, wheel))) + "%";
        text += "\n" + UnitConversions.formatTemperatureDigits(
                tyreTracker.getWheelZone(area, Alignment.LEFT, wheel), 1) + " " +
                UnitConversions.formatTemperatureDigits(
                        tyreTracker.getWheelZone(area, Alignment.CENTER, wheel), 1)
                + " "
                + UnitConversions.formatTemperatureDigits(
                tyreTracker.getWheelZone(area, Alignment.RIGHT, wheel), 1);
        if (RaceTelemetryHub.isDebugMode()) {
            text += "\n" + UnitConversions.formatTemperatureDigits(tyreTracker.getWheelZoneIndexed(area, 0, wheel), 1) + " "
                    + UnitConversions.formatTemperatureDigits(tyreTracker.getWheelZoneIndexed(area, 1, wheel), 1) + " "
                    + UnitConversions.formatTemperatureDigits(tyreTracker.getWheelZoneIndexed(area, 2, wheel), 1);
        }
        if (tyreTracker.getWheelDamage(area, wheel) > 0) {
            text += "\n" + tyreTracker.getWheelWearLevel(area, wheel)
                    + " (" + tyreTracker.getWheelDamage(area, wheel) + ")";
        }
        return text;
    }

    private String tyreInfoText(final TelemetrySource<RaceSessionData> data, Wheel wheel) {
        String s = "";
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        if (wheel == Wheel.FRONT_LEFT || wheel == Wheel.REAR_LEFT) {
            s += "O:" + UnitConversions.formatTemperatureWithUnit(data.getOuterTemp(wheel), 0, false) +
                    "|M:" + UnitConversions.formatTemperatureWithUnit(data.getMiddleTemp(wheel), 0, false) +
                    "|I:" + UnitConversions.formatTemperatureWithUnit(data.getInnerTemp(wheel), 0, false);
        } else if (wheel == Wheel.FRONT_RIGHT || wheel == Wheel.REAR_RIGHT) {
            s += "I:" + UnitConversions.formatTemperatureWithUnit(data.getOuterTemp(wheel), 0, false) +
                    "|M:" + UnitConversions.formatTemperatureWithUnit(data.getMiddleTemp(wheel), 0, false) +
                    "|O:" + UnitConversions.formatTemperatureWithUnit(data.getInnerTemp(wheel), 0, false);
        }
        if (Settings.isHideOverlay()) {
            s += "\nRim ";
            s += UnitConversions.formatTemperature(data.getRimTemp(wheel), 1, true, true);
            s += "\nAir ";
            s += UnitConversions.formatTemperature(data.getAirPressure(wheel), 1, true, true);
            s += "\nTread ";
            s += UnitConversions.formatTemperature(data.getTreadDepth(wheel), 1, true, true);
            s += "\nLayer ";
            s += UnitConversions.formatTemperature(data.getLayerTemp(wheel), 1, true, true);
            s += "\nTemp ";
            s += UnitConversions.formatTemperature(data.getCarcassTemp(wheel), 1, true, true);
        }
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // A pressure of 210 prints as 2.10 Bar.
        s += "\n" + numberFormat.format(data.getPressure(wheel) / 100f) + " Bar";//TYRE PRESSURE FOR USER
        if (Settings.isDisplayForcesReversed()
                && data.getWearPercent(wheel) > 0.001) {
            // Wear uses the configured digits only with the shared-memory backup, and otherwise
            // the two digits above.
            if (TelemetrySource.isShmemBackup()) {
                numberFormat.setMaximumFractionDigits(Settings.getWearDigits());
                numberFormat.setMinimumFractionDigits(Settings.getWearDigits());
            }
            s += "\nWear: " + numberFormat.format(data.getWearPercent(wheel)) + " %";//TYRE WEAR FOR USER
        }
        if (Settings.isShowPenalties()) {
            numberFormat.setMaximumFractionDigits(3);
            numberFormat.setMinimumFractionDigits(3);
            return s + buildDamageText(data, wheel);
        }
        return s;
    }

    /**
     * The compound label upper-cased, followed by its code in brackets; numberFormat is left at
     * two digits.
     */
    private String compoundText(final Telemetry telemetry, Wheel wheel) {
        String s = "";
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        s += telemetry.getWheel(wheel).getLabel().toUpperCase() + "(" + telemetry.getWheel(wheel).getCode() + ")";
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        return s;
    }

    /**
     * PC2 Extra text, like tyreInfoText but keyed on the shared-memory receiving flag, which adds
     * one digit to the extra temperatures and switches wear to the configured digits. A null
     * source gives an empty text.
     */
    private String tyreTempText(final TelemetrySource telemetry, Wheel wheel) {
        if (telemetry == null) {
            return "";
        }
        String s = "";
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        if (wheel == Wheel.FRONT_LEFT || wheel == Wheel.REAR_LEFT) {
            s += "O:" + UnitConversions.formatTemperatureWithUnit(telemetry.getOuterTemp(wheel), 0, false) +
                    "|M:" + UnitConversions.formatTemperatureWithUnit(telemetry.getMiddleTemp(wheel), 0, false) +
                    "|I:" + UnitConversions.formatTemperatureWithUnit(telemetry.getInnerTemp(wheel), 0, false);
        } else if (wheel == Wheel.FRONT_RIGHT || wheel == Wheel.REAR_RIGHT) {
            s += "I:" + UnitConversions.formatTemperatureWithUnit(telemetry.getOuterTemp(wheel), 0, false) +
                    "|M:" + UnitConversions.formatTemperatureWithUnit(telemetry.getMiddleTemp(wheel), 0, false) +
                    "|O:" + UnitConversions.formatTemperatureWithUnit(telemetry.getInnerTemp(wheel), 0, false);
        }
        int digits = 0;
        if (TelemetrySource.isShmemReceiving()) {
            digits = 1;
        }
        if (Settings.isHideOverlay()) {
            s += "\nRim ";
            s += UnitConversions.formatTemperature(telemetry.getRimTemp(wheel), digits, true, true);
            s += "\nAir ";
            s += UnitConversions.formatTemperature(telemetry.getAirTemp(wheel), digits, true, true);
            s += "\nTread ";
            s += UnitConversions.formatTemperature(telemetry.getTreadTemp(wheel), digits, true, true);
            s += "\nLayer ";
            s += UnitConversions.formatTemperature(telemetry.getLayerTemp(wheel), digits, true, true);
            s += "\nTemp ";
            s += UnitConversions.formatTemperature(telemetry.getCoreTemp(wheel), digits, true, true);
        }
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        s += "\n" + numberFormat.format(telemetry.getPressureRaw(wheel) / 100f) + " Bar";//TYRE PRESSURE FOR USER
        if (Settings.isDisplayForcesReversed()
                && telemetry.getWearValue(wheel) > 0.001) {
            if (TelemetrySource.isShmemReceiving()) {
                numberFormat.setMaximumFractionDigits(Settings.getWearDigits());
                numberFormat.setMinimumFractionDigits(Settings.getWearDigits());
            }
            s += "\nWear: " + numberFormat.format(telemetry.getWearValue(wheel)) + " %";//TYRE WEAR FOR USER
        }
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        if (Settings.isShowPenalties()) {
            numberFormat.setMaximumFractionDigits(3);
            numberFormat.setMinimumFractionDigits(3);
            return s + buildWearText(telemetry, wheel);
        }
        return s;
    }
    /**
     * Builds a damage readout line for one wheel.
     *
     * @param snapshot source data
     * @param wheel    wheel to describe
     * @return multi-line damage string
     */
    private String buildDamageText(TelemetrySource<RaceSessionData> snapshot, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        textBuffer.setLength(0);
        // One digit while shared memory is receiving, none otherwise.
        if (TelemetrySource.isShmemReceiving()){
            numberFormat.setMaximumFractionDigits(1);
            numberFormat.setMinimumFractionDigits(1);
        }else{
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
        }
        // Suspension and brake damage lines appear only with automatic event detection and a value
        // above 0.
        if (Settings.automaticEventDetection()) {
            if (snapshot.getSuspensionDamage(wheel) > 0.0) {
                textBuffer.append("\nSuspD: ").append(numberFormat.format(snapshot.getSuspensionDamage(wheel))).append(" %");
            }

            if (snapshot.getBrakeDamage(wheel) > 0.0) {
                textBuffer.append("\nBreakD: ").append(numberFormat.format(snapshot.getBrakeDamage(wheel))).append(" %");
            }

        }
        if (snapshot.getDamageNote(wheel) != null){
            textBuffer.append("\n").append(snapshot.getDamageNote(wheel).toUpperCase());
        }

        // An unknown compound adds nothing. Every other compound adds an upper-case line.
        textBuffer.append((snapshot.getTyreCompound(wheel) != TyreCompound6.UNKNOWN_PC2) ?
                "\n" + snapshot.getTyreCompound(wheel).getDisplayName().toUpperCase() : "");


        // toString returns a new String, so later use of the shared buffer does not change the
        // returned text.
        return textBuffer.toString();

    }
    /**
     * Builds a damage readout line for one wheel from a telemetry source.
     */


    private String buildWearText(TelemetrySource source, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        textBuffer.setLength(0);
        // Same as buildDamageText, except that the damage lines need values above 0.01.
        if (TelemetrySource.isShmemReceiving()){
            numberFormat.setMaximumFractionDigits(1);
            numberFormat.setMinimumFractionDigits(1);
        }
        if (Settings.automaticEventDetection()) {
            if (source.getSuspensionDamage(wheel) > 0.01) {
                textBuffer.append("\nSuspD: ").append(numberFormat.format(source.getSuspensionDamage(wheel))).append(" %");
            }
            if (source.getBrakeDamage(wheel) > 0.01) {
                textBuffer.append("\nBreakD: ").append(numberFormat.format(source.getBrakeDamage(wheel))).append(" %");
            }
        }
        if (source.getDamageNote(wheel) != null) {
            textBuffer.append("\n").append(source.getDamageNote(wheel).toUpperCase());
        }
        textBuffer.append((source.getTyreCompound(wheel) != TyreCompound6.UNKNOWN_PC2) ?
                "\n" + source.getTyreCompound(wheel).getDisplayName().toUpperCase() : "");

        return textBuffer.toString();

    }
    /**
     * Upper-case surface label under one wheel.
     *
     * @param data    car data
     * @param wheel   wheel to inspect
     * @param carIndex driver index
     * @return surface label or an empty string for tarmac
     */
    private static String tyreCompoundName(F12019Data data, Wheel wheel, int carIndex) {
        String label = "";
        label += (data.getTyreTempLevel(carIndex, wheel) != TrackSurface.TARMAC) ?
                data.getTyreTempLevel(carIndex, wheel).getLabel() : "";
        return label.toUpperCase();
    }

    /**
     * Value for one wheel formatted as a temperature.
     */


    private String formatWearValue(TelemetrySource source, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        return UnitConversions.formatTemperature(source.getWearValue(wheel),0, true,true);
    }
    /**
     * Value for one wheel formatted as a temperature.
     */


    private String formatDamageValue(TelemetrySource<RaceSessionData> snapshot, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        return UnitConversions.formatTemperature(snapshot.getDamageValue(wheel),0,true,true);
    }
    /**
     * Formatted value for one wheel, followed by a percentage on a second line when it is non-zero.
     */


    private String formatRateValue(ResultData tracker, int carIndex, Wheel wheel) {
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        String text;
        text = UnitConversions.formatTemperature(tracker.getWheelPressure(carIndex, wheel),0,true,true);

        // The second value is multiplied by 100 and shown with one digit, so 0.85 prints 85.0;
        // values of 0.00001 or less add no line.
        if(tracker.getWheelBrakeTemp(carIndex,wheel) > 0.00001) {
            text += "\n" + numberFormat.format(tracker.getWheelBrakeTemp(carIndex, wheel) * 100);

        }
        return text;
    }

    /**
     * Colours the wheel indicators and sets their labels from the brake temperatures.
     */
    private void updateWheelRates(CarTelemetry telemetry) {
        // Called for ACC and for the default path; for ACC, updateTyrePanels later in the frame
        // may append damage to these captions.
        panelGaugeB.setFill(ColorPalette.getLatencyColor(telemetry.getBrakeTemperature(Wheel.REAR_LEFT)));
        frontLeftFill.setFill(ColorPalette.getLatencyColor(telemetry.getBrakeTemperature(Wheel.FRONT_LEFT)));
        frontRightFill.setFill(ColorPalette.getLatencyColor(telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT)));
        frameLeft.setFill(ColorPalette.getLatencyColor(telemetry.getBrakeTemperature(Wheel.REAR_RIGHT)));


        panelSpacerB.setText(UnitConversions.formatTemperatureShort(telemetry.getBrakeTemperature(Wheel.REAR_LEFT)));
        captionLabel.setText(UnitConversions.formatTemperatureShort(telemetry.getBrakeTemperature(Wheel.FRONT_LEFT)));
        frontRightTempLabel.setText(UnitConversions.formatTemperatureShort(telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT)));
        panelSpacerE.setText(UnitConversions.formatTemperatureShort(telemetry.getBrakeTemperature(Wheel.REAR_RIGHT)));

    }

    /**
     * Draws the pedal/gear/ERS overlay on a canvas without the secondary gear
     * and secondary bar.
     *
     * @param canvas          target canvas
     * @param throttle        throttle percent
     * @param brake           brake percent
     * @param gear            gear value
     * @param minEngineRpm    lower bound for the RPM bar colour
     * @param engineRpm       engine RPM
     * @param maxEngineRpm    maximum engine RPM
     * @param ersDeployMode   ERS deploy mode code
     * @param ersStoreEnergy  stored ERS energy
     * @param fuelMix         fuel mix code
     * @param fuelUse         fuel consumed per lap
     * @param ersDeploy       ERS energy change
     */
    private void drawOverlay(Canvas canvas, double throttle, double brake, int gear,
                             int minEngineRpm, int engineRpm, int maxEngineRpm,
                             int ersDeployMode, double ersStoreEnergy, int fuelMix,
                             double fuelUse, double ersDeploy) {
        // A secondary gear and bar of 0 mean neither is drawn.
        drawOverlayDetailed(canvas, throttle, brake, gear, minEngineRpm, engineRpm, maxEngineRpm,
                ersDeployMode, ersStoreEnergy, fuelMix, fuelUse, ersDeploy, 0, 0f);
    }

    /**
     * Draws the pedal/gear/ERS overlay on a canvas including a secondary gear
     * and a secondary bar beside the brake bar.
     *
     * @param canvas          target canvas
     * @param throttle        throttle percent
     * @param brake           brake percent
     * @param gear            gear value
     * @param minEngineRpm    lower bound for the RPM bar colour
     * @param engineRpm       engine RPM
     * @param maxEngineRpm    maximum engine RPM
     * @param ersDeployMode   ERS deploy mode code
     * @param ersStoreEnergy  stored ERS energy
     * @param fuelMix         fuel mix code
     * @param fuelUse         fuel consumed per lap
     * @param ersDeploy       ERS energy change
     * @param secondaryGear   secondary gear drawn below the main gear, if positive
     * @param secondaryBar    optional secondary bar height
     */
    private void drawOverlayDetailed(Canvas canvas, double throttle, double brake, int gear,
                                     int minEngineRpm, int engineRpm, int maxEngineRpm,
                                     int ersDeployMode, double ersStoreEnergy, int fuelMix,
                                     double fuelUse, double ersDeploy, int secondaryGear, float secondaryBar) {
        double width = canvas.getWidth();
        double height = canvas.getHeight();
        GraphicsContext graphics = canvas.getGraphicsContext2D();
        // The canvas is cleared first, and every element is redrawn on each call.
        graphics.clearRect(0, 0, width, height);
        graphics.setStroke(Color.GRAY);
        graphics.setFont(new Font(graphics.getFont().getName(), 18.0));
        graphics.setStroke(ColorPalette.getContrastText());
        graphics.setFill(Color.RED);

        graphics.fillText("B", 25, 50);
        graphics.fillText("R", 25, 70);
        graphics.fillText("A", 25, 90);
        graphics.fillText("K", 25, 110);
        graphics.fillText("E", 25, 130);
        graphics.fillRect(10, 25 + (150 - brake * 1.5), 45, brake * 1.5);
        graphics.strokeRect(10, 25, 45, 150);
        // The brake and throttle texts use whatever fraction digits numberFormat was last left
        // with; this method sets one digit only later, for the fuel and ERS texts.
        graphics.fillText("" + numberFormat.format(brake) + "%", 10, 194);

        // The secondary bar is a 10 px column between the brake and throttle bars, at 1.5 px per
        // unit.
        if (secondaryBar > 0) {
            graphics.setFill(Color.ORANGE);
            graphics.fillRect(55, 25 + (150 - secondaryBar * 1.5), 10, secondaryBar * 1.5);
            graphics.strokeRect(55, 25, 10, 150);
        }
        graphics.setFill(Color.GREEN);
        graphics.fillText("T", 80, 50);
        graphics.fillText("H", 80, 70);
        graphics.fillText("R", 80, 90);
        graphics.fillText("O", 80, 110);
        graphics.fillText("T", 80, 130);
        graphics.fillText("L", 80, 150);
        graphics.fillText("E", 80, 170);
        graphics.fillRect(65, 25 + (150 - throttle * 1.5), 45, throttle * 1.5);
        graphics.strokeRect(65, 25, 45, 150);
        graphics.fillText("" + numberFormat.format(throttle) + "%", 65, 194);

        double originalFontSize = graphics.getFont().getSize();
        graphics.setFont(new Font(graphics.getFont().getName(), 60.0));

        graphics.setFill(Color.LIGHTGREEN);
        // The gear text comes from formatLapTimeFloat, and a positive secondary gear is drawn
        // below it at 45 pt.
        graphics.fillText(TextFormat.formatLapTimeFloat(gear), 122, 120);
        graphics.strokeText(TextFormat.formatLapTimeFloat(gear), 122, 120);

        if (secondaryGear > 0) {
            graphics.setFont(new Font(graphics.getFont().getName(), 45.0));
            graphics.setFill(Color.LIGHTGRAY);
            graphics.fillText(TextFormat.formatLapTimeFloat(secondaryGear), 127, 170);
            graphics.strokeText(TextFormat.formatLapTimeFloat(secondaryGear), 127, 170);
        }
        graphics.setFont(new Font(graphics.getFont().getName(), originalFontSize));


        graphics.setFill(ColorPalette.getRangeColor(engineRpm, minEngineRpm, maxEngineRpm));
        graphics.fillText("R", 187, 50);
        graphics.fillText("E", 187, 70);
        graphics.fillText("V", 187, 90);
        graphics.fillText("S", 187, 110);
        // The revs bar works as in drawGauges: engineRpm over maxEngineRpm times 150.
        graphics.fillRect(170, 25 + (150 - barHeight(engineRpm, maxEngineRpm)), 45, barHeight(engineRpm, maxEngineRpm));
        graphics.strokeRect(170, 25, 45, 150);
        graphics.setFill(ColorPalette.getContrastText());

        graphics.fillText("" + engineRpm, 170, 194);

        // Stored energy divided by 40000 is treated as a percent, so 2000000 gives 50 and a 75 px
        // bar.
        double energyValue = ersStoreEnergy / 40000.0;
        graphics.setFill(Color.AQUA);
        graphics.fillText("E", 242, 50);
        graphics.fillText("R", 242, 70);
        graphics.fillText("S", 242, 90);
        graphics.fillRect(225, 175 - energyValue * 1.5, 45, energyValue * 1.5);
        graphics.strokeRect(225, 25, 45, 150);
        graphics.fillText(((int) energyValue) + "%", 225, 194);

        graphics.setFill(Color.WHITE);
        graphics.fillRect(10, 230, 216.0, 10.0);
        graphics.setFill(Color.RED);
        // The fuel bar is a 216 px white track filled red at 40 px per unit and capped at the
        // track. 2.0 gives 80 px, and anything above 5.4 fills it.
        if (fuelUse * 40 > 216) {
            graphics.fillRect(10, 230, 216.0, 10.0);
        } else {
            graphics.fillRect(10, 230, fuelUse * 40, 10.0);
        }
        graphics.setFill(ColorPalette.getContrastText());
        graphics.setStroke(ColorPalette.getContrastText());

        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        graphics.fillText("Fuel use: " + numberFormat.format(fuelUse) + TextFormat.getFuelUnit() + "/lap\n              "
                + FuelMix.fromValue(fuelMix).getLabel().toUpperCase(), 10, 228);
        graphics.strokeText("Fuel use: " + numberFormat.format(fuelUse) + TextFormat.getFuelUnit() + "/lap\n              "
                + FuelMix.fromValue(fuelMix).getLabel().toUpperCase(), 10, 228);
        graphics.setFill(Color.WHITE);
        graphics.fillRect(10, 280, 216.0, 10.0);
        // The ERS bar is centred at x 118 with 50 px per 1000 units and at most 108 px each way.
        // Negative values grow green to the right and positive values red to the left, so 1500
        // gives a red bar from x 43 to 118.
        double displayValue = ersDeploy / 1000.0;
        double usageValue = Math.abs(displayValue * 50.0);
        if (displayValue < 0) {
            graphics.setFill(Color.GREEN);
            graphics.fillRect(118, 280, Math.min(50.0 * -displayValue, 108.0), 10.0);
        } else {
            graphics.setFill(Color.RED);
            graphics.fillRect(118 - Math.min(displayValue * 50.0, 108.0), 280, Math.min(displayValue * 50.0, 108.0), 10.0);
        }
        graphics.setFill(ColorPalette.getContrastText());
        graphics.setStroke(ColorPalette.getContrastText());
        String ersTrack = ErsMode5.fromId(ersDeployMode).getName();
        // The text shows the negated value as the ERS gain, so 1500 prints -1.5 MJ. The other
        // branch adds two spaces where this one has the minus sign.
        if (ersDeploy > 0) {
            graphics.fillText("ERS gain: " + numberFormat.format(-ersDeploy / 1000.0) + " MJ\n            " + ersTrack, 10, 279);
            graphics.strokeText("ERS gain: " + numberFormat.format(-ersDeploy / 1000.0) + " MJ\n            " + ersTrack, 10, 279);
        } else {
            graphics.fillText("ERS gain:   " + numberFormat.format(-ersDeploy / 1000.0) + " MJ\n            " + ersTrack, 10, 279);
            graphics.strokeText("ERS gain:   " + numberFormat.format(-ersDeploy / 1000.0) + " MJ\n            " + ersTrack, 10, 279);
        }

    }
    /**
     * Updates the status strip (safety car, delta, TC, ABS, DRS, invalid flag,
     * pit limiter) and session info from the car data.
     */


    private void updateRaceStatus(F12019Data data, int carIndex) {
        // A negative index falls back to car 0.
        if(carIndex < 0) carIndex = 0;
        if (data.getWeather() == SafetyCarStatus5.SC_NO_SAFETY_CAR){
            safetyCarLabel.setVisible(false);
            deltaLabel.setText("");
        }else{
            safetyCarLabel.setText(data.getWeather().getLabel());
            if (data.getSectorProgress(carIndex) < 0){
                deltaLabel.setText(" Delta: -" + TextFormat.formatTimeMillis(Math.abs(data.getSectorProgress(carIndex))) + " ");
                deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            }else{
                deltaLabel.setText(" Delta: " + TextFormat.formatTimeMillis(data.getSectorProgress(carIndex)) + " ");
                deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }

            safetyCarLabel.setVisible(true);
        }

        if (data.getTractionControl(carIndex) < 0.01){
            tcLabel.setText("");
            tcLabel.setVisible(false);
        }else{
            tcLabel.setText(" TC " + ((data.getTractionControl(carIndex) > 0) ? data.getTractionControl(carIndex) + " " : ""));
            tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            tcLabel.setVisible(true);
        }
        if (data.getBrakeBias(carIndex) < 0.01){
            absLabel.setVisible(false);
            absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }else{
            absLabel.setVisible(true);
            absLabel.setText(" ABS: " + ((data.getBrakeBias(carIndex) == 0) ? "OFF" : "ON "));
            absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
        }
        // A surface type of 0.01 or more shows DRS ON. Below that, a gearbox status of 1 shows DRS
        // Allowed, and anything else hides the label.
        if (data.getSurfaceType(carIndex) < 0.01){

            if (data.getGearboxStatus(carIndex) == 1){
                drsLabel.setText(" DRS Allowed ");
                drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                drsLabel.setVisible(true);
            }else{
                drsLabel.setText("");
                drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                drsLabel.setVisible(false);
            }
        }else{
            drsLabel.setText(" DRS ON ");
            drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            drsLabel.setVisible(true);
        }

        if (data.isSessionLive()){
            spectatingLabel.setText(" Spectating: " + ((data.isSessionLive()) ? "YES, id " + data.getSessionDuration() + " " : "NO"));
        }else{
            spectatingLabel.setText("");
        }
        if (data.getValidityCode(carIndex) < 0.01){
            lapInvalidLabel.setText("");
            lapInvalidLabel.setVisible(false);
        }else{
            lapInvalidLabel.setText("LAP INVALID");
            lapInvalidLabel.setVisible(true);
            lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }


        // RACING hides the pit label. Other statuses show on orange, or on green with "Pit limiter
        // ON" when the DRS status is ON, and otherwise show the team name.
        if (data.getTeam(carIndex) == PitStatus.RACING){
            pitLimiterLabel.setText("");
            pitLimiterLabel.setVisible(false);
        }else{
            pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
            if (data.getDrsStatus(carIndex) == DrsMode.ON){

                pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                pitLimiterLabel.setText(data.getTeam(carIndex) + ": Pit limiter ON ");
            }else{
                pitLimiterLabel.setText(data.getTeamName(carIndex));
            }
            pitLimiterLabel.setVisible(true);
        }
        // Fuel mix 1 or 4 hides the driver name, and result status 2 hides the result line.
        if (data.getFuelMix(carIndex) == 4 || data.getFuelMix(carIndex) == 1){
            driverStatusLabel.setText("");
            driverStatusLabel.setVisible(false);
        }else{
            driverStatusLabel.setText(data.getDriverName(carIndex));

            driverStatusLabel.setVisible(true);
        }

        if (data.getResultStatus(carIndex) == 2){
            fuelLabel.setText("");
            fuelLabel.setVisible(false);
        }else{
            fuelLabel.setText("Result: " + data.getResultStatus(carIndex));
            fuelLabel.setVisible(true);
        }
        detailLabel.setVisible(true);

        // The detail text starts from sessionTitle(). There is no penalty case here, so penalties
        // fall to the default.
        switch (data.getDrsMode()){
            case FTLP -> detailLabel.setText(sessionTitle() + "\n"
                    + data.getDrsMode().getDescription() + " " + RaceData2.getDriverName(data.getModeId()) + "\n  "
                    + TextFormat.formatSignedTime(data.getModeValue()));
            case RTMT -> detailLabel.setText(sessionTitle() + "\n"
                    + data.getDrsMode().getDescription() + " " + RaceData2.getDriverName(data.getModeId()));
            case TMPT -> detailLabel.setText(sessionTitle()  + "\n" + data.getDrsMode().getDescription());
            case CHQF -> detailLabel.setText(sessionTitle() + "\nChequred flag ");
            case RCWN -> detailLabel.setText(sessionTitle() + "\nWinner " + RaceData2.getDriverName(data.getModeId()));
            default -> detailLabel.setText(sessionTitle());
        }

    }
    /**
     * Returns a short title for the active session or an empty string when none is set.
     */


    private static String sessionTitle(){
        if(F12019Data.getDrsModeSetting() != EventType.NTST) return F12019Data.getDrsModeSetting().getDescription();
        return "";
    }
    /**
     * Updates the status strip from parsed packet data.
     */


    private void updateDriverStatus(TelemetryParser parser, int carIndex) {
        // A negative index falls back to car 0; no detail text is written for this feed.
        if(carIndex < 0) carIndex = 0;
        if (parser.getSafetyCarStatus() == SafetyCarStatus5.SC_NO_SAFETY_CAR){
            safetyCarLabel.setVisible(false);
            deltaLabel.setText("");
        }else{
            safetyCarLabel.setText(parser.getSafetyCarStatus().getLabel());
            if (parser.getLapData().getEntry(carIndex).getSafetyCarDelta() < 0){
                deltaLabel.setText(" Delta: -" + TextFormat.formatTimeMillis(Math.abs(parser.getLapData().getEntry(carIndex).getSafetyCarDelta())) + " ");
                deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            }else{
                deltaLabel.setText(" Delta: " + TextFormat.formatTimeMillis(parser.getLapData().getEntry(carIndex).getSafetyCarDelta()) + " ");
                deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }

            safetyCarLabel.setVisible(true);
        }

        if (parser.getCarStatus().getEntry(carIndex).getTractionControl() < 0.01){
            tcLabel.setText("");
            tcLabel.setVisible(false);
        }else{
            tcLabel.setText(" TC " + ((parser.getCarStatus().getEntry(carIndex).getTractionControl() > 0) ? parser.getCarStatus().getEntry(carIndex).getTractionControl() + " " : ""));
            tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            tcLabel.setVisible(true);
        }
        if (parser.getCarStatus().getEntry(carIndex).getAntiLockBrakes() < 0.01){
            absLabel.setVisible(false);
            absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }else{
            absLabel.setVisible(true);
            absLabel.setText(" ABS: " + ((parser.getCarStatus().getEntry(carIndex).getAntiLockBrakes() == 0) ? "OFF" : "ON "));
            absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
        }
        // A bump-stop value of 0.01 or more counts as DRS ON; below it, the car status DRS-allowed
        // flag decides.
        if (parser.getCarTelemetry().getEntry(carIndex).getBumpStop() < 0.01){

            if (parser.getCarStatus().getEntry(carIndex).getDrsAllowed() == 1){
                drsLabel.setText(" DRS Allowed ");
                drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                drsLabel.setVisible(true);
            }else{
                drsLabel.setText("");
                drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                drsLabel.setVisible(false);
            }
        }else{
            drsLabel.setText(" DRS ON ");
            drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            drsLabel.setVisible(true);
        }

        // Spectating shows when the session's rear suspension value is 1, with the rear suspension
        // height as the id.
        if (parser.getSession().getRearSuspension() == 1){
            spectatingLabel.setText(" Spectating: " + ((parser.getSession().getRearSuspension() == 1) ? "YES, id " + parser.getSession().getRearSuspensionHeight() + " " : "NO"));
        }else{
            spectatingLabel.setText("");
        }
        if (parser.getLapData().getEntry(carIndex).getNumPenalties() < 0.01){
            lapInvalidLabel.setText("");
            lapInvalidLabel.setVisible(false);
        }else{
            lapInvalidLabel.setText("LAP INVALID");
            lapInvalidLabel.setVisible(true);
            lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }


        // The pit label stays hidden while the diff preload value is below 0.01.
        if (parser.getCarStatus().getEntry(carIndex).getDiffPreload() < 0.01){
            pitLimiterLabel.setText("");
            pitLimiterLabel.setVisible(false);
        }else{
            pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
            if (parser.getDrsStatus(carIndex) == DrsMode.ON){

                pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                pitLimiterLabel.setText(parser.getLapData().getEntry(carIndex).getPitStatus() + ": Pit limiter ON ");
            }else{
                pitLimiterLabel.setText(parser.getLapData().getEntry(carIndex).getPitStatus().getName());
            }
            pitLimiterLabel.setVisible(true);
        }
        if (parser.getLapData().getEntry(carIndex).getDriverStatusCode() == 4 || parser.getLapData().getEntry(carIndex).getDriverStatusCode() == 1){
            driverStatusLabel.setText("");
            driverStatusLabel.setVisible(false);
        }else{
            driverStatusLabel.setText(parser.getLapData().getEntry(carIndex).getDriverStatusText());

            driverStatusLabel.setVisible(true);
        }

        if (parser.getLapData().getEntry(carIndex).getResultStatusCode() == 2){
            fuelLabel.setText("");
            fuelLabel.setVisible(false);
        }else{
            fuelLabel.setText("Result: " + parser.getLapData().getEntry(carIndex).getResultStatusCode());
            fuelLabel.setVisible(true);
        }

    }
    /**
     * @return {@code energy / normal} scaled to a 150-px bar.
     */


    private static double barHeight(int energy, int normal) {
        // The float cast avoids int division, which would only give 0 or 150 in the normal range;
        // 9000 of 12000 gives 112.5. A normal of 0 gives Infinity or NaN.
        return 150.0 * ((float)energy/normal);
    }
    /**
     * Colour for a percentage, from green at 0 % to red at 100 %.
     */


    private static Color percentColor(float percent) {
        // Clamping keeps the components inside 0 to 1, which JavaFX Color requires, so 120 becomes
        // 100, pure red.
        if (percent > 99.9999f){ percent = 100.0f;}
        if (percent < 0.0001f){ percent = 0.0f;}
        return new Color(percent / 100f, 1.0f - (percent / 100f), 0f, 1);
    }
    /**
     * Gradient colour for a tyre temperature with the default 80-140 thresholds.
     */


    private static Color tyreTempColor(float value) {
        return gradientColor(value, 80, 140);
    }
    /**
     * Gradient colour for a generic value between {@code lowLimit} and {@code highLimit}.
     */


    private static Color rangeColor(float value, int lowLimit, int highLimit) {
        return gradientColor(value, lowLimit, highLimit);
    }
    /**
     * Gradient from blue through green to red across the given range.
     *
     * @param value    current value
     * @param minLimit lower limit (pure blue endpoint)
     * @param maxLimit upper limit (pure red endpoint)
     * @return the mapped colour
     */
    private static Color gradientColor(double value, int minLimit, int maxLimit) {
        // range / 2 is integer division, so 20 to 105 splits at 20 + 42 = 62 and each half is
        // treated as 42 wide.
        int range = maxLimit - minLimit;
        if (value > maxLimit) return Color.RED;
        if (value < minLimit) return Color.BLUE;
        // The lower half fades from blue to green: 50 on a 20 to 140 scale gives green 0.5 and
        // blue 0.5.
        if (value < minLimit + (range / 2)) {
            double green = (value - minLimit) / (range / 2);
            if (green > 1) green = 1;
            if (green < 0) green = 0;
            double blue = 1 - (value - minLimit) / (range / 2);
            if (blue > 1) blue = 1;
            if (blue < 0) blue = 0;
            return new Color(0, green, blue, 1);
        } else {
            // The upper half fades from green to red, and the clamps stop a component passing 1.
            // 105 on a 20 to 105 scale gives (105 - 62) / 42 = 1.02, clamped to 1.
            double red = (value - (minLimit + (range / 2))) / (range / 2);
            if (red > 1) red = 1;
            if (red < 0) red = 0;
            double green = 1 - (value - (minLimit + (range / 2))) / (range / 2);
            if (green > 1) green = 1;
            if (green < 0) green = 0;
            return new Color(red, green, 0, 1);
        }
    }

    /**
     * F1 2018 tyre panes for carPlayer. A wheel temperature below 0.5 blacks out that tyre.
     * Otherwise the outline takes the team colour, and the body and inner block take the surface
     * and inner temperature colours. A NullPointerException is logged, and all eight shapes get
     * the fallback channel colours.
     */
    private void updateTyres(TelemetryParser activePlayer, int carPlayer) {

        try {

            if (activePlayer.getWheelTemperature(carPlayer, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(SimFeed.getCarColor(activePlayer
                        .getParticipants()
                        .getEntry(carPlayer)
                        .getTeamId()));
                panelBodyB.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreSurfaceTemperature(carPlayer, Wheel.REAR_LEFT)));
                panelInnerB.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreInnerTemperature(carPlayer, Wheel.REAR_LEFT)));
            }

            if (activePlayer.getWheelTemperature(carPlayer, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(SimFeed.getCarColor(activePlayer
                        .getParticipants()
                        .getEntry(carPlayer)
                        .getTeamId()));
                frontLeftOuter.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreSurfaceTemperature(carPlayer, Wheel.FRONT_LEFT)));
                frontLeftBrakeBar.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreInnerTemperature(carPlayer, Wheel.FRONT_LEFT)));
            }

            if (activePlayer.getWheelTemperature(carPlayer, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(SimFeed.getCarColor(activePlayer
                        .getParticipants()
                        .getEntry(carPlayer)
                        .getTeamId()));
                frontRightOuter.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreSurfaceTemperature(carPlayer, Wheel.FRONT_RIGHT)));
                frontRightBrakeBar.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreInnerTemperature(carPlayer, Wheel.FRONT_RIGHT)));
            }

            if (activePlayer.getWheelTemperature(carPlayer, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setStroke(SimFeed.getCarColor(activePlayer
                        .getParticipants()
                        .getEntry(carPlayer)
                        .getTeamId()));
                panelBodyE.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreSurfaceTemperature(carPlayer, Wheel.REAR_RIGHT)));
                panelInnerE.setFill(ColorPalette.getPercentColor(activePlayer
                        .getTyreInnerTemperature(carPlayer, Wheel.REAR_RIGHT)));
            }

        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
            panelBodyB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            panelInnerB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            frontLeftOuter.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontLeftBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontRightOuter.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            frontRightBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            panelBodyE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());
            panelInnerE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());

        }

        // The labels are written outside the try block, so a NullPointerException here is not
        // caught by it.
        rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreInnerTemperature(carPlayer, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreInnerTemperature(carPlayer, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreInnerTemperature(carPlayer, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreInnerTemperature(carPlayer, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreSurfaceTemperature(carPlayer, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreSurfaceTemperature(carPlayer, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreSurfaceTemperature(carPlayer, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(UnitConversions.formatTemperatureRange(activePlayer
                .getTyreSurfaceTemperature(carPlayer, Wheel.REAR_RIGHT), 0, 3, true));
        labelExtraB.setText("");
        frontLeftInfoLabel.setText("");
        frontRightInfoLabel.setText("");
        labelExtraE.setText("");
        // Only the car whose index equals SimFeed.getStintCount() drives the bars. Every other
        // car passes zeros, which leave all eight bars at zero height with no shift.
        if(carPlayer==SimFeed.getStintCount()){
            updateSuspensionBars(panelTreadB,
                    panelBrakeB,
                    activePlayer.getSpeedKmh(carPlayer),
                    activePlayer.getWheelSpeedKmh(Wheel.REAR_LEFT),
                    activePlayer.getWheelDistance(Wheel.REAR_LEFT)*20f);
            updateSuspensionBars(frontLeftBrakeBar2,
                    frontLeftBrakeDiskBar,
                    activePlayer.getSpeedKmh(carPlayer),
                    activePlayer.getWheelSpeedKmh(Wheel.FRONT_LEFT),
                    activePlayer.getWheelDistance(Wheel.FRONT_LEFT)*20f);
            updateSuspensionBars(frontRightBrakeBar2,
                    frontRightBrakeDiskBar,
                    activePlayer.getSpeedKmh(carPlayer),
                    activePlayer.getWheelSpeedKmh(Wheel.FRONT_RIGHT),
                    activePlayer.getWheelDistance(Wheel.FRONT_RIGHT)*20f);
            updateSuspensionBars(frameTop,
                    frameBottom,
                    activePlayer.getSpeedKmh(carPlayer),
                    activePlayer.getWheelSpeedKmh(Wheel.REAR_RIGHT),
                    activePlayer.getWheelDistance(Wheel.REAR_RIGHT)*20f);
        }else{
            updateSuspensionBars(panelTreadB,
                    panelBrakeB,
                    0,
                    0,
                    0);
            updateSuspensionBars(frontLeftBrakeBar2,
                    frontLeftBrakeDiskBar,
                    0,
                    0,
                    0);
            updateSuspensionBars(frontRightBrakeBar2,
                    frontRightBrakeDiskBar,
                    0,
                    0,
                    0);
            updateSuspensionBars(frameTop,
                    frameBottom,
                    0,
                    0,
                    0);
        }
        // Wear values become bar heights directly.
        rearLeftBar.setHeight(activePlayer.getTyreWear(carPlayer, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(activePlayer.getTyreWear(carPlayer, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(activePlayer.getTyreWear(carPlayer, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(activePlayer.getTyreWear(carPlayer, Wheel.REAR_RIGHT));
    }

    /**
     * F1 2019 tyre panes, with the same structure as updateTyres. A brake temperature below 0.5
     * blacks out a tyre. Tyre temperature colours the body and tyre pressure the inner block; the
     * In labels show pressure and the Out labels tyre temperature.
     */
    private void updateWheels(F12019Data carTelemetryData, int carPlayer) {

        try {

            if (carTelemetryData.getBrakeTemperature(carPlayer, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(carTelemetryData.getTeamColor(carPlayer));
                panelBodyB.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyreTemp(carPlayer, Wheel.REAR_LEFT
                        )));
                panelInnerB.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyrePressure(carPlayer, Wheel.REAR_LEFT)));
            }

            if (carTelemetryData.getBrakeTemperature(carPlayer, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(carTelemetryData.getTeamColor(carPlayer));
                frontLeftOuter.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyreTemp(carPlayer, Wheel.FRONT_LEFT
                        )));
                frontLeftBrakeBar.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyrePressure(carPlayer, Wheel.FRONT_LEFT)));
            }

            if (carTelemetryData.getBrakeTemperature(carPlayer, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(carTelemetryData.getTeamColor(carPlayer));
                frontRightOuter.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyreTemp(carPlayer, Wheel.FRONT_RIGHT
                        )));
                frontRightBrakeBar.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyrePressure(carPlayer, Wheel.FRONT_RIGHT)));
            }

            if (carTelemetryData.getBrakeTemperature(carPlayer, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setFill(carTelemetryData.getTeamColor(carPlayer));
                panelBodyE.setStroke(carTelemetryData.getTeamColor(carPlayer));
                panelBodyE.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyreTemp(carPlayer, Wheel.REAR_RIGHT
                        )));
                panelInnerE.setFill(ColorPalette.getPercentColor(carTelemetryData
                        .getTyrePressure(carPlayer, Wheel.REAR_RIGHT)));
            }

        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
            panelBodyB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            panelInnerB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            frontLeftOuter.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontLeftBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontRightOuter.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            frontRightBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            panelBodyE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());
            panelInnerE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());

        }

        rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyrePressure(carPlayer, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyrePressure(carPlayer, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyrePressure(carPlayer, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyrePressure(carPlayer, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyreTemp(carPlayer, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyreTemp(carPlayer, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyreTemp(carPlayer, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(UnitConversions.formatTemperatureRange(carTelemetryData
                .getTyreTemp(carPlayer, Wheel.REAR_RIGHT), 0, 3, true));
        // Extra texts come from formatPressureText, and the slip and travel bars move only for the
        // car matching the stint count.
        labelExtraB.setText(formatPressureText(carTelemetryData, carPlayer, Wheel.REAR_LEFT));
        frontLeftInfoLabel.setText(formatPressureText(carTelemetryData, carPlayer, Wheel.FRONT_LEFT));
        frontRightInfoLabel.setText(formatPressureText(carTelemetryData, carPlayer, Wheel.FRONT_RIGHT));
        labelExtraE.setText(formatPressureText(carTelemetryData, carPlayer, Wheel.REAR_RIGHT));
        if(carPlayer==SimFeed.getStintCount()){
            updateSuspensionBars(panelTreadB,
                    panelBrakeB,
                    carTelemetryData.getSpeed(carPlayer),
                    carTelemetryData.getSuspensionPosition(Wheel.REAR_LEFT),
                    carTelemetryData.getSuspensionVelocity(Wheel.REAR_LEFT)*20f);
            updateSuspensionBars(frontLeftBrakeBar2,
                    frontLeftBrakeDiskBar,
                    carTelemetryData.getSpeed(carPlayer),
                    carTelemetryData.getSuspensionPosition(Wheel.FRONT_LEFT),
                    carTelemetryData.getSuspensionVelocity(Wheel.FRONT_LEFT)*20f);
            updateSuspensionBars(frontRightBrakeBar2,
                    frontRightBrakeDiskBar,
                    carTelemetryData.getSpeed(carPlayer),
                    carTelemetryData.getSuspensionPosition(Wheel.FRONT_RIGHT),
                    carTelemetryData.getSuspensionVelocity(Wheel.FRONT_RIGHT)*20f);
            updateSuspensionBars(frameTop,
                    frameBottom,
                    carTelemetryData.getSpeed(carPlayer),
                    carTelemetryData.getSuspensionPosition(Wheel.REAR_RIGHT),
                    carTelemetryData.getSuspensionVelocity(Wheel.REAR_RIGHT)*20f);
        }else{
            updateSuspensionBars(panelTreadB,
                    panelBrakeB,
                    0,
                    0,
                    0);
            updateSuspensionBars(frontLeftBrakeBar2,
                    frontLeftBrakeDiskBar,
                    0,
                    0,
                    0);
            updateSuspensionBars(frontRightBrakeBar2,
                    frontRightBrakeDiskBar,
                    0,
                    0,
                    0);
            updateSuspensionBars(frameTop,
                    frameBottom,
                    0,
                    0,
                    0);
        }
        // The wear bars take the tyre surface temperatures as their heights.
        rearLeftBar.setHeight(carTelemetryData.getTyreSurfaceTemp(carPlayer, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(carTelemetryData.getTyreSurfaceTemp(carPlayer, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(carTelemetryData.getTyreSurfaceTemp(carPlayer, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(carTelemetryData.getTyreSurfaceTemp(carPlayer, Wheel.REAR_RIGHT));
    }

    /**
     * The brake temperature value followed by " Psi", plus the surface name line with the
     * penalties option.
     */
    private static String formatPressureText(F12019Data carTelemetryData, int carIndex, Wheel wheel) {
        String brakeInfo = "" + carTelemetryData.getBrakeTemperature(carIndex, wheel) + " Psi";
        if (Settings.isShowPenalties()) {
            brakeInfo += ("\n" + tyreCompoundName(carTelemetryData, wheel, carIndex));
        }
        return brakeInfo;
    }

    /**
     * F1 2020 Extra text: the inner temperature with one digit and " Psi", its difference from the
     * setup value when above 0.05, and the surface line with the penalties option.
     */
    private String formatWheelStatus(TelemetryState activeRacer, int carIndex, Wheel wheel) {
        String sizeInfo = "";

        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        sizeInfo += numberFormat.format(activeRacer.getTyreInnerTemp(carIndex, wheel)) + " Psi";
        double diff = Math.max(activeRacer.getCarSetupEntry(carIndex).getWheelValue(wheel),
                activeRacer.getTyreInnerTemp(carIndex, wheel)) - Math.min(activeRacer.getCarSetupEntry(carIndex).getWheelValue(wheel),
                activeRacer.getTyreInnerTemp(carIndex, wheel));
        // Example: 23.4 against a setup value of 23.0 appends (+0.4), and 22.9 appends (-0.1).
        if (Math.abs(diff) > 0.05) {
            double deflate = activeRacer.getTyreInnerTemp(carIndex, wheel) - activeRacer.getCarSetupEntry(carIndex).getWheelValue(wheel);
            sizeInfo += " (" + (deflate > 0 ? "+" : "") + numberFormat.format(deflate) + ")";
        }
        if (Settings.isShowPenalties()) {
            String surface = "";
            // Tarmac adds an empty line; other surfaces add their upper-cased name.
            if (activeRacer.getTyreWear(carIndex,
                    wheel,
                    activeRacer.getLapDistance(carIndex)) != SurfaceType.TARMAC) {
                surface += activeRacer
                        .getTyreWear(carIndex,
                                wheel,
                                activeRacer.getLapDistance(carIndex)).getDisplayName();
            }
            sizeInfo += "\n" + surface.toUpperCase();
        }
        return sizeInfo;
    }


    private String formatWheelWear(RaceDataHub activePlayer, int carCount, Wheel wheel) {
        String heightInfo = "";
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        heightInfo += numberFormat.format(activePlayer.getWheelTemp(carCount, wheel)) + " Psi";
        double diff = Math.max(activePlayer.getCarSetup(carCount).getTyrePressure(wheel),
                activePlayer.getWheelTemp(carCount, wheel)) - Math.min(activePlayer.getCarSetup(carCount).getTyrePressure(wheel),
                activePlayer.getWheelTemp(carCount, wheel));
        if (Math.abs(diff) > 0.05) {
            double deflate = activePlayer.getWheelTemp(carCount, wheel) - activePlayer.getCarSetup(carCount).getTyrePressure(wheel);
            heightInfo += " (" + (deflate > 0 ? "+" : "") + numberFormat.format(deflate) + ")";
        }

        if (activePlayer.getTyreSurfaceWear(carCount, wheel) > 0.1) {
            heightInfo += "\nBrakeWear\n "+ activePlayer.getTyreSurfaceWear(carCount, wheel);
        }

        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        if (activePlayer.getWheelWear(carCount, wheel) > 0.001) {
            numberFormat.setMaximumFractionDigits(Settings.getWearDecimals());
            numberFormat.setMinimumFractionDigits(Settings.getWearDecimals());
            heightInfo += "\nTyreWear\n    "+ numberFormat.format(activePlayer.getWheelWear(carCount, wheel))+" %";
        }
        if(activePlayer.getWheelDamage(carCount, wheel)> 0.9
                && activePlayer.getWheelDamage(carCount, wheel) > activePlayer.getWheelWear(carCount, wheel)) {
            heightInfo += "\nTyreDamage\n    "+ activePlayer.getWheelDamage(carCount, wheel)+" %";
        }
        if(activePlayer.getBrakeDamage(carCount, wheel) > 0.9) {
            heightInfo += "\nBrakeDamage\n    " + activePlayer.getBrakeDamage(carCount, wheel)+" %";
        }
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        if (Settings.isShowPenalties()) {
            String surface = "";
            if (activePlayer.getTyreSurface(carCount,
                    wheel,
                    activePlayer.getLapTime(carCount)) != RoadSurface.TARMAC) {
                surface += activePlayer
                        .getTyreSurface(carCount,
                                wheel,
                                activePlayer.getLapTime(carCount)).getDescription();
            }
            heightInfo += "\n" + surface.toUpperCase();
        }
        return heightInfo;
    }

    private String formatWheelDamage(F12022Data activeRacer, int carIndex, Wheel wheel) {
        String sizeInfo = "";

        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        sizeInfo += numberFormat.format(activeRacer.getWheelBrakeTemp(carIndex, wheel)) + " Psi";
        double diff = Math.max(activeRacer.getCarSetupEntry(carIndex).getCornerLoad(wheel),
                activeRacer.getWheelBrakeTemp(carIndex, wheel)) - Math.min(activeRacer.getCarSetupEntry(carIndex).getCornerLoad(wheel),
                activeRacer.getWheelBrakeTemp(carIndex, wheel));
        if (Math.abs(diff) > 0.05) {
            double deflate = activeRacer.getWheelBrakeTemp(carIndex, wheel) - activeRacer.getCarSetupEntry(carIndex).getCornerLoad(wheel);
            sizeInfo += " (" + (deflate > 0 ? "+" : "") + numberFormat.format(deflate) + ")";
        }

        if (activeRacer.getWheelTempC(carIndex, wheel) > 0.1) {
            sizeInfo += "\nBrakeWear\n "+ activeRacer.getWheelTempC(carIndex, wheel);
        }

        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        if (activeRacer.getWheelDamage(carIndex, wheel) > 0.001) {
            numberFormat.setMaximumFractionDigits(Settings.getWearDecimals());
            numberFormat.setMinimumFractionDigits(Settings.getWearDecimals());
            sizeInfo += "\nTyreWear\n    "+ numberFormat.format(activeRacer.getWheelDamage(carIndex, wheel))+" %";
        }
        if(activeRacer.getWheelDamageCount(carIndex, wheel)> 0.9
                && activeRacer.getWheelDamageCount(carIndex, wheel) > activeRacer.getWheelDamage(carIndex, wheel)) {
            sizeInfo += "\nTyreDamage\n    "+ activeRacer.getWheelDamageCount(carIndex, wheel)+" %";
        }
        if(activeRacer.getWheelWearLevel(carIndex, wheel) > 0.9) {
            sizeInfo += "\nBrakeDamage\n    " + activeRacer.getWheelWearLevel(carIndex, wheel)+" %";
        }
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        if (Settings.isShowPenalties()) {
            String surface = "";
            if (activeRacer.getSurfaceType(carIndex,
                    wheel,
                    activeRacer.getTotalDistance(carIndex)) != SurfaceType.TARMAC) {
                surface += activeRacer
                        .getSurfaceType(carIndex,
                                wheel,
                                activeRacer.getTotalDistance(carIndex)).getDisplayName();
            }
            sizeInfo += "\n" + surface.toUpperCase();
        }
        return sizeInfo;
    }

    private static void updateSuspensionBars(Rectangle bodyPanel,
                                             Rectangle brakePanel,
                                             double carSpeed,
                                             double wheelSpeed,
                                             double travel) {

        if(carSpeed<5){
            brakePanel.setHeight(0);
            bodyPanel.setHeight(0);
        }
        if(travel >0){
            brakePanel.setHeight(travel * 100);
            brakePanel.setTranslateY(-travel * 100);
        }else{
            brakePanel.setHeight(0);
        }

        // relative wheel slip against the car speed
        double reduceBy = 0;
        if (carSpeed > 0.05) {
            reduceBy = (wheelSpeed - carSpeed) / carSpeed;
        }
        if (reduceBy <= 0) {

            if (Settings.getActiveProfile().isPrimaryMode()) {
                bodyPanel.setTranslateY(reduceBy * 100);
            } else if (Settings.getActiveProfile().isFineMode()) {
                bodyPanel.setTranslateY(reduceBy * 1000);
            }else if (Settings.getActiveProfile().isStandardMode()) {
                bodyPanel.setTranslateY(reduceBy * 100);
            } else if (Settings.getActiveProfile().isHalfScaleMode()) {
                bodyPanel.setHeight(reduceBy * 50);
            } else if (Settings.getActiveProfile().isCoarseMode()) {
                bodyPanel.setTranslateY(reduceBy * 10);
            } else {
                bodyPanel.setTranslateY(reduceBy * 500);
            }
            if (wheelSpeed < 5) {
                bodyPanel.setFill(Color.RED);
            } else {
                bodyPanel.setFill(Color.CRIMSON);
            }
        } else {
            bodyPanel.setTranslateY(0);
            bodyPanel.setFill(Color.GREEN);
        }
        if (Settings.getActiveProfile().isPrimaryMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy * 100));
        } else if (Settings.getActiveProfile().isFineMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy * 1000));
        } else if (Settings.getActiveProfile().isStandardMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy * 100));
        } else if (Settings.getActiveProfile().isHalfScaleMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy * 50));
        } else if (Settings.getActiveProfile().isCoarseMode()) {
            bodyPanel.setHeight(Math.abs(reduceBy) * 10);
        } else {
            bodyPanel.setHeight((Math.abs(reduceBy) * 500));
        }
        Settings.isShowPenalties();
    }

    private void updateRaceStatus(TelemetryState activeRacer, int carIndex) {
        if (activeRacer.isNoPlayer()) {
            deltaLabel.setText("Spectating");
            deltaLabel.setVisible(true);
            return;
        } else {
            if (activeRacer.getSessionExtra() == SafetyCarStatus5.SC_NO_SAFETY_CAR) {
                safetyCarLabel.setVisible(false);
                deltaLabel.setText("");
            } else {
                safetyCarLabel.setText(activeRacer.getSessionExtra().getLabel());
                if (activeRacer.getCarTotalDistance(carIndex) < 0) {
                    deltaLabel.setText(" Delta: -" + TextFormat.formatTimeMillisDouble(Math.abs(activeRacer.getCarTotalDistance(carIndex))) + " ");
                    deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                } else {
                    deltaLabel.setText(" Delta: " + TextFormat.formatTimeMillisDouble(activeRacer.getCarTotalDistance(carIndex)) + " ");
                    deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                }
                safetyCarLabel.setVisible(true);
            }
            if (activeRacer.getFrontWing(carIndex) < 0.01) {
                tcLabel.setText("");
                tcLabel.setVisible(false);
            } else {
                tcLabel.setText(" TC " + (activeRacer.getFrontWing(carIndex) > 0 ? activeRacer.getFrontWing(carIndex) + " " : ""));
                tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                tcLabel.setVisible(true);
            }
            if (activeRacer.getErsDeployed(carIndex) < 0.01) {
                absLabel.setVisible(false);
                absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            } else {
                absLabel.setVisible(true);
                absLabel.setText(" ABS: " + (activeRacer.getErsDeployed(carIndex) == 0 ? "OFF" : "ON "));
                absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }
            if (activeRacer.getSteering(carIndex) < 0.01) {
                if (activeRacer.getGear(carIndex) > 0) {
                    drsLabel.setText(" To DRS: " + activeRacer.getGear(carIndex));
                    drsLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                    drsLabel.setVisible(true);
                } else {
                    if (activeRacer.getBrake(carIndex) == 1) {
                        drsLabel.setText(" DRS Allowed ");
                        drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                        drsLabel.setVisible(true);
                    } else {
                        drsLabel.setText("");
                        drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                        drsLabel.setVisible(false);
                    }
                }
            } else {
                drsLabel.setText(" DRS ON ");
                drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                drsLabel.setVisible(true);
            }

            if (activeRacer.isNoPlayer()) {
                spectatingLabel.setText(" Spectating: " + (activeRacer.isNoPlayer() ? "YES, id " + activeRacer.getEventLapTime() + " " : "NO"));
            } else {
                spectatingLabel.setText("");
            }
            if (activeRacer.getCarStatusFlag(carIndex) < 0.01) {
                lapInvalidLabel.setText("");
                lapInvalidLabel.setVisible(false);
            } else {
                lapInvalidLabel.setText("LAP INVALID");
                lapInvalidLabel.setVisible(true);
                lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            }
            if (activeRacer.getResultStatus(carIndex) == PitStatus.RACING) {
                pitLimiterLabel.setText("");
                pitLimiterLabel.setVisible(false);
            } else {
                pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                if (activeRacer.getDrsState(carIndex) == DrsMode.ON) {
                    pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                    pitLimiterLabel.setText(activeRacer.getResultStatus(carIndex) + ": Pit limiter ON ");
                } else {
                    pitLimiterLabel.setText(activeRacer.getDriverName(carIndex));
                }
                pitLimiterLabel.setVisible(true);

            }
            if (activeRacer.getCarPosition(carIndex) == 4 || activeRacer.getCarPosition(carIndex) == 1) {
                driverStatusLabel.setText("");
                driverStatusLabel.setVisible(false);
            } else {
                driverStatusLabel.setText(activeRacer.getPitStatus(carIndex).getDescription());
                driverStatusLabel.setVisible(true);
            }

            if (activeRacer.getGridPosition(carIndex) == 2) {
                fuelLabel.setText("");
                fuelLabel.setVisible(false);
            } else {
                fuelLabel.setText("Result: " + activeRacer.getGridPosition(carIndex));
                fuelLabel.setVisible(true);
            }
        }

        detailLabel.setVisible(true);
        // Each case starts from sessionTitle(). Switching on a null mode throws
        // NullPointerException.
        switch (activeRacer.getEventType()) {
            case FTLP:
                detailLabel.setText(sessionTitle()
                        + "\n" + activeRacer.getEventType().getDescription()
                        + " " + RaceData2.getDriverName(activeRacer.getEventVehicleIndex())
                        + "\n  " + TextFormat.formatSignedTime(activeRacer.getEventLapTime())
                );
                break;
            case RTMT:
                detailLabel.setText(sessionTitle()
                        + "\n" + activeRacer.getEventType().getDescription()
                        + " " + RaceData2.getDriverName(activeRacer.getEventVehicleIndex())
                );
                break;
            case TMPT:
                detailLabel.setText(sessionTitle()
                        + "\n" + activeRacer.getEventType().getDescription()
                );
                break;
            case CHQF:
                detailLabel.setText(sessionTitle()
                        + "\nChequred flag "
                );
                break;
            case RCWN:
                detailLabel.setText(sessionTitle()
                        + "\nWinner " + RaceData2.getDriverName(activeRacer.getEventVehicleIndex())
                );
                break;
            case PENA:
                detailLabel.setText(sessionTitle()
                        + "\n" + activeRacer.getSessionShortName()
                );
                break;
            default:
                detailLabel.setText(sessionTitle());
                break;
        }
        if (activeRacer.getLobbyCount() > 0 && activeRacer.isSpectating()) {
            detailLabel.setText(detailLabel.getText() + "\nCars In Lobby: " + activeRacer.getLobbyCount());
        }
        if (activeRacer.getCarTelemetryLength() > 0) {
            detailLabel.setText(detailLabel.getText() + "\nSug Gear " + activeRacer.getCarTelemetryLength());
        }
        if (activeRacer.isDrsActive(carIndex)) {
            detailLabel.setText(detailLabel.getText() + "\nDRS Failed");
        }

    }

    private void updateWheels(TelemetryState f1, int v) {
        try {
            if (f1.getPresence(v, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(f1.getOutlineColor(v));
                panelBodyB.setFill(ColorPalette.getTemperatureColor(f1.getSurfaceTemperature(v, Wheel.REAR_LEFT)));
                panelInnerB.setFill(ColorPalette.getTemperatureColor(f1.getInnerTemperature(v, Wheel.REAR_LEFT)));
            }
            if (f1.getPresence(v, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(f1.getOutlineColor(v));
                frontLeftOuter.setFill(ColorPalette.getTemperatureColor(f1.getSurfaceTemperature(v, Wheel.FRONT_LEFT)));
                frontLeftBrakeBar.setFill(ColorPalette.getTemperatureColor(f1.getInnerTemperature(v, Wheel.FRONT_LEFT)));
            }
            if (f1.getPresence(v, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(f1.getOutlineColor(v));
                frontRightOuter.setFill(ColorPalette.getTemperatureColor(f1.getSurfaceTemperature(v, Wheel.FRONT_RIGHT)));
                frontRightBrakeBar.setFill(ColorPalette.getTemperatureColor(f1.getInnerTemperature(v, Wheel.FRONT_RIGHT)));
            }
            if (f1.getPresence(v, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setFill(f1.getOutlineColor(v));
                panelBodyE.setStroke(f1.getOutlineColor(v));
                panelBodyE.setFill(ColorPalette.getTemperatureColor(f1.getSurfaceTemperature(v, Wheel.REAR_RIGHT)));
                panelInnerE.setFill(ColorPalette.getTemperatureColor(f1.getInnerTemperature(v, Wheel.REAR_RIGHT)));
            }
        } catch (NullPointerException en) {
            RaceTelemetryHub.logException(en);
            panelBodyB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            panelInnerB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            frontLeftOuter.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontLeftBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontRightOuter.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            frontRightBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            panelBodyE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());
            panelInnerE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());
        }
        rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(UnitConversions.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(UnitConversions.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(UnitConversions.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        labelExtraB.setText(formatWheelStatus(f1, v, Wheel.REAR_LEFT));
        frontLeftInfoLabel.setText(formatWheelStatus(f1, v, Wheel.FRONT_LEFT));
        frontRightInfoLabel.setText(formatWheelStatus(f1, v, Wheel.FRONT_RIGHT));
        labelExtraE.setText(formatWheelStatus(f1, v, Wheel.REAR_RIGHT));
        if (v == SimFeed.getStintCount()) {
            updateSuspensionBars(panelTreadB, panelBrakeB, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.REAR_LEFT), f1.getSuspensionVelocity(Wheel.REAR_LEFT) * 20.0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.FRONT_LEFT), f1.getSuspensionVelocity(Wheel.FRONT_LEFT) * 20.0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.FRONT_RIGHT), f1.getSuspensionVelocity(Wheel.FRONT_RIGHT) * 20.0);
            updateSuspensionBars(frameTop, frameBottom, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.REAR_RIGHT), f1.getSuspensionVelocity(Wheel.REAR_RIGHT) * 20.0);
        } else {
            updateSuspensionBars(panelTreadB, panelBrakeB, 0, 0, 0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frameTop, frameBottom, 0, 0, 0);
        }
        rearLeftBar.setHeight(f1.getBarHeight(v, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(f1.getBarHeight(v, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(f1.getBarHeight(v, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(f1.getBarHeight(v, Wheel.REAR_RIGHT));
    }

    private void updateWheels(RaceDataHub f1, int v) {
        try {
            if (f1.getPresence(v, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(f1.getOutlineColor(v));
                panelBodyB.setFill(ColorPalette.getTemperatureColor(f1.getSurfaceTemperature(v, Wheel.REAR_LEFT)));
                panelInnerB.setFill(ColorPalette.getTemperatureColor(f1.getInnerTemperature(v, Wheel.REAR_LEFT)));
            }
            if (f1.getPresence(v, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(f1.getOutlineColor(v));
                frontLeftOuter.setFill(ColorPalette.getTemperatureColor(f1.getSurfaceTemperature(v, Wheel.FRONT_LEFT)));
                frontLeftBrakeBar.setFill(ColorPalette.getTemperatureColor(f1.getInnerTemperature(v, Wheel.FRONT_LEFT)));
            }
            if (f1.getPresence(v, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(f1.getOutlineColor(v));
                frontRightOuter.setFill(ColorPalette.getTemperatureColor(f1.getSurfaceTemperature(v, Wheel.FRONT_RIGHT)));
                frontRightBrakeBar.setFill(ColorPalette.getTemperatureColor(f1.getInnerTemperature(v, Wheel.FRONT_RIGHT)));
            }
            if (f1.getPresence(v, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setFill(f1.getOutlineColor(v));
                panelBodyE.setStroke(f1.getOutlineColor(v));
                panelBodyE.setFill(ColorPalette.getTemperatureColor(f1.getSurfaceTemperature(v, Wheel.REAR_RIGHT)));
                panelInnerE.setFill(ColorPalette.getTemperatureColor(f1.getInnerTemperature(v, Wheel.REAR_RIGHT)));
            }
        } catch (NullPointerException en) {
            RaceTelemetryHub.logException(en);
            panelBodyB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            panelInnerB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            frontLeftOuter.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontLeftBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontRightOuter.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            frontRightBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            panelBodyE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());
            panelInnerE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());
        }
        rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(UnitConversions.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(UnitConversions.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(UnitConversions.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        labelExtraB.setText(formatWheelWear(f1, v, Wheel.REAR_LEFT));
        frontLeftInfoLabel.setText(formatWheelWear(f1, v, Wheel.FRONT_LEFT));
        frontRightInfoLabel.setText(formatWheelWear(f1, v, Wheel.FRONT_RIGHT));
        labelExtraE.setText(formatWheelWear(f1, v, Wheel.REAR_RIGHT));
        if (v == SimFeed.getStintCount()) {
            updateSuspensionBars(panelTreadB, panelBrakeB, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.REAR_LEFT), f1.getSuspensionVelocity(Wheel.REAR_LEFT) * 20.0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.FRONT_LEFT), f1.getSuspensionVelocity(Wheel.FRONT_LEFT) * 20.0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.FRONT_RIGHT), f1.getSuspensionVelocity(Wheel.FRONT_RIGHT) * 20.0);
            updateSuspensionBars(frameTop, frameBottom, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.REAR_RIGHT), f1.getSuspensionVelocity(Wheel.REAR_RIGHT) * 20.0);
        } else {
            updateSuspensionBars(panelTreadB, panelBrakeB, 0, 0, 0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frameTop, frameBottom, 0, 0, 0);
        }
        rearLeftBar.setHeight(f1.getBarHeight(v, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(f1.getBarHeight(v, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(f1.getBarHeight(v, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(f1.getBarHeight(v, Wheel.REAR_RIGHT));
    }

    /**
     * Same layout as the other overloads, for a F12022Data source. The info labels use the
     * damage text here.
     */
    private void updateWheels(F12022Data j, int v) {
        try {
            if (j.getPresence(v, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(j.getOutlineColor(v));
                panelBodyB.setFill(ColorPalette.getTemperatureColor(j.getSurfaceTemperature(v, Wheel.REAR_LEFT)));
                panelInnerB.setFill(ColorPalette.getTemperatureColor(j.getInnerTemperature(v, Wheel.REAR_LEFT)));
            }
            if (j.getPresence(v, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(j.getOutlineColor(v));
                frontLeftOuter.setFill(ColorPalette.getTemperatureColor(j.getSurfaceTemperature(v, Wheel.FRONT_LEFT)));
                frontLeftBrakeBar.setFill(ColorPalette.getTemperatureColor(j.getInnerTemperature(v, Wheel.FRONT_LEFT)));
            }
            if (j.getPresence(v, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(j.getOutlineColor(v));
                frontRightOuter.setFill(ColorPalette.getTemperatureColor(j.getSurfaceTemperature(v, Wheel.FRONT_RIGHT)));
                frontRightBrakeBar.setFill(ColorPalette.getTemperatureColor(j.getInnerTemperature(v, Wheel.FRONT_RIGHT)));
            }
            if (j.getPresence(v, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setFill(j.getOutlineColor(v));
                panelBodyE.setStroke(j.getOutlineColor(v));
                panelBodyE.setFill(ColorPalette.getTemperatureColor(j.getSurfaceTemperature(v, Wheel.REAR_RIGHT)));
                panelInnerE.setFill(ColorPalette.getTemperatureColor(j.getInnerTemperature(v, Wheel.REAR_RIGHT)));
            }
        } catch (NullPointerException en) {
            RaceTelemetryHub.logException(en);
            panelBodyB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            panelInnerB.setFill(TelemetryChannel3.SUSP_POS_RL.getCurrentColor());
            frontLeftOuter.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontLeftBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FL.getCurrentColor());
            frontRightOuter.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            frontRightBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FR.getCurrentColor());
            panelBodyE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());
            panelInnerE.setFill(TelemetryChannel3.SUSP_POS_RR.getCurrentColor());
        }
        rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(j.getInnerTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(j.getInnerTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(j.getInnerTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(j.getInnerTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(UnitConversions.formatTemperatureRange(j.getSurfaceTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(UnitConversions.formatTemperatureRange(j.getSurfaceTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(j.getSurfaceTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(UnitConversions.formatTemperatureRange(j.getSurfaceTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        labelExtraB.setText(formatWheelDamage(j, v, Wheel.REAR_LEFT));
        frontLeftInfoLabel.setText(formatWheelDamage(j, v, Wheel.FRONT_LEFT));
        frontRightInfoLabel.setText(formatWheelDamage(j, v, Wheel.FRONT_RIGHT));
        labelExtraE.setText(formatWheelDamage(j, v, Wheel.REAR_RIGHT));
        if (v == SimFeed.getStintCount()) {
            updateSuspensionBars(panelTreadB, panelBrakeB, j.getSuspensionScale(v), j.getSuspensionPosition(Wheel.REAR_LEFT), j.getSuspensionVelocity(Wheel.REAR_LEFT) * 20.0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, j.getSuspensionScale(v), j.getSuspensionPosition(Wheel.FRONT_LEFT), j.getSuspensionVelocity(Wheel.FRONT_LEFT) * 20.0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, j.getSuspensionScale(v), j.getSuspensionPosition(Wheel.FRONT_RIGHT), j.getSuspensionVelocity(Wheel.FRONT_RIGHT) * 20.0);
            updateSuspensionBars(frameTop, frameBottom, j.getSuspensionScale(v), j.getSuspensionPosition(Wheel.REAR_RIGHT), j.getSuspensionVelocity(Wheel.REAR_RIGHT) * 20.0);
        } else {
            updateSuspensionBars(panelTreadB, panelBrakeB, 0, 0, 0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frameTop, frameBottom, 0, 0, 0);
        }
        rearLeftBar.setHeight(j.getBarHeight(v, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(j.getBarHeight(v, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(j.getBarHeight(v, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(j.getBarHeight(v, Wheel.REAR_RIGHT));
    }

    public final void hideHints() {
        if (hintsVisible) {
            hintText1.setVisible(false);
            brakeTempText.setVisible(false);
            hintText3.setVisible(false);
            bodyText.setVisible(false);
            footerText.setVisible(false);
            extrasText.setVisible(false);
            carcassTempText.setVisible(false);
            engineTempsText.setVisible(false);
            hintsVisible = false;
        } else {
            hintText1.setVisible(false);
            brakeTempText.setVisible(false);
            hintText3.setVisible(false);
            bodyText.setVisible(false);
            footerText.setVisible(false);
            extrasText.setVisible(false);
            carcassTempText.setVisible(false);
            engineTempsText.setVisible(false);
        }
    }

    private void onSliderChanged(Slider s, ObservableValue<? extends Number> ov, Number old_val, Number new_val) {
        s.setValue(new_val.intValue());
        Settings.setSliderValue((int) s.getValue());
        CarTelemetry e = null;
        updateFrame(history);
    }

    private void onCheckBoxChanged(CheckBox check, ActionEvent ae) {
        Settings.setShowHistory(check.isSelected());
        if (Settings.getActiveProfile().isAcc()) {
            showSessionEntry(SimFeed.getAccData(), history);
        } else {
            CarTelemetry e = null;
            updateFrame(history);
        }
    }

    private static void onMouseNoOp5(MouseEvent e) {
    }

    private void onToggleForces(ActionEvent ae) {
        Settings.setShowForces(!Settings.isShowForces());
        CarTelemetry e = null;
        updateFrame(history);
    }

    private void onToggleOverlay(ActionEvent ae) {
        Settings.setShowOverlay(!Settings.isShowOverlay());
        CarTelemetry e = null;
        updateFrame(history);
    }

    private void onToggleTrail(ActionEvent ae) {
        Settings.setShowTrail(!Settings.isShowTrail());
        Settings.isShowTrail();
        CarTelemetry e = null;
        updateFrame(history);
    }

    private static void onMouseNoOp6(MouseEvent e) {
    }

    private static void onMouseNoOp8(MouseEvent e) {
    }

    private static void onMouseNoOp9(MouseEvent e) {
    }

    private static void onMouseNoOp10(MouseEvent e) {
    }

    private static void onMouseNoOp11(MouseEvent e) {
    }

    private static void onMouseNoOp12(MouseEvent e) {
    }

    private static void onMouseNoOp13(MouseEvent e) {
    }

    private static void onMouseNoOp14(MouseEvent e) {
    }

    private void onMouseAddBackPane(Pane pane, MouseEvent event) {
        backPane = new Pane();
        pane.getChildren().add(backPane);
    }

    /**
     * Draws the traction circle for the feed chosen in settings, with the fuel per lap and the ERS
     * delta of the lap being recorded. The switch has no default, so any other feed draws nothing.
     */
    private void onFeedSelected(ActionEvent event) {
        try {
            switch (Settings.getActiveProfile()) {
                case FEED_F12018 -> showTimingData(SimFeed.getF12018Data(), dataSource.getContext().getLapTimes().getFuelPerLap(), dataSource.getContext().getCurrentLap().getDeltaTime());
                case FEED_F12019 -> showMeasuredData(SimFeed.getF12019Data(), dataSource.getContext().getLapTimes().getFuelPerLap(), dataSource.getContext().getCurrentLap().getDeltaTime());
                case FEED_F12020 -> showTeamStatus(SimFeed.getF12020Data(), dataSource.getContext().getLapTimes().getFuelPerLap(), dataSource.getContext().getCurrentLap().getDeltaTime());
                case FEED_F12021 -> showDriverStatus(SimFeed.getF12021Data(), dataSource.getContext().getLapTimes().getFuelPerLap(), dataSource.getContext().getCurrentLap().getDeltaTime());
                case FEED_F12022 -> showCarStatus(SimFeed.getF12022Data(), dataSource.getContext().getLapTimes().getFuelPerLap(), dataSource.getContext().getCurrentLap().getDeltaTime());
            }
        } catch (Exception ee) {
            // ignored
        }
    }

    private void onMouseShowSnapshot(MouseEvent e) {
        final Stage dialog = new Stage();
        BorderPane dialogVbox = new BorderPane();
        SnapshotParameters param;
        (param = new SnapshotParameters()).setFill(ColorPalette.getNeutralColor());
        Pane newPane = new Pane();
        WritableImage wrImg = bottomCanvas.snapshot(param, null);
        ImageView imgView = new ImageView(wrImg);
        Button cButton;
        cButton = new Button("Save Image");
        cButton.setOnAction(ee -> onSaveSnapshot(dialog, param, ee));
        newPane.getChildren().addAll(imgView, cButton);
        dialogVbox.setCenter(newPane);
        Scene dialogScene = new Scene(dialogVbox);
        dialog.setScene(dialogScene);
        dialog.setOnCloseRequest(event -> closeSnapshotWindow(dialog, event));
        dialog.showAndWait();
    }

    private static void closeSnapshotWindow(Stage st, WindowEvent e) {
        st.close();
    }

    private void onSaveSnapshot(Stage st, SnapshotParameters param, ActionEvent e) {
        FileChooser fileChooser;
        (fileChooser = new FileChooser()).setTitle("Select filename for the traction circle image ...");
        ExtensionFilter extFilter = new ExtensionFilter("png files (*.png)", "*.png");
        fileChooser.setInitialDirectory(new File(dataSource.getCore().getDataRoot()));
        new SimpleDateFormat("YYYY-MM-dd");
        fileChooser.setInitialFileName("Traction_circle_" + Settings.getActiveProfile().getShortName() + "_" + RaceTelemetryHub.getCurrentSession().getShortName() + "_" + AppInfo.dateFormat.format(new Date()) + ".png");
        fileChooser.getExtensionFilters().add(extFilter);
        File file;
        if ((file = fileChooser.showSaveDialog(st)) != null) {
            try {
                WritableImage wrImg = new WritableImage((int) bottomCanvas.getWidth(), (int) bottomCanvas.getHeight());
                param.setFill(ColorPalette.getNeutralColor());
                bottomCanvas.snapshot(param, wrImg);
                ImageIO.write(SwingFXUtils.fromFXImage(wrImg, null), "png", file);
            } catch (IOException en) {
                RaceTelemetryHub.logException(en);
            }
        }
    }

    private void onHideHints(ActionEvent e) {
        hideHints();
    }

    /**
     * Draws one frame for the active feed and keeps it, so the sidebar handlers can draw it again
     * after a setting changes. The F1 feeds draw from their own data for the selected car; the
     * others draw the traction circle and gauges from the frame and the wheels from their feed.
     */
    public final void updateFrame(CarTelemetry carTelemetry) {
        history = carTelemetry;
        double rangeX = dataSource.getContext().getLapTimes().getFuelPerLap();
        double rangeY = dataSource.getContext().getCurrentLap().getDeltaTime();
        switch (Settings.getActiveProfile()) {
            case FEED_F12018 -> showTimingData(SimFeed.getF12018Data(), rangeX, rangeY);
            case FEED_F12019 -> showMeasuredData(SimFeed.getF12019Data(), rangeX, rangeY);
            case FEED_F12020 -> showTeamStatus(SimFeed.getF12020Data(), rangeX, rangeY);
            case FEED_F12021 -> showDriverStatus(SimFeed.getF12021Data(), rangeX, rangeY);
            case FEED_F12022 -> showCarStatus(SimFeed.getF12022Data(), rangeX, rangeY);
            case FEED_ACC -> {
                updateWheelRates(carTelemetry);
                showSessionEntry(SimFeed.getAccData(), carTelemetry);
            }
            case FEED_RF2 -> showRaceEntry(SimFeed.getRf2Data(), carTelemetry);
            case FEED_R3E -> {
                drawData(carTelemetry);
                drawOverlay(canvas, carTelemetry);
                updateSessionDisplay(SimFeed.getR3eData());
                updateEngineDisplay(SimFeed.getR3eData());
                updateTyreStats(SimFeed.getR3eData());
                updateBrakeStats(SimFeed.getR3eData());
                resetMessage();
            }
            case FEED_KARTKRAFT -> {
                drawData(carTelemetry);
                drawOverlay(canvas, carTelemetry);
                resetTyreDisplay(SimFeed.getKartKraftData());
                resetMessage();
            }
            default -> {
                drawData(carTelemetry);
                drawOverlay(canvas, carTelemetry);
                updateWheelReadings(carTelemetry);
                updateWheelRates(carTelemetry);
                switch (Settings.getActiveProfile()) {
                    case FEED_AC -> {
                        setTyreColors(SimFeed.getAcData(), panelBodyB, panelInnerB, Wheel.REAR_LEFT);
                        setTyreColors(SimFeed.getAcData(), frontLeftOuter, frontLeftBrakeBar, Wheel.FRONT_LEFT);
                        setTyreColors(SimFeed.getAcData(), frontRightOuter, frontRightBrakeBar, Wheel.FRONT_RIGHT);
                        setTyreColors(SimFeed.getAcData(), panelBodyE, panelInnerE, Wheel.REAR_RIGHT);
                        labelExtraB.setText(tyreDetailText(SimFeed.getAcData(), Wheel.REAR_LEFT));
                        frontLeftInfoLabel.setText(tyreDetailText(SimFeed.getAcData(), Wheel.FRONT_LEFT));
                        frontRightInfoLabel.setText(tyreDetailText(SimFeed.getAcData(), Wheel.FRONT_RIGHT));
                        labelExtraE.setText(tyreDetailText(SimFeed.getAcData(), Wheel.REAR_RIGHT));
                    }
                    case FEED_AMS2 -> {
                        labelExtraB.setText(tyreInfoText(SimFeed.getAms2Data(), Wheel.REAR_LEFT));
                        frontLeftInfoLabel.setText(tyreInfoText(SimFeed.getAms2Data(), Wheel.FRONT_LEFT));
                        frontRightInfoLabel.setText(tyreInfoText(SimFeed.getAms2Data(), Wheel.FRONT_RIGHT));
                        labelExtraE.setText(tyreInfoText(SimFeed.getAms2Data(), Wheel.REAR_RIGHT));
                    }
                    case FEED_PC2 -> {
                        labelExtraB.setText(tyreTempText(SimFeed.getPc2Data(), Wheel.REAR_LEFT));
                        frontLeftInfoLabel.setText(tyreTempText(SimFeed.getPc2Data(), Wheel.FRONT_LEFT));
                        frontRightInfoLabel.setText(tyreTempText(SimFeed.getPc2Data(), Wheel.FRONT_RIGHT));
                        labelExtraE.setText(tyreTempText(SimFeed.getPc2Data(), Wheel.REAR_RIGHT));
                    }
                    case FEED_DR1, FEED_DR2, FEED_GRID2 -> refreshTcLabels();
                    default -> {
                    }
                }
                resetMessage();
            }
        }
    }

    /**
     * Empties the traction-circle trail and redraws the empty grid, for a new session.
     */
    public final void clear() {
        historyX.clear();
        historyY.clear();
        drawGrid();
    }
}
