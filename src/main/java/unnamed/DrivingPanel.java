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

/**
 * Panel laid out as three columns: carPane on the left at a preferred 290 wide, infoPane in the
 * middle taking the rest, and backPane2 on the right at one eighth of the panel width.
 */
public final class DrivingPanel extends Pane {
    private final boolean enabled = true;
    private final TelemetryApp dataSource;
    ComboBox carSelector;
    private VBox bodyBox;
    /**
     * Static and overwritten by each constructor with the history length. The history series and
     * the dot array are sized from it.
     */
    private static int instanceCount;
    private final BoundedList historyX;
    private final BoundedList historyY;
    private final Circle[] dots;

    private final DecimalFormat numberFormat;

    private final DecimalFormatSymbols formatSymbols;

    private double angle;
    private Pane carPane;
    private Pane infoPane;
    private Pane backPane2;
    private Circle hub;
    private Circle redDot;
    private Arc arcIndicator;
    /**
     * Static and reassigned by every constructor from the active feed, so the panel built last
     * decides the value for all instances. It sets the spacing of the gauge rings.
     */
    private static double ANGLE_LIMIT = 30.001;
    private Pane gaugeContainer;
    private double centerX;
    private double centerY;
    private GraphicsContext dialContext;
    private GraphicsContext bottomContext;
    private Canvas dialCanvas;
    private Canvas bottomCanvas;
    private Canvas canvas;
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
    private Label detailLabel;
    private Label spacerLabel;
    private Rectangle aeroBar;
    private Rectangle bandGreen;
    private Text leftText;
    private Text endText;
    private Label broadGenLabel;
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
     * The constructor can only lower this to 400. It is never raised back to 480 here, so once one
     * panel lowers it, later panels start from 400.
     */
    private static int PANEL_HEIGHT = 480;
    private Text engineTempsText;
    /**
     * All vertical offsets in infoPane start from info height divided by this. For example, a
     * height of 800 gives a base of 40, which puts bandGreen at 40 - 20 = 20.
     */
    private int heightDivisor = 20;
    private Circle greenDot;
    private Circle accentDot;

    /**
     * Builds the whole layout from the active Settings profile and writes the static fields above,
     * so building a second panel changes shared state.
     */
    public DrivingPanel(TelemetryApp dataSource, final String id, final String styleClass) {
        this.redDot = new Circle(6.0, Color.RED);
        // Up to three fraction digits with no padding. For example, 2.30349 prints as "2.303" and
        // 1234.5 prints as "1234.5".
        this.numberFormat = new DecimalFormat("########.###");
        this.formatSymbols = new DecimalFormatSymbols();
        this.greenDot = new Circle(4.0, Color.GREEN);
        this.accentDot = new Circle(6.0, ColorPalette.getCoralColor());
        this.dataSource = dataSource;
        // The symbols are changed before they are handed to the format, because DecimalFormat
        // keeps its own copy. This forces '.' as the separator whatever the default locale is.
        this.formatSymbols.setDecimalSeparator('.');
        this.numberFormat.setDecimalFormatSymbols(this.formatSymbols);
        // Without this, large values could pick up locale grouping marks, for example "1,234.5".
        this.numberFormat.setGroupingUsed(false);
        this.setId(id);
        this.getStyleClass().add(styleClass);
        // length of the history trail depends on the feed
        int historySize;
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
        // This must be set before the arrays and the dot loop below, so that historyX, historyY
        // and dots all have the same length and their indices line up.
        DrivingPanel.instanceCount = historySize;
        this.historyX = new BoundedList(DrivingPanel.instanceCount);
        this.historyY = new BoundedList(DrivingPanel.instanceCount);
        this.dots = new Circle[DrivingPanel.instanceCount];
        final DrivingPanel self = this;
        this.carPane = new Pane();
        self.carPane.setPrefWidth(290.0);
        self.carPane.prefHeightProperty().bind(self.heightProperty());
        // This must run before the ring loop, which reads ANGLE_LIMIT. Values such as 30.001 give
        // 4 rings, 22.001 gives 6, 40.001 gives 3 and 15.001 gives 9.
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
                // In debug mode an unlisted feed fails loudly. Otherwise it falls back to a 40
                // offset and the 30.001 spacing.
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
        // The canvas is 10 narrower than carPane and shifted 5 to the right, which leaves a 5
        // margin on each side. The gauge container below uses the same margins.
        self2.canvas.widthProperty().bind(self2.carPane.widthProperty().subtract(10));
        self2.canvas.setHeight(500.0);
        self2.canvas.setTranslateX(5.0);
        car.getChildren().add(self2.canvas);
        final Pane pane = car;
        final DrivingPanel self3 = self2;
        self2.gaugeContainer = new Pane();
        self3.centerX = self3.centerY = 141.55010000000001;
        new Circle(self3.centerX, self3.centerY, 281.1).setFill(ColorPalette.getNeutralColor());
        self3.gaugeContainer.prefWidthProperty().bind(pane.widthProperty().subtract(10));
        // Both dimensions are bound to the width, so the gauge area stays square as the pane
        // resizes.
        self3.gaugeContainer.prefHeightProperty().bind(pane.widthProperty().subtract(10));
        // The ring count is floor(281.1 / (2 * ANGLE_LIMIT)), so the outer radius never exceeds
        // 140.55, half of the 281.1 square. Rings are added largest first because each one is
        // filled, and a smaller ring added earlier would be covered by a larger one.
        for (int ring = (int) (281.1 / (2.0 * DrivingPanel.ANGLE_LIMIT)); ring > 0; --ring) {
            final Circle ringCircle = new Circle(self3.centerX, self3.centerY, ring * DrivingPanel.ANGLE_LIMIT);
            ringCircle.setFill(ColorPalette.getNeutralColor());
            ringCircle.setStroke(ColorPalette.getCoralColor());
            ringCircle.setStrokeWidth(1.0);
            self3.gaugeContainer.getChildren().add(ringCircle);
        }
        final Line lineV = new Line(self3.centerX, 0.0, self3.centerX, 281.1);
        final Line lineH = new Line(0.0, self3.centerY, 281.1, self3.centerY);
        lineV.setStroke(ColorPalette.getSurfaceColor());
        lineH.setStroke(ColorPalette.getSurfaceColor());
        // Every trail dot starts at the gauge centre. There is one dot per history slot.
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
        // The bottom canvas is exactly five times the dial canvas: 281.1 * 5 = 1405.5 and 221.1 *
        // 5 = 1105.5. Its crosshair is therefore drawn at centerX * 5 and centerY * 5.
        self3.dialCanvas = new Canvas(281.1, 221.10000000000002);
        self3.bottomCanvas = new Canvas(1405.5, 1105.5);
        self3.dialCanvas.setOnMouseClicked(e -> self3.onDialCanvasClicked(e));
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
        // Placed 3 below the 281.1-high gauge square so the dial sits just under it.
        self3.dialCanvas.setTranslateY(284.1);
        // Child order is paint order. The crosshair and dial are added after the rings and dots so
        // they draw over them. The hub, the marker dots and the arcs come later still, so they end
        // up on top.
        self3.gaugeContainer.getChildren().addAll(lineV, lineH, self3.dialCanvas);
        self3.hub = new Circle(self3.centerX, self3.centerY, 10.001);
        self3.hub.setFill(ColorPalette.getNeutralColor());
        self3.hub.setStroke(ColorPalette.getSurfaceColor());
        self3.gaugeContainer.getChildren().add(self3.hub);
        self3.gaugeContainer.getChildren().add(self3.accentDot);
        self3.accentDot.setFill(Color.BLACK);
        self3.accentDot.setStroke(ColorPalette.getCoralColor());
        self3.gaugeContainer.getChildren().add(self3.redDot);
        self3.gaugeContainer.getChildren().add(self3.greenDot);
        // JavaFX measures angles counter-clockwise from 3 o'clock, and a negative length sweeps
        // clockwise. Starting at 225 with a length of -270 leaves a 90 degree gap at the bottom. A
        // radius of 132 plus half the 13 stroke reaches 138.5, which stays inside the 140.55
        // half-square.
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
        self3.arcIndicator.setCenterY(self3.centerY);
        self3.arcIndicator.setRadiusX(132.0);
        self3.arcIndicator.setRadiusY(132.0);
        // The arc covers 90.5 down to 89.5, a 1 degree sliver centred on 12 o'clock.
        self3.arcIndicator.setStartAngle(90.5);
        self3.arcIndicator.setLength(-1.0);
        self3.arcIndicator.setStrokeWidth(13.0);
        self3.arcIndicator.setStroke(Color.YELLOW);
        self3.arcIndicator.setFill(Color.TRANSPARENT);
        self3.gaugeContainer.getChildren().add(self3.arcIndicator);
        self3.getChildren().add(self3.gaugeContainer);
        self2.gaugeContainer.setTranslateX(5.0);
        // The vertical position of the gauge depends on the feed. In debug mode an unlisted feed
        // throws, the same way as the switch above.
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
        // A JavaFX node has only one parent, so this add moves the container out of the panel's
        // own children and into carPane.
        car.getChildren().add(self2.gaugeContainer);
        (self.backPane2 = new Pane()).prefWidthProperty().bind(self.widthProperty().divide(8));
        // Binding x to the panel width minus the pane's own width keeps the column pinned to the
        // right edge.
        self.backPane2.translateXProperty().bind(self.widthProperty().subtract(self.backPane2.widthProperty()));
        self.backPane2.prefHeightProperty().bind(self.heightProperty());
        final Pane back = self.backPane2;
        final DrivingPanel self4 = self;
        final VBox box = new VBox(5.0);
        box.setTranslateY(30.0);
        box.setTranslateX(15.0);
        self4.safetyCarLabel = new Label(" SC ");
        self4.safetyCarLabel.getStyleClass().add("scdrv");
        box.getChildren().add(self4.safetyCarLabel);
        box.getChildren().add(self4.deltaLabel = new Label("2.303"));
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
        if (RaceTelemetryHub.isTestMode()) {
            self4.detailLabel = new Label("Stuff here");
        } else {
            self4.detailLabel = new Label("");
        }
        box.getChildren().add(self4.detailLabel);
        box.getChildren().add(self4.spacerLabel = new Label(" "));
        back.getChildren().add(box);
        (self.infoPane = new Pane()).getStyleClass().add("bordersviolet");
        // Takes the width left between the two other columns. For example, a panel 1600 wide gives
        // backPane2 200 and carPane 290, so info is 1110 wide at x = 290.
        self.infoPane.prefWidthProperty().bind(self.widthProperty().subtract(self.backPane2.widthProperty()).subtract(self.carPane.widthProperty()));
        self.infoPane.translateXProperty().bind(self.carPane.widthProperty());
        self.infoPane.prefHeightProperty().bind(self.heightProperty());
        final Pane info = self.infoPane;
        final DrivingPanel self5 = self;
        try {
            // && binds tighter than ||, so the null check guards getHeight(). Any exception is
            // logged and construction goes on with PANEL_HEIGHT unchanged.
            if (Settings.getMinimapHeight() < 900 || Settings.getSlotS() != null && Settings.getSlotS().getHeight() < 900) {
                DrivingPanel.PANEL_HEIGHT = 400;
            }
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }
        (self5.broadGenLabel = new Label("Broad Gen")).getStyleClass().add("events");
        info.getChildren().add(self5.broadGenLabel);
        self5.broadGenLabel.setTranslateX(5.0);
        self5.broadGenLabel.setTranslateY(11.0);
        self5.broadGenLabel.setVisible(false);
        if (Settings.getActiveProfile().hidesBroadcast()) {
            self5.broadGenLabel.setVisible(false);
        } else {
            self5.broadGenLabel.setVisible(true);
        }
        (self5.alarmLabel = new Label("Broad Player")).getStyleClass().add("events");
        info.getChildren().add(self5.alarmLabel);
        self5.alarmLabel.setTranslateX(5.0);
        self5.alarmLabel.setTranslateY(30.0);
        self5.alarmLabel.setVisible(false);
        if (Settings.getActiveProfile().hidesBroadcast()) {
            self5.alarmLabel.setVisible(false);
        } else {
            self5.alarmLabel.setVisible(true);
        }
        (self5.carNameLabel = new Label("Car name")).getStyleClass().add("componentdata");
        info.getChildren().add(self5.carNameLabel);
        self5.carNameLabel.setTranslateX(5.0);
        // Kept 25 above the bottom as the panel resizes. It is visible only in debug mode.
        self5.carNameLabel.translateYProperty().bind(self5.heightProperty().subtract(25));
        self5.carNameLabel.setVisible(false);
        if (RaceTelemetryHub.isDebugMode()) {
            self5.carNameLabel.setVisible(true);
        }
        (self5.bandGreen = new Rectangle(160.0, 45.0)).setOnMouseClicked(e -> onBandGreenClicked(e));
        self5.bandGreen.getStyleClass().add("borders");
        self5.bandGreen.setFill(Color.AZURE);
        self5.bandGreen.setStroke(ColorPalette.getSurfaceColor());
        // The left edge sits 20 right of centre. aeroBar mirrors it with its right edge 20 left of
        // centre, leaving a 40 gap. With info 1110 wide, aeroBar is at 375 and bandGreen at 575.
        self5.bandGreen.translateXProperty().bind(info.widthProperty().divide(2).add(20));
        // divide(int) takes the value at bind time, so later changes to heightDivisor do not move
        // already-bound nodes.
        self5.bandGreen.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).subtract(20));
        (self5.endText = new Text()).getStyleClass().add("componentdata");
        self5.endText.translateXProperty().bind(info.widthProperty().divide(2).add(20 + 10));
        self5.endText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(5));
        (self5.aeroBar = new Rectangle(160.0, 45.0)).setOnMouseClicked(e -> onAeroBarClicked(e));
        self5.aeroBar.getStyleClass().add("borders");
        self5.aeroBar.setFill(Color.AZURE);
        self5.aeroBar.setStroke(ColorPalette.getSurfaceColor());
        self5.aeroBar.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.aeroBar.widthProperty().add(20)));
        self5.aeroBar.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).subtract(20));
        (self5.leftText = new Text()).getStyleClass().add("componentdata");
        self5.leftText.translateXProperty().bind(info.widthProperty().divide(2).subtract(50 + 20));
        self5.leftText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(5));
        // The nodes are created either way but are only shown when the profile is not a special
        // car.
        if (!Settings.getActiveProfile().isSpecialCar()) {
            info.getChildren().addAll(self5.aeroBar, self5.bandGreen, self5.leftText, self5.endText);
        }
        final Line line2;
        (line2 = new Line()).startXProperty().bind(info.widthProperty().divide(2).subtract(160));
        line2.startYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(165));
        line2.endXProperty().bind(info.widthProperty().divide(2).subtract(190));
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
        self5.buildTyreWidgets(info);
        (self5.waterBar = new Rectangle(130.0, 130.0)).setFill(ColorPalette.getNeutralColor());
        self5.waterBar.setStroke(ColorPalette.getSurfaceColor());
        self5.waterBar.setOnMouseClicked(e -> onWaterBarClicked(e));
        // Centred by subtracting half its own bound width, so it stays centred if the width
        // changes.
        self5.waterBar.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.waterBar.widthProperty().divide(2)));
        self5.waterBar.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(350));
        (self5.engineText = new Text()).getStyleClass().add("componentdata");
        self5.engineText.translateXProperty().bind(info.widthProperty().divide(2).subtract(20));
        self5.engineText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(365));
        if (Settings.getActiveProfile().hasExhaustTemps()) {
            self5.engineTempsText = new Text("Exhaust temp");
        } else {
            self5.engineTempsText = new Text("Engine temps");
        }
        self5.engineTempsText.setFill(ColorPalette.getSurfaceColor());
        self5.engineTempsText.translateXProperty().bind(self5.engineText.translateXProperty().subtract(20));
        self5.engineTempsText.translateYProperty().bind(self5.engineText.translateYProperty().subtract(20));
        (self5.oilBar = new Rectangle(70.0, 140.0)).setFill(ColorPalette.getNeutralColor());
        self5.oilBar.setStrokeWidth(10.0);
        self5.oilBar.setStroke(ColorPalette.getSurfaceColor());
        self5.oilBar.setOnMouseClicked(e -> onOilBarClicked(e));
        self5.oilBar.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.oilBar.widthProperty().divide(2)));
        self5.oilBar.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(380));
        self5.oilBar.getStyleClass().add("border");
        self5.oilBar.setFill(Color.AZURE);
        (self5.oilWaterText = new Text("100C")).getStyleClass().add("damagelabel");
        self5.oilWaterText.translateXProperty().bind(info.widthProperty().divide(2).subtract(20));
        // With exhaust temps the text moves 47 higher, to sit by the different caption above it.
        if (Settings.getActiveProfile().hasExhaustTemps()) {
            self5.oilWaterText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(450).subtract(47));
        } else {
            self5.oilWaterText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(450));
        }
        (self5.brakeRect = new Rectangle(20.0, 40.0)).setFill(ColorPalette.getNeutralColor());
        self5.brakeRect.setStroke(ColorPalette.getSurfaceColor());
        self5.brakeRect.setOnMouseClicked(e -> onBrakeRectClicked(e));
        self5.brakeRect.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.brakeRect.widthProperty().divide(2)));
        self5.brakeRect.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(530));
        self5.brakeLabel = new Label();
        self5.brakeLabel.getStyleClass().add("componentdata");
        // An offset of 24 from the left edge of the 20-wide brake rectangle places the label 4
        // past its right edge.
        self5.brakeLabel.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.brakeRect.widthProperty().divide(2)).add(24));
        self5.brakeLabel.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(534));
        (self5.alertRect = new Rectangle(280.0, 55.0)).setFill(ColorPalette.getNeutralColor());
        self5.alertRect.setStroke(ColorPalette.getSurfaceColor());
        self5.alertRect.setOnMouseClicked(e -> onAlertRectClicked(e));
        self5.alertRect.translateXProperty().bind(info.widthProperty().divide(2).subtract(self5.alertRect.widthProperty().divide(2)));
        self5.alertRect.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(640));
        (self5.aeroDamText = new Text("Rear")).getStyleClass().add("componentdata");
        self5.aeroDamText.translateXProperty().bind(info.widthProperty().divide(2).subtract(20));
        self5.aeroDamText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(665));
        (self5.gearText = new Text("")).getStyleClass().add("tyredata");
        self5.gearText.translateXProperty().bind(info.widthProperty().divide(2).subtract(80));
        self5.gearText.translateYProperty().bind(info.heightProperty().divide(self5.heightDivisor).add(720));
        // These widgets appear only for feeds that are neither open-wheel, kart nor bike.
        if (!Settings.getActiveProfile().isOpenWheel() && !Settings.getActiveProfile().isKartFeed() && !Settings.getActiveProfile().isBikeFeed()) {
            info.getChildren().addAll(self5.waterBar, self5.brakeRect, self5.oilBar, self5.alertRect, self5.engineText, self5.engineTempsText, self5.oilWaterText, self5.brakeLabel, self5.aeroDamText, self5.gearText);
        }
        // Later children paint over earlier ones, so backPane2 draws over the other two columns
        // where they overlap.
        self.getChildren().addAll(self.carPane, self.infoPane, self.backPane2);
        // Always created, so carSelector is non-null even when the profile needs no feed selector.
        self.carSelector = new ComboBox();
        if (Settings.getActiveProfile().needsFeedSelector()) {
            self.rebuildFeedSelector();
        }
        // Runs once. onTimelineFinished fires a single time, 240 seconds after construction.
        final Timeline timeline = new Timeline(new KeyFrame(Duration.seconds(240.0), e -> self.onTimelineFinished(e), new KeyValue[0]));
        timeline.setCycleCount(1);
        timeline.play();
        // The size at construction is only a starting value. The bindings below make the clip
        // follow the panel, so content translated down, such as the gauge at 290 to 380, cannot
        // draw past the panel.
        final Rectangle rectangle = new Rectangle(self.getWidth(), self.getHeight());
        self.setClip(rectangle);
        rectangle.heightProperty().bind(self.heightProperty());
        rectangle.widthProperty().bind(self.widthProperty().subtract(1));
        final DrivingPanel self6 = this;
        self6.bodyBox = new VBox();
        self6.bodyBox.setId("drivingvboxSidebar");
        self6.bodyBox.getStyleClass().add("sidebar");
        final CheckBox damageBox = new CheckBox("Damage");
        damageBox.setTooltip(new Tooltip("Display damage percentage as text."));
        // Each checkbox starts from the Settings getter used here and reports changes through its
        // handler.
        damageBox.setSelected(Settings.isAutomaticEventDetection());
        damageBox.setOnAction(e -> self6.onDamageToggled(e));
        self6.bodyBox.getChildren().add(damageBox);
        if (Settings.getActiveProfile().hasExhaustTemps()) {
            final CheckBox cb = new CheckBox("Extra         \nTyretemps");
            cb.setSelected(Settings.isHideOverlay());
            cb.setOnAction(e -> self6.onExtraTyreTempsToggled(e));
            self6.bodyBox.getChildren().add(cb);
            final CheckBox ecb = new CheckBox("Tyrewear");
            ecb.setSelected(Settings.isDisplayForcesReversed());
            ecb.setOnAction(e -> self6.onTyreWearToggled(e));
            self6.bodyBox.getChildren().add(ecb);
        }
        if (Settings.getActiveProfile().hasRaceEvents() || Settings.getActiveProfile().hasRaceHistory() || Settings.getActiveProfile().hasLapEvents()) {
            final CheckBox cb = new CheckBox("Many events");
            cb.setTooltip(new Tooltip("Show history of the race events on the side.\nIf disabled, only the latest event text will be shown."));
            cb.setSelected(Settings.isUseFahrenheit());
            cb.setOnAction(e -> self6.onManyEventsToggled(cb, e));
            self6.bodyBox.getChildren().add(cb);
        }
        if (Settings.getActiveProfile().hasTyreWearDigits() || Settings.getActiveProfile().hasExhaustTemps() || Settings.getActiveProfile().hasRaceEvents() || Settings.getActiveProfile().hasRaceHistory() || Settings.getActiveProfile().hasMultiClass() || Settings.getActiveProfile().hasSectorDigits()) {
            final Label label = new Label("Tyrewear digits");
            // Snap-to-ticks with a tick unit of 1 keeps user choices to whole steps from 0 to 5.
            final Slider slider = new Slider(0.0, 5.0, Settings.isInIp());
            slider.setBlockIncrement(1.0);
            slider.setMajorTickUnit(1.0);
            slider.setSnapToTicks(true);
            slider.setMaxWidth(100.0);
            slider.valueProperty().addListener((observable, oldValue, newValue) -> self6.onTyreWearDigitsChanged(slider, observable, oldValue, newValue));
            self6.bodyBox.getChildren().addAll(label, slider);
        }
    }
}
