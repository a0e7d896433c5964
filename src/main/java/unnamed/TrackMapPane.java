/*
 * Builds a JavaFX track map: an outer Pane clips an oversized rotatingPane that stacks four
 * canvases, 21 zone groups, one 41-pixel pane per car, selection dots and pit markers, beside a
 * sidebar VBox of settings controls. Handlers change scale, rotation, pan or a Settings flag, then
 * mostly call saveView and refresh, which repaints each layer separately. toScreenX and toScreenY
 * map world Z to screen x and world X to screen y. updateCars takes each sample, and
 * onZonesUpdated rebuilds turn markers and the saved per-track view. Zone Line nodes keep screen
 * coordinates, so rebuildLapLines must follow view changes.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Properties;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.FillRule;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.shape.StrokeLineJoin;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * The Class TrackMapPane. The map with the track, the cars and the sidebar.
 *
 */
public final class TrackMapPane extends Pane {

	/** The Game telemetry. */
	private final TelemetryApp session;

	/** The rotating pane that allows rotation and zoom. */
	Pane rotatingPane;

	/** The sidebar. */
	private VBox sidebar;

	/** label for repair time. */
	private Label repairLabel;

	/** The track canvas. */
	private Canvas trackCanvas;
	/** The lines canvas. */
	private Canvas linesCanvas;
	/** The driven canvas. */
	private Canvas drivenCanvas;
	/** The multilap canvas. */
	private Canvas multilapCanvas;

	/** Spare groups, not used. */
	private final Group[] spareGroups = new Group[21];

	/** user rotation of the map. */
	private double rotation = 0.0;
	/** user scale of the map. */
	private double scale = 1.0;
	
	/** The slider for pitstop length. */
	private Slider pitstopSlider;
	/** label with the pitstop length. */
	private Label pitstopLabel;
	
	/** The oppo pitstop slider for pitstop length. */
	private Slider oppoPitstopSlider;
	/** label with the oppo pitstop length. */
	private Label oppoPitstopLabel;

	/** how many players can we have. */
	private static int maxCars = FeedParams.getFeedSampleCount();
	/** The carPanes. */
	private Pane[] carPanes;
	/** The carLabels. */
	private Label[] carLabels;
	/** The carDots. */
	private Circle[] carDots;

	/** toggle to render all on twice dimensions. */
	private boolean oversized = true;

	/** selected car. */
	private int selectedCar = 0;

	/** for debugging: lines drawn and time. */
	private Label statsLabel;

	
	/** Marker of player's pitstop spot. */
	private Rectangle playerMarker;

	/** Marker of opponent's pitstop spot. */
	private Rectangle referenceMarker;

	/** The transparent button. */
	private Button transparentButton;

	/** if false, we wont clear the driven canvas before redraw. */
	private boolean clearOnRedraw = false;
	/** flag true will change all bgs to transparent. */
	boolean transparentMode = false;
	
	/** re-use (clearing on every call) heavily used label StringBuilder. */
	private final StringBuilder labelBuilder = new StringBuilder();
	
	/** Unused StringBuilder. */
	private final StringBuilder tempBuilder = new StringBuilder();

	/** The selection dot. */
	private Circle selectionDot;
	
	/** The other selection dot. */
	private Circle otherSelectionDot;

	/** only as a diagnostic. */
	private long linesDrawn = 0L;

	/** measured time of rebuilding the lap lines in ns. */
	private long drawTimeNanos = 0L;

	/** The zone groups with lap lines. */
	private final Group[] sectorGroups = new Group[21];

	/** The highlighted zone index, for debug painting. */
	private int highlightIndex = -1;

	/** The color index of the highlighted zone, for debug painting. */
	private int colorIndex = 1;

	/** The needs redraw flag. */
	boolean needsRedraw = false;

	/** The pan x. */
	double panX = 0.0;

	/** The pan y. */
	double panY = 0.0;

	/** last given position. */
	private CarTelemetry previousPosition = null;
	
	/** oppo pitstop length in seconds. */
	private double oppoPitstopSeconds = 25.0;
	
	/** Label for the selected car. */
	private Label selectedLabel; 

	/** The gap markers. One such object for each turn in the lap */
	private final ArrayList<Pane> gapMarkers = new ArrayList<Pane>();


	/** static text with controls. */
	private Label helpLabel;

	/**
	 * Instantiates a new track map pane.
	 *
	 * @param session we use as data and configuration holder
	 * @param id map element ID for css properties
	 * @param styleClassName css style class name
	 */
	public TrackMapPane(final TelemetryApp session, final String id, final String styleClassName) {
		super();
		this.session = session;
		this.setId(id);
		this.getStyleClass().add(styleClassName);

		// rotatingPane is the node that setRotate turns. Every map layer is its child, so track,
		// lines, cars and markers rotate together, while helpLabel and statsLabel are added to
		// this pane and stay upright.
		this.rotatingPane = new Pane();
		// transparentMode still holds its false initializer here, so these backgrounds only apply
		// if that initializer is changed. Transparency is otherwise applied later by refresh and
		// by the transparent button.
		if (transparentMode) {
			this.setBackground(ColorPalette.outerBackground);
			this.rotatingPane.setBackground(ColorPalette.mapBackground);
		}
		// With oversized set, rotatingPane is twice this pane's size and shifted back by half of
		// it, so its centre sits on the visible centre and rotation pivots there. For an 800x600
		// pane it becomes 1600x1200, translated by (-400, -300).
		if (oversized) {
			this.rotatingPane.prefWidthProperty().bind(this.widthProperty().multiply(2));
			this.rotatingPane.prefHeightProperty().bind(this.heightProperty().multiply(2));

			this.rotatingPane.translateXProperty().bind(this.widthProperty().divide(-2));
			this.rotatingPane.translateYProperty().bind(this.heightProperty().divide(-2));
		} else {
			// Without oversized the rotating pane matches this one exactly, and the canvases below
			// double themselves instead.
			this.rotatingPane.prefWidthProperty().bind(this.widthProperty());
			this.rotatingPane.prefHeightProperty().bind(this.heightProperty());
		}
		
		this.getChildren().add(this.rotatingPane);

		this.trackCanvas = new Canvas();

		/*
		 * mouse actions on the map
		 */
		this.rotatingPane.addEventHandler(MouseEvent.ANY, new MapMouseHandler(this));
		// Each node gets its own MapMouseHandler built on this map: the canvas one covers presses
		// on the drawn track, and the pane one covers the rest of the rotating area.
		this.trackCanvas.addEventHandler(MouseEvent.ANY, new MapMouseHandler(this));

		// clip the pane
		final Rectangle r = new Rectangle(this.getWidth() * 2, this.getHeight());
		// The starting size read from getWidth() and getHeight() is replaced at once by the
		// bindings below. The clip follows this pane's height and reaches 400 pixels past its
		// right edge, so anything beyond that is cut off.
		this.setClip(r);
		r.heightProperty().bind(this.heightProperty());
		r.widthProperty().bind(this.widthProperty().add(400));

		// Either branch gives the canvases twice this pane's size. Here they equal the already
		// doubled rotatingPane; in the else branch they double a normal-sized rotatingPane and
		// shift back by half.
		if (oversized) {
			this.trackCanvas.widthProperty().bind(this.rotatingPane.widthProperty());
			this.trackCanvas.heightProperty().bind(this.rotatingPane.heightProperty());
		} else {
			this.trackCanvas.widthProperty().bind(this.rotatingPane.widthProperty().multiply(2));
			this.trackCanvas.heightProperty().bind(this.rotatingPane.heightProperty().multiply(2));
			this.trackCanvas.translateXProperty().bind(this.rotatingPane.widthProperty().divide(-2));
			this.trackCanvas.translateYProperty().bind(this.rotatingPane.heightProperty().divide(-2));
		}

		this.rotatingPane.getChildren().add(this.trackCanvas);

		// canvas for ideal, blue and red lines
		this.linesCanvas = new Canvas();
		// Every later canvas binds its size and translation to trackCanvas, so all layers share
		// one coordinate space and one toScreenX/toScreenY mapping. The order of the add calls
		// sets the stacking: track at the bottom, then lines, driven and multilap.
		this.linesCanvas.widthProperty().bind(this.trackCanvas.widthProperty());
		this.linesCanvas.heightProperty().bind(this.trackCanvas.heightProperty());
		this.linesCanvas.translateXProperty().bind(this.trackCanvas.translateXProperty());
		this.linesCanvas.translateYProperty().bind(this.trackCanvas.translateYProperty());
		this.rotatingPane.getChildren().add(this.linesCanvas);

		// As laps are driven, we paint here a new line.
		this.drivenCanvas = new Canvas();
		this.drivenCanvas.widthProperty().bind(this.trackCanvas.widthProperty());
		this.drivenCanvas.heightProperty().bind(this.trackCanvas.heightProperty());
		this.drivenCanvas.translateYProperty().bind(this.trackCanvas.translateYProperty());
		this.drivenCanvas.translateXProperty().bind(this.trackCanvas.translateXProperty());
		this.rotatingPane.getChildren().add(this.drivenCanvas);

		// The caption is drawn at the canvas's size at this moment, before layout has given it its
		// bound size. It stays until clearDrivenCanvas or onZonesUpdated clears the canvas.
		GraphicsContext gctx = this.drivenCanvas.getGraphicsContext2D();
		gctx.setStroke(Color.AQUA);
		gctx.strokeText("DRIVEN LINES", this.drivenCanvas.getWidth() / 2.0, this.drivenCanvas.getHeight() / 2.0);

		// refresh MULTILAP canvas every time for all multilaps
		this.multilapCanvas = new Canvas();
		this.multilapCanvas.widthProperty().bind(this.trackCanvas.widthProperty());
		this.multilapCanvas.heightProperty().bind(this.trackCanvas.heightProperty());
		this.multilapCanvas.translateYProperty().bind(this.trackCanvas.translateYProperty());
		this.multilapCanvas.translateXProperty().bind(this.trackCanvas.translateXProperty());
		this.rotatingPane.getChildren().add(this.multilapCanvas);

		// The 21 zone groups sit above the canvases and get their Line children in
		// rebuildLapLines. They are indexed by RaceData2.getMinisectorIndex, so minisector indices
		// must stay below 21.
		for (int i = 0; i < this.sectorGroups.length; i++) {
			this.sectorGroups[i] = new Group();
			this.rotatingPane.getChildren().add(this.sectorGroups[i]);
		}

		/*
		 * car dots with labels
		 */
		TrackMapPane currentMapPane = this;
		// maxCars is read from FeedParams.getFeedSampleCount() once, when the class loads, and
		// fixes the number of car panes. updateCars and updateCarLabels index these arrays by car
		// index.
		carPanes = new Pane[maxCars];
		carDots = new Circle[maxCars];
		carLabels = new Label[maxCars];
		for (int i = 0; i < carPanes.length; i++) {
			// carIndex is a final copy of i for the click handler. An index equal to
			// SimFeed.getStintCount() is treated as the player, here and in carLabelText,
			// updateCars and styleCarLabel.
			final int carIndex = i;
			carPanes[i] = new Pane();
					
			// A click records the car in selectedCar. styleCarLabel highlights it with aibox-red,
			// and the opponent pitstop slider and updateCars pass it to updateReferenceMarker.
			carPanes[i].setOnMouseClicked(event  -> {
					if (carIndex == SimFeed.getStintCount()) {
						selectedLabel.setText(" Selected: " + Settings.getPlayerTla());
					} else {
						selectedLabel.setText(" Selected: " + RaceData2.getDriverNameShort(carIndex));
					} 
					selectedCar = carIndex;
				});
			// The fixed 41 by 41 pane centres the dot at (20.5, 20.5). updateCarLabels and the
			// rally branch of updateCars subtract 20.5 from the screen point so the dot centre
			// lands on the car. The label sits 30.5 pixels right and 12.5 pixels down from the
			// pane corner.
			carPanes[i].setMinWidth(41);
			carPanes[i].setMaxWidth(41);
			carPanes[i].setMinHeight(41);
			carPanes[i].setMaxHeight(41);
			carPanes[i].toFront();

			carLabels[i] = new Label("AI " + i + "\nLabel");
			carLabels[i].getStyleClass().add("ailabel");
			carLabels[i].getStyleClass().add("aibox");
			carLabels[i].getStyleClass().add("aibox-no-flag");

			carLabels[i].setTranslateX(41 - 10.5);
			carLabels[i].setTranslateY(25 / 2d);

			carDots[i] = new Circle(41 / 2d, 41 / 2d, 7, Color.GREENYELLOW);
			carDots[i].setStrokeWidth(3);
			carPanes[i].getChildren().addAll(carDots[i], carLabels[i]);
			
			this.rotatingPane.getChildren().add(carPanes[i]);
			carPanes[i].toFront();
		}


		/* selection dot */
		selectionDot = new Circle(0.0, 0.0, 7);
		// Both selection dots start at the origin and are moved only by updateSelectedDot and
		// updateOtherDot. They are added after the car panes, so they draw above them.
		selectionDot.setFill(ColorPalette.getSelectionFill());
		selectionDot.setStrokeWidth(3);
		selectionDot.setStroke(ColorPalette.getSelectionStroke());
		selectionDot.setOpacity(0.7);
		rotatingPane.getChildren().add(selectionDot);
		selectionDot.setVisible(true);
		selectionDot.toFront();
		
		/* other selection dot */
		otherSelectionDot = new Circle(0.0, 0.0, 7);
		otherSelectionDot.setFill(ColorPalette.getOtherSelectionFill());
		otherSelectionDot.setStrokeWidth(3);
		otherSelectionDot.setStroke(ColorPalette.getSelectionStroke());
		otherSelectionDot.setOpacity(0.7);
		rotatingPane.getChildren().add(otherSelectionDot);

		
		// The 19-pixel pit markers are placed by subtracting 10 from the screen point, which
		// centres the square on the target spot. playerMarker marks the player's rejoin spot and
		// referenceMarker marks the selected car's.
		playerMarker = new Rectangle(19, 19);
		playerMarker.setFill(Settings.getPitMarkerFill());
		playerMarker.setStroke(ColorPalette.pitMarkerStroke);
		playerMarker.setStrokeWidth(3);
		playerMarker.setOpacity(0.8);
		this.rotatingPane.getChildren().add(playerMarker);

		referenceMarker = new Rectangle(19, 19);
		referenceMarker.setFill(Color.RED);
		referenceMarker.setStroke(Color.WHITE);
		referenceMarker.setStrokeWidth(3);
		referenceMarker.setOpacity(0.8);
		this.rotatingPane.getChildren().add(referenceMarker);

		/*
		 * From here on it is all about keyboard and mouse actions.
		 */
		this.setOnScroll(event -> {
			currentMapPane.rotatingPane.getWidth();
			currentMapPane.rotatingPane.getHeight();
			// Shortcut plus scroll rotates by 5 degrees per event. Plain scroll zooms by 0.05 per
			// event, or by 0.5 with Shift, which also switches to the horizontal delta.
			double zoomPower = 1.0;
			double moveBy = 0.05;

			double eventVal = event.getDeltaY();
			// Rotation wraps only past plus or minus 360, so 360 plus 5 gives 365, which becomes
			// 5; the value stays between -360 and 360.
			if (event.isShortcutDown()) {
				if (eventVal > 0) {
					currentMapPane.rotation += 5;
					if (currentMapPane.rotation > 360) {
						currentMapPane.rotation = currentMapPane.rotation - 360;
					}
					currentMapPane.rotatingPane.setRotate(currentMapPane.rotation);
				}

				if (eventVal < 0) {
					currentMapPane.rotation -= 5;
					if (currentMapPane.rotation < -360) {
						currentMapPane.rotation = currentMapPane.rotation + 360;
					}
					currentMapPane.rotatingPane.setRotate(currentMapPane.rotation);
				}
			} else {

				if (event.isShiftDown()) {
					eventVal = event.getDeltaX();
					zoomPower = 10d;
				}
				event.isAltDown();
				
				// Zooming out never lets scale fall below the current step. With scale 0.3 and a
				// Shift step of 0.5, 0.3 minus 0.5 gives -0.2, which is raised to 0.5, so a large
				// step can end up raising the scale.
				final double amountToZoom = zoomPower * moveBy;
				if (eventVal > 0) {
					currentMapPane.scale += amountToZoom;
				}
				if (eventVal < 0) {
					currentMapPane.scale -= amountToZoom;
					if (currentMapPane.scale <= amountToZoom) {
						currentMapPane.scale = amountToZoom;
					}
				}
				// The zone lines are rebuilt at once because their Line nodes hold screen
				// coordinates computed with the old scale. Rotation needs no rebuild, since it
				// turns the whole rotatingPane.
				currentMapPane.rebuildLapLines();
			}
		
			
			// needsRedraw is set on both paths, so the next sidebar handler that checks it
			// rebuilds the zone lines again before its own redraw.
			needsRedraw = true;
			saveView();
			refresh();
		});


		/* keyboard use on map is rare */
		this.setOnKeyPressed(event -> {
			// Every key press, handled or not, ends with saveView and refresh.
			final KeyCode keyPressed = event.getCode();
			if (keyPressed == null) {
				return;
			}
			
			switch (keyPressed) {
			// R turns the map by 5 degrees, backwards with Control. Unlike the scroll handler and
			// adjustView, this path does not wrap the rotation at 360.
			case R:
				if (event.isControlDown()) {
					rotation -= 5;
					currentMapPane.rotatingPane.setRotate(rotation);
				} else {
					rotation += 5;
					currentMapPane.rotatingPane.setRotate(rotation);
				}
				saveView();
				break;
			// Q ends the whole JVM at once through System.exit, without saving anything beyond
			// what the handlers already stored.
			case Q:
				System.exit(0);
				break;
			default:
				// no impact on other keys
			}
			
			saveView();
			refresh();
		});

		/* refresh if map gets resized */
		this.rotatingPane.widthProperty().addListener((InvalidationListener) observable -> refresh());
		// Size changes of rotatingPane, which follow this pane through the bindings, trigger a
		// full refresh so the canvases repaint at their new size.
		this.rotatingPane.heightProperty().addListener((InvalidationListener) observable -> refresh());

		// statsLabel is always created because refresh and drawBestLaps write to it on every call.
		// It is only placed on screen in debug mode, 300 pixels left of the right edge.
		statsLabel = new Label("------");
		if(RaceTelemetryHub.isDebugMode()) {
			this.getChildren().add(statsLabel);	
			statsLabel.translateXProperty().bind(this.widthProperty().subtract(300));				
		}

		helpLabel = new Label("Mouse Scroll zoooms in\n" 
		+ "SHIFT + Mouse Scroll zooms in faster\n" + "CTRL + Mouse Scroll rotates the map\n" + "Mouse drag moves the map");
		this.getChildren().add(helpLabel);
		helpLabel.setVisible(true);
		helpLabel.setTranslateX(150);
		helpLabel.setTranslateY(40);
		helpLabel.toFront();
		// The help text hides itself once, after 4 times 60, that is 240, seconds; ti runs a
		// single cycle.
		final Timeline ti = new Timeline(new KeyFrame(Duration.seconds(4 * 60), event -> {
			helpLabel.setVisible(false);
		}));
		ti.setCycleCount(1);
		ti.play();

		/*
		 * here starts sidepanel build
		 */
		sidebar = new VBox(2);
		// Most sidebar checkboxes follow one pattern. They flip the stored Settings flag rather
		// than read the box, restyle through applyCheckStyle, save, rebuild the zone lines if
		// needsRedraw is set, and refresh. Each box starts selected from the same flag, which
		// keeps box and setting in step.
		this.sidebar.setId("largemapv2sidebar");
		this.sidebar.getStyleClass().add("sidebar");

		final CheckBox fillRacingLineCheckbox = new CheckBox(" Fill map ");
		fillRacingLineCheckbox.setSelected(Settings.isFillMap());
		fillRacingLineCheckbox.setTooltip(new Tooltip("Enable/disalbe mapfill with colors."));
		applyCheckStyle(fillRacingLineCheckbox, fillRacingLineCheckbox.isSelected());
		fillRacingLineCheckbox.setOnAction(e -> {
			// Fill map toggles the flag that drawTrack and drawRoute read; nothing changes on
			// screen until refresh repaints trackCanvas.
			Settings.setFillMap(!Settings.isFillMap());
			applyCheckStyle(fillRacingLineCheckbox, fillRacingLineCheckbox.isSelected());
			
			Settings.save();

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});
		this.sidebar.getChildren().addAll(new Label(" "), fillRacingLineCheckbox);

		final CheckBox sectorsCheckBox = new CheckBox("Show sectors ");
		sectorsCheckBox.setSelected(Settings.isShowSectors());
		sectorsCheckBox.setTooltip(new Tooltip("Indicate different sectors with different colors."));
		applyCheckStyle(sectorsCheckBox, sectorsCheckBox.isSelected());
		sectorsCheckBox.setOnAction(event -> {
			
			Settings.setShowSectors(!Settings.isShowSectors());
			applyCheckStyle(sectorsCheckBox, sectorsCheckBox.isSelected());

			Settings.save();
			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});
		this.sidebar.getChildren().addAll(sectorsCheckBox);


		final CheckBox turnNumbersCheckBox = new CheckBox("Show Turn numbers ");
		turnNumbersCheckBox.setSelected(Settings.isShowTurnNumbers());
		turnNumbersCheckBox.setTooltip(new Tooltip("Show turn numbers on the map"));
		applyCheckStyle(turnNumbersCheckBox, turnNumbersCheckBox.isSelected());
		turnNumbersCheckBox.setOnAction(event -> {
			
			Settings.setShowTurnNumbers(!Settings.isShowTurnNumbers());
			applyCheckStyle(turnNumbersCheckBox, turnNumbersCheckBox.isSelected());

			// The turn markers are shown or hidden here directly, because drawTrack only moves
			// them and skips that work while turn numbers are off.
			if (!Settings.isShowTurnNumbers()) {
				for (Pane n : this.gapMarkers) {
					n.setVisible(false);
				}
			} else {
				for (Pane n : this.gapMarkers) {
					n.setVisible(true);
				}
			}

			Settings.save();
			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});
		this.sidebar.getChildren().addAll(turnNumbersCheckBox);

		final CheckBox showPitlaneCheckbox = new CheckBox("Show pitlane ");
		showPitlaneCheckbox.setSelected(Settings.isShowPitlane());
		showPitlaneCheckbox.setTooltip(new Tooltip("Show the pitlane on the map."));
		applyCheckStyle(showPitlaneCheckbox, showPitlaneCheckbox.isSelected());
		showPitlaneCheckbox.setOnAction(event -> {
			
			Settings.setShowPitlane(!Settings.isShowPitlane());
			applyCheckStyle(showPitlaneCheckbox, showPitlaneCheckbox.isSelected());

			Settings.save();
			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});
		this.sidebar.getChildren().add(showPitlaneCheckbox);

		final CheckBox selectionPointsCheckBox = new CheckBox("Show selection point(s)");
		selectionPointsCheckBox.setSelected(Settings.isShowSelectionPoints());
		applyCheckStyle(selectionPointsCheckBox, Settings.isShowSelectionPoints());
		selectionPointsCheckBox.setTooltip(
				new Tooltip("Show cursor(s) set in other views, i.e. Telemetry, Comparison, DNA or multilap."));
		selectionPointsCheckBox.setOnAction(event -> {
			
			Settings.setShowSelectionPoints(!Settings.isShowSelectionPoints());
			applyCheckStyle(selectionPointsCheckBox, Settings.isShowSelectionPoints());

			Settings.save();
			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}

			// This handler does not call refresh; it only sets the dots' visibility.
			// updateSelectedDot or updateOtherDot hide a dot again when its sample is null.
			if (!Settings.isShowSelectionPoints()) {
				selectionDot.setVisible(false);
				otherSelectionDot.setVisible(false);
			} else {
				selectionDot.setVisible(true);
				otherSelectionDot.setVisible(true);	
			}
		});
		this.sidebar.getChildren().addAll(selectionPointsCheckBox);

		/*
		 * show / hide AI cars multiplayer.
		 */
		final CheckBox showOppoMP = new CheckBox("MP: Show AI ");
		showOppoMP.setTooltip(new Tooltip("In multiplayer session, show AI car"));
		showOppoMP.setSelected(Settings.isShowMultiplayerAi());
		applyCheckStyle(showOppoMP, showOppoMP.isSelected());

		showOppoMP.setOnAction(e -> {
			
			// The MP AI flag is read in updateCars and updateCarLabels to skip or hide non-human
			// cars in online sessions.
			Settings.setShowMultiplayerAi(!Settings.isShowMultiplayerAi());
			applyCheckStyle(showOppoMP, showOppoMP.isSelected());
			
			Settings.save();
			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});

		this.sidebar.getChildren().addAll(new Label(" "), showOppoMP);

		// ideal line
		final CheckBox showIdealLine = new CheckBox("Show ideal line ");
		showIdealLine.setTooltip(new Tooltip("Show optimal/ideal racing line."));
		showIdealLine.setSelected(Settings.isShowIdealLine());
		applyCheckStyle(showIdealLine, Settings.isShowIdealLine());

		showIdealLine.setOnAction(e -> {
		
			// The ideal line lives on linesCanvas, so drawBestLaps(true) repaints just that layer
			// and resets the line counter, without a full refresh.
			Settings.setShowIdealLine((!Settings.isShowIdealLine()));
			applyCheckStyle(showIdealLine, Settings.isShowIdealLine());
			
			Settings.save();

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			drawBestLaps(true);

		});

		this.sidebar.getChildren().addAll(new Label(" "), showIdealLine);

		// BLUE line
		final CheckBox showBlueLine = new CheckBox("Show BLUE LINE ");
		showBlueLine.setTooltip(new Tooltip("Show BLUE LINE."));
		showBlueLine.setSelected(Settings.isShowBlueLine());
		applyCheckStyle(showBlueLine, Settings.isShowBlueLine());
		showBlueLine.setOnAction(e -> {
			
			Settings.setShowBlueLine(!Settings.isShowBlueLine());
			
			Settings.save();
			applyCheckStyle(showBlueLine, Settings.isShowBlueLine());
			// refresh repeats this drawing with its own counter reset, so statsLabel ends up
			// showing the refresh pass.
			drawBestLaps(true);

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});
		this.sidebar.getChildren().addAll(showBlueLine);

		// RED line
		final CheckBox showRedLine = new CheckBox("Show RED LINE ");
		showRedLine.setTooltip(new Tooltip("Show RED LINE."));
		showRedLine.setSelected(Settings.isShowRedLine());
		applyCheckStyle(showRedLine, Settings.isShowRedLine());
		showRedLine.setOnAction(e -> {
		
			Settings.setShowRedLine(!Settings.isShowRedLine());
			applyCheckStyle(showRedLine, Settings.isShowRedLine());
			Settings.save();

			drawBestLaps(true);

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});
		this.sidebar.getChildren().addAll(showRedLine);

		// Multilap lines
		final CheckBox showMultilap = new CheckBox("Show Multilap lines ");
		showMultilap.setTooltip(new Tooltip("Show multilap lines."));
		showMultilap.setSelected(Settings.isShowMultilapLines());
		// The canvas visibility is set from the stored flag at start-up, so multilap lines stay
		// hidden without any redraw when the setting is off.
		multilapCanvas.setVisible(Settings.isShowMultilapLines());
		applyCheckStyle(showMultilap, Settings.isShowMultilapLines());
		showMultilap.setOnAction(e -> {

			Settings.setShowMultilapLines(!Settings.isShowMultilapLines());
			applyCheckStyle(showMultilap, Settings.isShowMultilapLines());

			Settings.save();
			
			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}

			// Turning the setting on repaints the multilap canvas before showing it; turning it
			// off only hides the canvas.
			if (!Settings.isShowMultilapLines()) {
				multilapCanvas.setVisible(false);
			} else {
				drawMultilap(true);
				multilapCanvas.setVisible(true);
				refresh();
			}
		});
		this.sidebar.getChildren().addAll(showMultilap);

		// The driven-line control exists only in debug mode. Outside it the canvas is hidden
		// whatever the stored flag says, though updateCars still draws into it when the flag is
		// set.
		if (RaceTelemetryHub.isDebugMode()) {
			// driven line
			final CheckBox showDriven = new CheckBox("Show driven line ");
			showDriven.setTooltip(new Tooltip("Show all lines driven this session."));
			showDriven.setSelected(Settings.isShowDrivenLine());

			if (Settings.isShowDrivenLine()) {
				this.drivenCanvas.setVisible(true);
			} else {
				this.drivenCanvas.setVisible(false);
			}

			applyCheckStyle(showDriven, Settings.isShowDrivenLine());

			showDriven.setOnAction(e -> {
				Settings.setShowDrivenLine(!Settings.isShowDrivenLine());
				applyCheckStyle(showDriven, Settings.isShowDrivenLine());
				Settings.save();

				if (Settings.isShowDrivenLine()) {
					this.drivenCanvas.setVisible(true);
				} else {
					this.drivenCanvas.setVisible(false);
				}

				if (needsRedraw) {
					rebuildLapLines();
					needsRedraw = false;
				}
				refresh();
			});
			this.sidebar.getChildren().addAll(showDriven);
		} else {
			this.drivenCanvas.setVisible(false);	
		}

		/*
		 *  SHOW DRIVER ID
		 */
		final ToggleGroup labelModeToggleGroup = new ToggleGroup();

		// The seven radio buttons share one ToggleGroup, so only one label mode is selected. Each
		// handler stores its mode only when its button is selected, then refreshes and calls
		// updateCarRadius, which enlarges the dots when labels are off.
		final RadioButton labelModeNoneRadio = new RadioButton("None");
		labelModeNoneRadio.setTooltip(new Tooltip("No driver ID."));
		labelModeNoneRadio.setOnAction(event -> {
			if (labelModeNoneRadio.isSelected()) {
				Settings.setLabelMode(LabelMode.NONE);
				Settings.save();
			}

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}

			this.updateCarRadius();
			refresh();
		});
		labelModeNoneRadio.setToggleGroup(labelModeToggleGroup);
	
		final RadioButton labelModeTlaRadio = new RadioButton("TLAs");
		labelModeTlaRadio.setTooltip(new Tooltip("Only the Three Letter Abbreviation."));
		labelModeTlaRadio.setOnAction(event -> {
			if (labelModeTlaRadio.isSelected()) {
				Settings.setLabelMode(LabelMode.TLA);
				Settings.save();
			}

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
			this.updateCarRadius();
		});
		labelModeTlaRadio.setToggleGroup(labelModeToggleGroup);

		final RadioButton labelModeNameRadio = new RadioButton("Name");
		// isRally() and isProjectCars() games only relabel some buttons; the stored LabelMode
		// values and the carLabelText cases stay the same.
		if (Settings.getGame().isRally()) {
			labelModeNameRadio.setText("Car name");
		}
		labelModeNameRadio.setTooltip(new Tooltip("Show long name of the driver."));
		labelModeNameRadio.setOnAction(event -> {
			if (labelModeNameRadio.isSelected()) {
				Settings.setLabelMode(LabelMode.NAME);
				Settings.save();
			}
			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();

			this.updateCarRadius();
		});
		labelModeNameRadio.setToggleGroup(labelModeToggleGroup);

		final RadioButton labelModeNameAndSpeedRadio = new RadioButton("Name + speed");
		if (Settings.getGame().isRally()) {
			labelModeNameAndSpeedRadio.setText("Speed");
		}

		if (Settings.getGame().isProjectCars()) {
			labelModeNameAndSpeedRadio.setText("MP rating (+ speed)");
		}
		labelModeNameAndSpeedRadio
				.setTooltip(new Tooltip("Show long name of the driver + extra data.\nCodemaster games it is speed, PC2 "
						+ "it is the class"));
		labelModeNameAndSpeedRadio.setOnAction(event -> {
			if (labelModeNameAndSpeedRadio.isSelected()) {
				Settings.setLabelMode(LabelMode.NAME_AND_SPEED);
				Settings.save();
			}

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
			this.updateCarRadius();
		});
		labelModeNameAndSpeedRadio.setToggleGroup(labelModeToggleGroup);

		final RadioButton labelModeHealthRadio = new RadioButton("Name + delta");
		if (Settings.getGame().isRally()) {
			labelModeHealthRadio.setText("Delta");
		}
		
		labelModeHealthRadio.setTooltip(new Tooltip("Show long name of the driver + delta to front | to leader."));
		labelModeHealthRadio.setOnAction(event -> {
			if (labelModeHealthRadio.isSelected()) {
				Settings.setLabelMode(LabelMode.NAME_AND_DELTA);
				Settings.save();
			}

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
			this.updateCarRadius();
		});
		labelModeHealthRadio.setToggleGroup(labelModeToggleGroup);

		final RadioButton labelModeNameRaceInfoRadio = new RadioButton("Name + race data");
		if (Settings.getGame().isRally()) {
			labelModeNameRaceInfoRadio.setText("Race data");
		}
		labelModeNameRaceInfoRadio.setTooltip(new Tooltip("Show long name of the driver + race data.\n"
				+ "It will be Position and Lap info"));
		labelModeNameRaceInfoRadio.setOnAction(event -> {
			if (labelModeNameRaceInfoRadio.isSelected()) {
				Settings.setLabelMode(LabelMode.NAME_AND_RACE_INFO);
				Settings.save();
			}

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
			this.updateCarRadius();

		});
		labelModeNameRaceInfoRadio.setToggleGroup(labelModeToggleGroup);

		final RadioButton labelModeNameCarInfoRadio = new RadioButton("Name + car");
		if (Settings.getGame().isRally()) {
			labelModeNameCarInfoRadio.setText("Car, race info + speed");
		}
		labelModeNameCarInfoRadio.setTooltip(new Tooltip("Show long name of the driver + extra data about car.\n"
				+ "Codemaster games it is car, PC2 "
				+ "it is the class\nACC it is car, driver id and team"));
		labelModeNameCarInfoRadio.setOnAction(event -> {
			if (labelModeNameCarInfoRadio.isSelected()) {
				Settings.setLabelMode(LabelMode.NAME_AND_CAR_INFO);
				Settings.save();
			}
		
			refresh();
			this.updateCarRadius();
		});
		labelModeNameCarInfoRadio.setToggleGroup(labelModeToggleGroup);

		// The stored mode picks the initially selected button; a mode not listed here leaves no
		// button selected.
		switch (Settings.getLabelMode()) {
		case NONE:
			labelModeNoneRadio.setSelected(true);
			break;
		case TLA:
			labelModeTlaRadio.setSelected(true);
			break;
		case NAME:
			labelModeNameRadio.setSelected(true);
			break;
		case NAME_AND_RACE_INFO:
			labelModeNameRaceInfoRadio.setSelected(true);
			break;
		case NAME_AND_SPEED:
			labelModeNameAndSpeedRadio.setSelected(true);
			break;
		case NAME_AND_DELTA:
			labelModeHealthRadio.setSelected(true);
			break;
		case NAME_AND_CAR_INFO:
			labelModeNameCarInfoRadio.setSelected(true);
			break;
		default:
			break;
		}

		Label showDriverId = new Label("Show driver id");
		this.sidebar.getChildren().addAll(showDriverId, labelModeNoneRadio, labelModeTlaRadio, labelModeNameRadio,
				labelModeNameRaceInfoRadio, labelModeNameAndSpeedRadio, labelModeHealthRadio, labelModeNameCarInfoRadio);

		// END OF SHOW DRIVER ID ///////////////////////

		// PITSTOP WINDOW
		final CheckBox showPlayerPitstopCheckBox = new CheckBox("Show pitstop window ");
		showPlayerPitstopCheckBox
				.setTooltip(new Tooltip("Show the spot, where you would drop after normal pitstop."));
		showPlayerPitstopCheckBox.setSelected(Settings.isShowPitstopWindow());
		applyCheckStyle(showPlayerPitstopCheckBox, Settings.isShowPitstopWindow());

		// The marker is re-added if it was ever removed from rotatingPane, and then only its
		// visibility follows the setting.
		showPlayerPitstopCheckBox.setOnAction(event -> {
			Settings.setShowPitstopWindow(!Settings.isShowPitstopWindow());

			if (!rotatingPane.getChildren().contains(playerMarker)) {
				this.rotatingPane.getChildren().add(playerMarker);
			}
			playerMarker.setVisible(Settings.isShowPitstopWindow());
			applyCheckStyle(showPlayerPitstopCheckBox, Settings.isShowPitstopWindow());
			
			Settings.save();

			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});
		this.sidebar.getChildren().addAll(new Label(" "), showPlayerPitstopCheckBox);

		// Below 90 the slider spans 15 to 90. Otherwise its maximum is the stored length times
		// 1.333, truncated, so 120 gives 159, which leaves room above the stored value.
		if (Settings.getPitstopLength() < 90) {
			pitstopSlider = new Slider(15, 90, Settings.getPitstopLength());
		} else {
			pitstopSlider = new Slider(15, (int) (Settings.getPitstopLength() * 1.333),
					Settings.getPitstopLength());	
		}

		pitstopSlider.setTranslateX(-3.0);
		pitstopSlider.setTranslateY(2.0);
		pitstopSlider.setBlockIncrement(1);
		pitstopSlider.setMajorTickUnit(1);
		pitstopSlider.setMinorTickCount(0);
		pitstopSlider.setSnapToTicks(true);
		pitstopSlider.setTooltip(
				new Tooltip("Set the pitstop length in Seconds. The tool has different real values for each track"));
		pitstopLabel = new Label("    Pitstop length " + Settings.getPitstopLength() + "s");

	
		updatePitstopLabel();
	
		
		pitstopSlider.valueProperty().addListener(
				(ChangeListener<Number>) (observable, oldValue, newValue) -> {
					
					// Writing the integer back snaps a value such as 30.4 to 30. That write fires
					// this listener once more with 30, which no longer changes the value, so the
					// repetition stops there.
					pitstopSlider.setValue(newValue.intValue());
					// The rounded length goes straight into Settings, and saveView below stores
					// the slider value together with the map view.
					Settings.setPitstopLength(UnitConversions.roundToInt((float) pitstopSlider.getValue()));
											
					updatePitstopLabel();

					try {
						// The marker index starts at 1. It is looked up in the current lap at the
						// present distance minus the pitstop length and, if enabled, the repair
						// estimate; a result of 0 or less is raised back to 1.
						int lapToPlacePitstopMarkerOn = 1;

						if ((session.getContext().getCurrentLap()) != null 
								&& (session.getContext().getCurrentLap().getLapInfo()) != null) {

							lapToPlacePitstopMarkerOn = session.getContext().getCurrentLap().indexAt(session.getContext()
									.getCurrentSample().getDistance() - Settings.getPitstopLength()
									- (Settings.isAddRepairTime() ? SimFeed.getRepairEstimate() : 0.0));
							
						} else {
							session.getContext().hasPitMarkerLap();
						}
						
						if (lapToPlacePitstopMarkerOn <= 0) {
							lapToPlacePitstopMarkerOn = 1;
						}

						// The index found in the current lap is then used on getPitMarkerLap. When
						// that lap is missing, x and y stay 0 and the marker goes to the screen
						// point of the world origin. Z feeds x and X feeds y, matching toScreenX
						// and toScreenY.
						int x = 0;
						int y = 0;
						if (session.getContext().hasPitMarkerLap()  
								&& session.getContext().getPitMarkerLap().get(lapToPlacePitstopMarkerOn) != null) {
							try {
								x = (int) session.getContext().getPitMarkerLap().get(lapToPlacePitstopMarkerOn).getPosZ();
								y = (int) session.getContext().getPitMarkerLap().get(lapToPlacePitstopMarkerOn).getPosX();
							} catch (NullPointerException e) {
								RaceTelemetryHub.logException(e);
								return;
							}
						
						}

						// Placement uses rotatingPane's size, which equals the canvases' size in
						// oversized mode.
						playerMarker.setX(toScreenX(x, rotatingPane.getWidth(), rotatingPane.getHeight()) - 10.0);
						playerMarker.setY(toScreenY(y, rotatingPane.getWidth(), rotatingPane.getHeight()) - 10.0);

						if (Settings.isShowPitstopWindow() && !rotatingPane.getChildren().contains(playerMarker)) {
							rotatingPane.getChildren().add(playerMarker);
						}
						
						saveView();
						
						if (needsRedraw) {
							rebuildLapLines();
							needsRedraw = false;
						}
					
						return;
					} catch (NullPointerException e) {
						RaceTelemetryHub.logException(e);
						return;
					}
				});

		// Repair time
		
		repairLabel = new Label(" Repair est: ");
		// The repair checkbox reads its own state instead of flipping the stored flag. The repair
		// label joins the sidebar only if the flag was on at construction; later changes only
		// toggle its visibility.
		final CheckBox repairTime = new CheckBox("Add repair time ");
		repairTime.setSelected(Settings.isAddRepairTime());
		applyCheckStyle(repairTime, repairTime.isSelected());

		repairTime.setOnAction(event -> {		
			Settings.setAddRepairTime(repairTime.isSelected());
			applyCheckStyle(repairTime, repairTime.isSelected());
			
			updatePitstopLabel();	
			
			Settings.save();
			
			this.repairLabel.setVisible(Settings.isAddRepairTime());
			if (needsRedraw) {
				rebuildLapLines();
				needsRedraw = false;
			}
			refresh();
		});
		
		this.sidebar.getChildren().addAll(pitstopSlider, pitstopLabel);	
		// Repair controls are offered only for isAcc() games. Elsewhere the stored flag keeps
		// whatever value it has, and it still affects updatePitstopLabel, the slider listener and
		// updateCars.
		if (Settings.getGame().isAcc()) {
			this.sidebar.getChildren().add(repairTime);
			if (Settings.isAddRepairTime()) {
				this.sidebar.getChildren().add(repairLabel);
			}
		}
		
		final CheckBox oppoPitstopWindowCheckBox = new CheckBox("Oppo pitstop window");
		oppoPitstopWindowCheckBox
				.setOnAction(e -> {
				
					// The opponent window flag is taken from the box state; updateCars and
					// updateReferenceMarker read it on the next sample.
					Settings.setShowOppoPitstopWindow(oppoPitstopWindowCheckBox.isSelected());
					applyCheckStyle(oppoPitstopWindowCheckBox, Settings.isShowOppoPitstopWindow());
				});
		oppoPitstopWindowCheckBox.setSelected(Settings.isShowOppoPitstopWindow());
		applyCheckStyle(oppoPitstopWindowCheckBox, Settings.isShowOppoPitstopWindow());
		this.sidebar.getChildren().addAll(new Label(" "), oppoPitstopWindowCheckBox);
	
		// The opponent slider starts at the player's stored length, but oppoPitstopSeconds and its
		// label keep 25 seconds until the listener below copies a slider value in.
		oppoPitstopSlider = new Slider(15, 90, Settings.getPitstopLength());
		oppoPitstopSlider.setBlockIncrement(1);
		oppoPitstopSlider.setMajorTickUnit(1);
		oppoPitstopSlider.setMinorTickCount(0);
		oppoPitstopSlider.setSnapToTicks(true);

		oppoPitstopLabel = new Label(" Oppo pitstop length " + (int) oppoPitstopSeconds + "s");

		oppoPitstopSlider.valueProperty().addListener(
				(ChangeListener<Number>) (observable, oldValue, newValue) -> {
					// The raw slider value is copied without rounding, and updateReferenceMarker
					// moves the marker for the car last clicked. Any exception just ends the
					// handler, without logging.
					oppoPitstopSeconds = oppoPitstopSlider.getValue();
					updateOppoLabel();
					try {
						session.getContext().getCurrentSample();
						updateReferenceMarker(selectedCar);
					} catch (Exception e) {
						return;
					}
				});

		// label for last selected car's dot
		selectedLabel = new Label(" Selected: ---");

		this.sidebar.getChildren().addAll(oppoPitstopSlider, oppoPitstopLabel, selectedLabel);

		final Button resetZoomAndRoationButton = new Button("Reset map");
		// Reset clears rotation and pan and sets scale to 1, then rebuilds the zone lines
		// directly, so needsRedraw can be cleared.
		resetZoomAndRoationButton.setOnAction(event -> {
			rotation = 0.0;
			panX = 0.0;
			panY = 0.0;
			scale = 1;
			currentMapPane.rotatingPane.setRotate(rotation);
		
			saveView();
			rebuildLapLines();
			needsRedraw = false;
			refresh();
		});
		this.sidebar.getChildren().addAll(new Label(" "), resetZoomAndRoationButton);

		final Button colorsButton = new Button("Edit map settings");
		colorsButton.setOnAction(event -> {
			// The colour dialog belongs to the session; refreshMarkerColors is the map's method
			// for taking new pit marker colours.
			session.showColorSettings();
			
		});
		this.sidebar.getChildren().addAll(new Label(" "), colorsButton);

		// The local box shadows the field of the same name. It starts checked while the field is
		// false, and each click flips the field, so a checked box always means the driven canvas
		// is not cleared.
		final CheckBox clearOnRedraw = new CheckBox("Do NOT Clear map");
		clearOnRedraw.setSelected(!this.clearOnRedraw);
		clearOnRedraw.setOnAction(event -> {
			this.clearOnRedraw = !this.clearOnRedraw;
		});
		if(RaceTelemetryHub.isDebugMode()) {
			this.sidebar.getChildren().add(clearOnRedraw);	
		}

		if(RaceTelemetryHub.isDebugMode()) {		
			/*
			 * next button to paint zones, for debugging.
			 */
			final Button nextZone = new Button("Next Zone");
			// Debug stepping walks the zones in order. highlightIndex wraps modulo
			// RaceData2.getMinisectorCount(), so with 10 zones index 9 goes to 0, and the previous
			// zone uses the same wrap, with 0 minus 1 giving 9.
			nextZone.setOnAction(event -> {

				if (needsRedraw) {
					rebuildLapLines();
					needsRedraw = false;
				}

				Color newColor;
				highlightIndex += 1;
				highlightIndex %= RaceData2.getMinisectorCount();
				// colorIndex skips every multiple of 19 and picks one of nine colours by its
				// remainder mod 9. From 18 it moves to 19, skips to 20, and 20 mod 9 = 2 gives
				// ORANGE. The same number goes to MarshalFlag.flagFromCode as the zone's flag.
				colorIndex += 1;
				if (colorIndex % 19 == 0) {
					colorIndex++;
				}
				switch (colorIndex % 9) {
				case 0:
					newColor = Color.BROWN;
					break;
				case 1:
					newColor = Color.RED;
					break;
				case 2:
					newColor = Color.ORANGE;
					break;
				case 3:
					newColor = Color.YELLOW;
					break;
				case 4:
					newColor = Color.YELLOWGREEN;
					break;
				case 5:
					newColor = Color.GREEN;
					break;
				case 6:
					newColor = Color.TEAL;
					break;
				case 7:
					newColor = Color.BLUE;
					break;
				case 8:
					newColor = Color.BLUEVIOLET;
					break;
				default:
					newColor = Color.GOLDENROD;
				}

				RaceData2.setMinisectorFlag(highlightIndex, MarshalFlag.flagFromCode(colorIndex));

				for (Node n : sectorGroups[highlightIndex].getChildren()) {
					if (n instanceof Line) {
						((Line) n).setStroke(newColor);
					}
				}

				sectorGroups[highlightIndex].setVisible(true);

				// The zone left behind gets NO_FLAG and transparent strokes and is hidden, so this
				// button highlights at most one zone at a time.
				int oldHighlightIndex = highlightIndex - 1;
				if (oldHighlightIndex < 0) {
					oldHighlightIndex += RaceData2.getMinisectorCount();
				}
				RaceData2.setMinisectorFlag(oldHighlightIndex, MarshalFlag.NO_FLAG);

				for (Node n : sectorGroups[oldHighlightIndex].getChildren()) {
					if (n instanceof Line) {
						((Line) n).setStroke(Color.TRANSPARENT);
					}
				}

				sectorGroups[oldHighlightIndex].setVisible(false);
			});
			this.sidebar.getChildren().addAll(new Label(" "), nextZone);
		}

		transparentButton = new Button("Make transparent");
		// A click works only once the pane is in a shown window, since both the scene fill and the
		// Stage cast read rotatingPane.getScene(). refresh repeats the same steps while
		// transparentMode stays true.
		transparentButton.setOnAction(event -> {
			
			transparentMode = true;
			rotatingPane.setBackground(ColorPalette.transparentBackground);
			this.setBackground(ColorPalette.transparentBackground);
			sidebar.setVisible(false);

			rotatingPane.getScene().setFill(Color.TRANSPARENT);
			Stage primaryStage = (Stage) (rotatingPane.getScene().getWindow());
			primaryStage.setAlwaysOnTop(true);
			
			refresh();
		});
		// The button starts hidden because transparentMode is false here; enableTransparent makes
		// it visible.
		transparentButton.setVisible(transparentMode);

		this.sidebar.getChildren().addAll(new Label(" "), transparentButton);

		/*
		 * End of sidebar building and ends the constructor
		 */
		rotatingPane.getWidth();

	}

	/**
	 * adjust map view.
	 * 
	 * @param zoomChange
	 *            zoom change, subtracted from the scale
	 * @param rotationChange
	 *            degrees
	 */
	public final void adjustView(double zoomChange, double rotationChange) {
		// Changes below 0.0001 are ignored. Rotation wraps past plus or minus 360, as in the
		// scroll handler.
		if (Math.abs(rotationChange) > .0001d) {
			rotation += rotationChange;
			if (rotation > 360) {
				rotation = rotation - 360;
			}
			if (rotation < -360) {
				rotation = rotation + 360;
			}
			
			this.rotatingPane.setRotate(rotation);
		}

		if (Math.abs(zoomChange) > .0001d) {
			// zoomChange is subtracted, so a positive value zooms out, and scale is raised to
			// zoomChange when it falls to or below it: scale 0.1 with zoomChange 0.2 gives -0.1,
			// then 0.2. A negative value zooms in and meets the clamp only if scale is already at
			// or below it.
			scale -= zoomChange;
			if (scale <= zoomChange) {
				scale = zoomChange;
			}
		}

		// Unlike the scroll handler, no rebuild happens here. needsRedraw leaves that to the next
		// sidebar handler or rebuildLapLines call, and zone lines keep their old coordinates until
		// then.
		needsRedraw = true;

		saveView();
		refresh();
	}

	/**
	 * Styles a check box by its state.
	 *
	 * @param checkBox            indicate on/off
	 * @param isOfOn             on/off
	 */
	private static void applyCheckStyle(final CheckBox checkBox,
			final boolean isOfOn) {
		// On and off states get different TelemetryApp styling; the style follows the value passed
		// in, which some callers take from Settings rather than from the box itself.
		if (isOfOn) {
			TelemetryApp.applyBackground(checkBox);
		} else {
			TelemetryApp.styleCheckBox(checkBox);
		}
	}

	/**
	 * update label of map pitstop slider
	 */
	private void updatePitstopLabel() {
		// The shown length adds the repair estimate when enabled and truncates the sum, so a
		// slider at 25 with a 7.8-second estimate shows 32s.
		pitstopLabel.setText("    Pitstop length " 
				+ (int) (pitstopSlider.getValue()
						+ (Settings.isAddRepairTime() ? SimFeed.getRepairEstimate() : 0.0)) + "s");
	}

	/**
	 * update label of oppo pitstop slider
	 */
	private void updateOppoLabel() {
		// Shows the slider value truncated to whole seconds, so 27.9 shows 27s.
		oppoPitstopLabel.setText(" Oppo pitstop length " + (int) oppoPitstopSlider.getValue() + "s");
	}

	/**
	 * layout sidepanel + main pane.
	 */
	public final void layoutAll() {
		// Forces a layout pass on both the sidebar and the rotating layer, for callers that need
		// sizes before the next pulse.
		this.sidebar.layout();
		this.rotatingPane.layout();
	}

	/**
	 * Refresh map.
	 */
	public final void refresh() {
		// linesDrawn is reset here and accumulated by drawRoute, strokeRoute and drawTrace across
		// every layer. The final statsLabel text shows the count and the elapsed whole
		// milliseconds.
		long startNanos = System.nanoTime();
		linesDrawn = 0;
		// The map's layers and extents are those of the selected track, read when the track changes
		// (without track files the loader's default extents scale the laps).
		if (TrackData3.getTrackId() != RaceTelemetryHub.getSelectedTrack().getId()) {
			RaceTelemetryHub.getStatsStore().load(RaceTelemetryHub.getSelectedTrack());
		}
		
		// Transparency is re-applied on every refresh while the flag is on, so enableTransparent
		// alone takes effect at the next refresh. The scene must already be attached for this to
		// run.
		if (transparentMode) {
			rotatingPane.setBackground(ColorPalette.transparentBackground);
			this.setBackground(ColorPalette.transparentBackground);
			sidebar.setVisible(false);

			rotatingPane.getScene().setFill(Color.TRANSPARENT);
			Stage primaryStage = (Stage) (rotatingPane.getScene().getWindow());
			primaryStage.setAlwaysOnTop(true);
		}

		// Each layer is drawn in its own try block, so an exception in one is logged and the later
		// layers and labels still update.
		try {
			drawTrack();

		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			drawBestLaps(false);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			// clearDrivenCanvas erases only when clearOnRedraw is set, so driven lines normally
			// build up across refreshes.
			clearDrivenCanvas();
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}

		try {
			drawMultilap(false);

		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			updateCarLabels();

		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			if (repairLabel != null) {
				if (Settings.isAddRepairTime() && SimFeed.getRepairEstimate() > 0.0) {		
					// The shared session number format is set to 0 fraction digits only for the
					// repair label and set back to 1 afterwards. Estimates above 0 and up to 0.1
					// leave just the prefix, with no number.
					session.numberFormat.setMaximumFractionDigits(0);
					repairLabel.setText(" Repair est: " + ((SimFeed.getRepairEstimate() > 0.1)
							? session.numberFormat.format(SimFeed.getRepairEstimate()) + "s" : ""));
					session.numberFormat.setMaximumFractionDigits(1);
				} else {
					repairLabel.setText("");
				}
			}

		// updatePitstopLabel runs inside the same try block, so an exception while setting the
		// repair label skips it.
		updatePitstopLabel();
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
			
		long elapsedNanos = System.nanoTime() - startNanos;
		// This text replaces what drawBestLaps wrote, so the displayed count and time cover the
		// whole refresh.
		statsLabel.setText("Lines drawn: " + linesDrawn + "\nTime " + (elapsedNanos / 1000000) + "");
	
	}

	/**
	 * make map background transparent and no sidebar to see it
	 */
	public final void enableTransparent() {
		// Only the flag and the button's visibility change here; refresh and the button then apply
		// the transparent look.
		transparentMode = true;
		transparentButton.setVisible(transparentMode);
	}

	/**
	 * get map back. see enableTransparent
	 */
	public final void disableTransparent() {
		// The sidebar comes back, but the backgrounds, scene fill and always-on-top setting
		// applied while transparent are left as they are.
		transparentMode = false;
		transparentButton.setVisible(false);
		sidebar.setVisible(true);
	}

	/**
	 * Draw track.
	 */
	private void drawTrack() {
		// The whole canvas is cleared and refilled first. Layers are then painted in a fixed
		// order, with later fills covering earlier ones: left edge or centre line, rally/grid
		// ideal line, external inner, outer limit joker, inner limit, outer CS, right edge or
		// boundaries, the special two-ring fill, the fallback outline, pit lane, start line and
		// turn markers.
		final GraphicsContext gc = trackCanvas.getGraphicsContext2D();
		gc.clearRect(0, 0, trackCanvas.getWidth(), trackCanvas.getHeight());
	
		if (transparentMode) {
			gc.setFill(Color.TRANSPARENT);
		} else {
			gc.setFill(ColorPalette.getMapFill());
		}
		
		gc.fillRect(0, 0, trackCanvas.getWidth(), trackCanvas.getHeight());
		gc.setLineCap(StrokeLineCap.BUTT);
		gc.setLineJoin(StrokeLineJoin.MITER);

		gc.setLineWidth(Settings.getTrackLineWidth());
		final double canvasWidth = this.trackCanvas.getWidth();
		final double canvasHeight = this.trackCanvas.getHeight();
		
		double originalLineWidth = gc.getLineWidth();
		// When a left edge exists and fill map is on, it replaces the centre line; neither is
		// drawn with fill map off.
		boolean requiresDoubleTrackFill = TrackData3.hasLeftEdge() && Settings.isFillMap();
	
		if (requiresDoubleTrackFill) {

			drawRoute(TrackData3.getLeftEdge(), gc, canvasWidth, canvasHeight, Settings.getTrackBorderColor(),
					Settings.isFillMap(), Settings.getRoadColor(), false, false);
		
		} else if (TrackData3.hasCenterLine() && Settings.isFillMap()) {
			drawRoute(TrackData3.getCenterLine(), gc, canvasWidth, canvasHeight, Settings.getTrackBorderColor(),
					Settings.isFillMap(), Settings.getRoadColor());
		}
	
		boolean requiresALTTrackFill = (Settings.getGame().isRally() || 
				Settings.getGame().isGrid()) && TrackData3.hasIdealLine();
		
		if (requiresALTTrackFill) {
			drawRoute(TrackData3.getIdealLine(), gc, canvasWidth, canvasHeight,
					Settings.getTrackBorderColor(), Settings.isFillMap(),
					Settings.getRoadColor(), false, true);
		}
		
		boolean requiresExternalInnerFill = TrackData3.hasExternalInner();
		
		if (requiresExternalInnerFill) {
			drawRoute(TrackData3.getExternalInner(), gc, canvasWidth, canvasHeight,
					Settings.getTrackBorderColor(), Settings.isFillMap(),
					Settings.getTrackColor(), false, true);
		}
		
		boolean requiresExternalOutterFill = TrackData3.hasOuterLimitJoker();
		
		if (requiresExternalOutterFill) {
			drawRoute(TrackData3.getOuterLimitJoker(), gc, canvasWidth, canvasHeight,
					Settings.getTrackBorderColor(), Settings.isFillMap(),
					Settings.getGrassColor(), false, true);
		}
	
		// inner CS route
		if (TrackData3.hasInnerLimit()) {
			drawRoute(TrackData3.getInnerLimit(), gc, canvasWidth, canvasHeight, Settings.getTrackBorderColor(),
					Settings.isFillMap(), Settings.getTrackColor(), false, true);
		}

		// outer CS route
		if (TrackData3.hasOuterCs()) {
			
			// The outer CS ring is filled with grass colour when boundaries exist, and with the
			// outer area colour otherwise.
			if (TrackData3.hasBoundaries()) {
		
			drawRoute(TrackData3.getOuterCs(), gc, canvasWidth, canvasHeight, Settings.getTrackBorderColor(),
					Settings.isFillMap(), Settings.getGrassColor(), false, true);
			} else {
				drawRoute(TrackData3.getOuterCs(), gc, canvasWidth, canvasHeight,
						Settings.getTrackBorderColor(), Settings.isFillMap(),
						Settings.getOuterAreaColor(), false, true);
			}
		}

		// With a right edge and fill map on, the right edge is filled with road colour. Otherwise
		// the boundaries, if present, are filled with the outer area colour, again only with fill
		// map on.
		if (TrackData3.hasRightEdge() && Settings.isFillMap()) {
			drawRoute(TrackData3.getRightEdge(), gc, canvasWidth, canvasHeight, Settings.getTrackBorderColor(),
					Settings.isFillMap(), Settings.getRoadColor(), false, true);
	
		} else {
			if (TrackData3.hasBoundaries()) {
				if (Settings.isFillMap()) {
					drawRoute(TrackData3.getBoundaries(), gc, canvasWidth, canvasHeight,
							Settings.getTrackBorderColor(), Settings.isFillMap(),
							Settings.getOuterAreaColor(), false, false);
				}
			}
		}

		// For tracks chosen by hasSpecialOverlay, the left and right edges form one two-ring path.
		// A grass fill under NON_ZERO is followed by a road fill under EVEN_ODD, which covers only
		// points inside exactly one ring, the band between nested edges. The fill rule stays set
		// on gc after each call.
		if (hasSpecialOverlay() && Settings.isFillMap()) {
			// fill the area between the two route borders
			if (TrackData3.hasLeftEdge() && TrackData3.hasRightEdge()) {
				fillRoutePair(FillRule.NON_ZERO, TrackData3.getLeftEdge(), TrackData3.getRightEdge(), gc, 
						canvasWidth, canvasHeight, Settings.getTrackBorderColor(),
					Settings.getGrassColor(), false);
			} 
			
			if (TrackData3.hasLeftEdge() && TrackData3.hasRightEdge()) {
				fillRoutePair(FillRule.EVEN_ODD, TrackData3.getLeftEdge(), TrackData3.getRightEdge(), gc, 
						canvasWidth, canvasHeight, Settings.getTrackBorderColor(),
						Settings.getRoadColor(), false);
			}
			
			if (TrackData3.hasExternalInner() && TrackData3.hasOuterCs()) {
				fillRoutePair(FillRule.EVEN_ODD, TrackData3.getExternalInner(), TrackData3.getOuterCs(), gc, 
						canvasWidth, canvasHeight, Settings.getTrackBorderColor(),
						Settings.getTrackColor(), true);
			}
			
		}
	
		// A plain outline is drawn only when none of the six border layers exists: the inner
		// boundaries, or else the ideal line. Its width is ten times the base width capped at 6,
		// so 0.4 gives 4 and 1 gives 6, with sector colours when sectors are shown.
		if (!TrackData3.hasExternalInner() && !TrackData3.hasOuterCs() && !TrackData3.hasInnerLimit()
				&& !TrackData3.hasOuterLimitJoker() && !TrackData3.hasLeftEdge() && !TrackData3.hasRightEdge()) {
			if (TrackData3.hasInnerBoundaries()) {
				gc.setLineWidth(Math.min(6, originalLineWidth * 10));
				drawRoute(TrackData3.getInnerBoundaries(), gc, canvasWidth, canvasHeight,
						Settings.getTrackColor(), false, Settings.getOuterAreaColor(), false,
						Settings.isShowSectors());
				gc.setLineCap(StrokeLineCap.BUTT);
				gc.setLineJoin(StrokeLineJoin.MITER);
				gc.setLineWidth(originalLineWidth);
			} else if (TrackData3.hasIdealLine()) {
					gc.setLineWidth(Math.min(6, originalLineWidth * 10));
					gc.setLineCap(StrokeLineCap.BUTT);
					gc.setLineJoin(StrokeLineJoin.MITER);
					drawRoute(TrackData3.getIdealLine(), gc, canvasWidth, canvasHeight,
							Settings.getTrackColor(), false, Settings.getOuterAreaColor(), false,
							Settings.isShowSectors());
					gc.setLineWidth(originalLineWidth);
			}
		}

		// DRAW Pit LANE
		if (TrackData3.hasPitLane() && Settings.isShowPitlane()) {
			// The pit lane is drawn at twice the base width, and at least 4 pixels. In debug mode
			// it is always drawn, with start and end discs; otherwise only with fill map on.
			gc.setLineWidth(Math.max(4, originalLineWidth * 2));
			if (RaceTelemetryHub.isDebugMode()) {
				drawRoute(TrackData3.getPitLane(), gc, canvasWidth, canvasHeight,
						Settings.getPitlaneDebugColor(), false, Color.RED , true);
			} else if (Settings.isFillMap()) {
				drawRoute(TrackData3.getPitLane(), gc, canvasWidth, canvasHeight, Settings.getTrackColor(),
						false, Color.RED);
			}
			gc.setLineWidth(originalLineWidth);
		}
		// start line, extended beyond both points
		if (TrackData3.hasLimits() && (Settings.getGame().isF12023() 
				|| Settings.getGame().isF12020() 
				|| Settings.getGame().isF12021() 
				|| Settings.getGame().isF12022())) {
			

			// The start line is drawn only for the isF12020 to isF12023 games and only when limits
			// are present.
			originalLineWidth = gc.getLineWidth();
			gc.setStroke(Color.BLACK);
			gc.setLineWidth(6);
			gc.setLineDashes(new double[] { 2 });
			gc.setLineDashOffset(2.0);

			gc.setStroke(Color.BLACK);
			double startX = 0.0d;
			double startZ = 0.0d;
			double endX = 0.0d;
			double endZ = 0.0d;
			// Each end is pushed away from the other by the full segment, so the drawn line is
			// three times the stored length about the same midpoint: stored Z values 10 and 20
			// give 0 and 30. Z goes to screen x and X to screen y, as in every other layer.
			startX = toScreenX(TrackData3.getStartLineFirst().getZ()
					+ (TrackData3.getStartLineFirst().getZ() - TrackData3.getStartLineSecond().getZ()),
					canvasWidth, canvasHeight);
			startZ = toScreenY(TrackData3.getStartLineFirst().getX()
					+ (TrackData3.getStartLineFirst().getX() - TrackData3.getStartLineSecond().getX()),
					canvasWidth, canvasHeight);
			endX = toScreenX(TrackData3.getStartLineSecond().getZ()
					+ (TrackData3.getStartLineSecond().getZ() - TrackData3.getStartLineFirst().getZ()),
					canvasWidth, canvasHeight);
			endZ = toScreenY(TrackData3.getStartLineSecond().getX()
					+ (TrackData3.getStartLineSecond().getX() - TrackData3.getStartLineFirst().getX()),
					canvasWidth, canvasHeight);

			// With a dash pattern of 2, black dashes at offset 2 and white dashes at offset 0 fall
			// into alternate 2-pixel slots, giving alternating black and white. The pair is
			// repeated at width 2 with the offsets swapped.
			gc.strokeLine(startX, startZ, endX, endZ);
			gc.setLineDashOffset(0.0);
			gc.setStroke(Color.WHITE);

			gc.strokeLine(startX, startZ, endX, endZ);

			gc.setLineWidth(2);
			gc.setLineDashes(new double[] { 2 });
			gc.setLineDashOffset(0.0);
			gc.setStroke(Color.BLACK);
			gc.strokeLine(startX, startZ, endX, endZ);
			gc.setLineDashOffset(2.0);
			gc.setStroke(Color.WHITE);
			gc.strokeLine(startX, startZ, endX, endZ);
			gc.setFill(Color.DARKGREEN);
			// cleanup for next drawings
			gc.setLineDashes(null);
			// The dash reset above and this width restore matter because the same GraphicsContext
			// draws the turn lines next and every later refresh.
			gc.setLineWidth(originalLineWidth);
		}

		// place turn markers on the track map
		if (Settings.isShowTurnNumbers()  && RaceData2.hasApex()
				&& TrackData3.hasTurns() && TrackData3.getTurnCount() > 0 
					&& ((gapMarkers.size() > 0))) {
			
			
			// Turn markers are only moved here. They exist only after onZonesUpdated has filled
			// gapMarkers, and the loop stops at the first turn with no apex or when getApex
			// rejects the index.
			for (int i = 0; i < TrackData3.getTurnCount(); i++) {
				try {
					if (RaceData2.getApex(i) == null) {
						break;
					}

				} catch (IllegalArgumentException e) {
					break;
				}

				// The marker sits beyond comp.getTo() by the apex weight times the from-to vector,
				// or beyond comp.getFrom() in the reverse direction when getSecondIndex() is 1.
				// From Z 0 and to Z 10 with weight 0.5, the marker lands at Z 15.
				double lapDistRatio = RaceData2.getApex(i).getWeight();

				LapComparison comp = TrackData3.getTurn(i);
				double turnEntryX = toScreenX(
						comp.getTo().getZ()
								+ (comp.getTo().getZ() - comp.getFrom().getZ()) * lapDistRatio,
						canvasWidth, canvasHeight);
				double turnEntryZ = toScreenY(
						comp.getTo().getX()
								+ (comp.getTo().getX() - comp.getFrom().getX()) * lapDistRatio,
						canvasWidth, canvasHeight);

				if (comp.getSecondIndex() == 1) {

					turnEntryX = toScreenX(
							comp.getFrom().getZ()
									+ (comp.getFrom().getZ() - comp.getTo().getZ()) * lapDistRatio,
							canvasWidth, canvasHeight);
					turnEntryZ = toScreenY(
							comp.getFrom().getX()
									+ (comp.getFrom().getX() - comp.getTo().getX()) * lapDistRatio,
							canvasWidth, canvasHeight);
				}

				// The three Y writes leave a net shift of 1.5 pixels up. setRotate(-rotation)
				// cancels rotatingPane's rotation so the text stays upright.
				gapMarkers.get(i).setTranslateX(turnEntryX);
				gapMarkers.get(i).setTranslateY(turnEntryZ - 1.5);
				// counter the map rotation
				gapMarkers.get(i).setTranslateY(gapMarkers.get(i).getTranslateY() - 1.5);
				gapMarkers.get(i).setRotate(-rotation);
				gapMarkers.get(i).setTranslateY(gapMarkers.get(i).getTranslateY() + 1.5);
				gapMarkers.get(i).toFront();

				// CALC TURN SIZE
				double a2 = Math.pow((comp.getTo().getZ() - comp.getFrom().getZ()) * lapDistRatio, 2);
				// Turn size is the length of the weighted vector, weight times the from-to
				// distance, in world units. A 6 by 8 vector with weight 0.5 gives 5, which updates
				// the session's minimum and maximum.
				double b2 = Math.pow((comp.getTo().getX() - comp.getFrom().getX()) * lapDistRatio, 2);
				double turnSize = Math.sqrt(a2 + b2);

				session.updateMinTurnSize(turnSize);
				session.updateMaxTurnSize(turnSize);

				// turn size lines, only for debug
				if (RaceTelemetryHub.isDebugMode()) {

					// The debug lines show the stored from-to segment in black and the path to the
					// marker point in white; the width is restored so later strokes are
					// unaffected.
					double curWidth = gc.getLineWidth();
					gc.setLineWidth(4.0);
					gc.setStroke(Color.BLACK);
					gc.strokeLine(toScreenX(comp.getTo().getZ(), canvasWidth, canvasHeight),
							toScreenY(comp.getTo().getX(), canvasWidth, canvasHeight),
							toScreenX(comp.getFrom().getZ(), canvasWidth, canvasHeight),
							toScreenY(comp.getFrom().getX(), canvasWidth, canvasHeight));
					
					gc.setLineWidth(2.0);
					gc.setStroke(Color.WHITE);
					gc.strokeLine(toScreenX(comp.getTo().getZ(), canvasWidth, canvasHeight),
							toScreenY(comp.getTo().getX(), canvasWidth, canvasHeight), turnEntryX,
							turnEntryZ);
					gc.setLineWidth(curWidth);
				}
			}
		}
	
		// Leaves the context with a red stroke and the base width for the next caller.
		gc.setStroke(Color.RED);
		gc.setLineWidth(originalLineWidth);

	}

	/**
	 * Draw ideal, blue and red lines.
	 *
	 * @param clearCanvas             reset the drawn lines counter
	 */
	private void drawBestLaps(final boolean clearCanvas) {
		// Called with true from sidebar handlers and redrawBestLaps, which resets linesDrawn.
		// refresh passes false, so the count adds to the track's.
		final long startTime = System.nanoTime();
		if (clearCanvas) {
			linesDrawn = 0;	
		}
		
		GraphicsContext gc = this.linesCanvas.getGraphicsContext2D();
		gc.setLineCap(StrokeLineCap.BUTT);
		gc.setLineJoin(StrokeLineJoin.MITER);
		final double canvasWidth = this.linesCanvas.getWidth();
		final double canvasHeight = this.linesCanvas.getHeight();
	
		// The whole lines canvas is cleared, which also erases the red-line segments updateCars
		// added since the last redraw; the session's red lap replaces them.
		gc.clearRect(0, 0, canvasWidth, canvasHeight);
		gc.setLineWidth(Settings.getLapLineWidth());
		
		// The ideal line goes through drawRoute with fill off, so it is only stroked.
		if (TrackData3.hasIdealLine()) {
			if ((Settings.isShowIdealLine())) {
				
				this.drawRoute(TrackData3.getIdealLine(), gc, canvasWidth, canvasHeight, 
						Settings.getIdealLineColor(), false, Color.TRANSPARENT);
			}		
		}
	
		// The blue and red traces each catch NullPointerException separately, so a broken
		// comparison lap still lets the red lap draw.
		if ((Settings.isShowBlueLine()) && session.getComparisonLap() != null) {
			try {
				Lap laptelemetry = session.getComparisonLap();
				this.drawTrace(laptelemetry, gc, canvasWidth,  canvasHeight, Settings.getBlueLineColor());
			} catch (NullPointerException e) {
				RaceTelemetryHub.logException(e);
			}
		}

		if ((Settings.isShowRedLine())
				&& (session.getRedLap() != null)) {
			try {
				Lap laptelemetry = session.getRedLap();
				this.drawTrace(laptelemetry, gc, canvasWidth,  canvasHeight, Settings.getRedLineColor());
			} catch (NullPointerException e) {
				RaceTelemetryHub.logException(e);
			}
		}

		final long elapsedNanos = System.nanoTime() - startTime;
		// Shows the elapsed milliseconds for this layer only; refresh overwrites the text at the
		// end of its own pass.
		statsLabel.setText("Lines drawn: " + this.linesDrawn + "\n" + "Time " + (elapsedNanos / 1000000) + " ms");

	}

	/**
	 * Clear driven canvas.
	 */
	private void clearDrivenCanvas() {
		System.nanoTime();
		
		GraphicsContext gc = this.drivenCanvas.getGraphicsContext2D();
		gc.setLineCap(StrokeLineCap.BUTT);
		// The driven canvas is cleared only when clearOnRedraw is set. The size comes from
		// linesCanvas, which is bound to the same size.
		if (this.clearOnRedraw) {
			gc.clearRect(0, 0, this.linesCanvas.getWidth(), this.linesCanvas.getHeight());
		}
	}

	/**
	 * Draw multilap. refresh (redraw) every time (all laps)
	 *
	 * @param clearCanvas             reset the drawn lines counter
	 */
	private void drawMultilap(final boolean clearCanvas) {
		System.nanoTime();
		// The multilap canvas is always cleared and every entry is redrawn in its own colour. An
		// exception in one entry is logged and skips the remaining entries.
		if (clearCanvas) {
			this.linesDrawn = 0;	
		}

		GraphicsContext gc = this.multilapCanvas.getGraphicsContext2D();
		gc.setLineCap(StrokeLineCap.BUTT);
		final double canvasWidth = this.linesCanvas.getWidth();
		final double canvasHeight = this.linesCanvas.getHeight();
		
		gc.clearRect(0, 0, canvasWidth, canvasHeight);
		try {
			for (final SeriesColorEntry laptelemetryanddrivenLap
					: session.getMultilapEntries()) {
				// The width is set for each entry, so every trace uses the current lap line width.
				gc.setLineWidth(Settings.getLapLineWidth());
				this.drawTrace(laptelemetryanddrivenLap.getSeries(), gc, 
					canvasWidth, canvasHeight, laptelemetryanddrivenLap.getColor());
			}
		} catch (NullPointerException e) {
			RaceTelemetryHub.logException(e);
		}
		return;
	}

	/**
	 * build string for car label.
	 *
	 * @param carIndex             vehicle index
	 * @return the string
	 */
	private String carLabelText(final int carIndex) {
		// The shared labelBuilder is emptied first, so the returned string holds only this car's
		// text. A missing driver name returns the no-data text without consulting the mode.
		labelBuilder.setLength(0);

		// tableIndex is used for the CarEntry, delta and pitstop lookups, while carIndex serves
		// the other RaceData2 calls.
		int tableIndex = RaceData2.getTableIndex(carIndex);
		
		if (RaceData2.getDriverName(carIndex) == null) {
			return " NO DATA \n YET ";
		}

		String driverID = "";
		
		// For isRecentF1() games the ID is the car number plus the name. The two placeholder names
		// for ghost and personal-best cars return fixed labels at once.
		if (Settings.getGame().isRecentF1()) {
			driverID = "#" + RaceData2.getCarNumber(carIndex) + " " + RaceData2.getDriverName(carIndex);
			if (driverID.contains("lng_default_ghost")) {
				return " GHOST ";
			} 
			
			if (driverID.contains("lng_personal_best")) {
				return " My best ";
			}
		} else {
			driverID = RaceData2.getDriverName(carIndex);	
		}

		switch (Settings.getLabelMode()) {
		// NONE returns an empty string; styleCarLabel hides the label in that mode anyway.
		case NONE:
			break;
		case TLA:
			// The player's TLA comes from Settings, a negative index gets a blank, and other cars
			// use RaceData2's short name, each upper-cased between spaces.
			if (SimFeed.getStintCount() == carIndex) {
				String carTla = Settings.getPlayerTla();
				labelBuilder.append(" ").append(carTla.toUpperCase()).append(" ");
			} else if (carIndex < 0) {
				labelBuilder.append(" ");
			} else {
				labelBuilder.append(" ").append(RaceData2.getDriverNameShort(carIndex).toUpperCase()).append(" ");
			}
			break;
		case NAME:
			labelBuilder.append(" ").append(driverID).append(" ");	
			if(Settings.getGame().isProjectCars()) {
				if (RaceData2.getPitSchedule(carIndex) != PitSchedule.PIT_SCHEDULE_NONE.getCode()) {
					labelBuilder.append(" \n ").append(
							PitSchedule.fromCode(RaceData2.getPitSchedule(carIndex)).getLabel().toUpperCase())
							.append(" ");
				}		
				
				if (RaceData2.getDriverStatus(carIndex) == RaceStatus.DISQUALIFIED) {
					labelBuilder.append(" \n ").append(RaceData2.getDriverStatus(carIndex).getName().toUpperCase())
							.append(" ");
				}
			}
	    	if(Settings.getGame().isRaceRoom()) {
	    		// role
	    		labelBuilder.append(" \n ").append(RaceData2.getDriverType(carIndex)).append(" ");
	    	}
			break;
		case NAME_AND_SPEED:
			labelBuilder.append(" ").append(driverID).append(" ");
			if (Settings.getGame().isAc()) {
				labelBuilder.append("\n ").append(UnitConversions.formatSpeed(
						RaceData2.getSpeed(carIndex), 0, true)).append(" ");
				labelBuilder.append("\n Gear: ").append(TextFormat.formatGear(RaceData2.getCarNum(carIndex))).append(" ");		
			} else if (Settings.getGame().isAcc()) {
				labelBuilder.append("\n ").append(UnitConversions.formatSpeed(RaceData2.getSpeed(carIndex), 0, true))
						.append(" ");
				labelBuilder.append("\n Gear: ").append(TextFormat.formatGear(RaceData2.getCarNum(carIndex))).append(" ");
			} else if (Settings.getGame().isProjectCars()) {
				// isProjectCars() games always show the player's speed but show other cars' speed
				// only when they are moving. The class line appears only in online sessions.
				if (carIndex == SimFeed.getStintCount() || RaceData2.getSpeed(carIndex) > 0) {
					labelBuilder.append("\n ").append(UnitConversions.formatSpeed(RaceData2.getSpeed(carIndex), 1, true))
							.append(" ");
				}
				
				if (SimFeed.isOnlineSession()) {
					if (Settings.getGame().isPc2()) {
						labelBuilder.append(" \n ").append(SimFeed.getPc2Data().getCarClass(carIndex));
					}
					if (Settings.getGame().isAms2()) {
						labelBuilder.append(" \n ").append(SimFeed.getAms2Data().getCarClass(carIndex));
					}
				}
		
			} else if (Settings.getGame().isRally()) {		
				// Rally speed comes from the single SimFeed.getDr2Data() sample, not from the car
				// index, and is converted to MPH when imperial units are on.
				if (Settings.isImperialUnits()) {
				labelBuilder.append("\n ").append(TextFormat.padDouble(
						(double) UnitConversions.kmhToMph(SimFeed.getDr2Data().getSpeed()), 1, 5)).append(" MPH ");				
				} else {
				labelBuilder.append("\n ").append(TextFormat.padDouble(SimFeed.getDr2Data().getSpeed(), 1, 5))
						.append(" km/h ");
				}
			} else if (Settings.getGame().isGrid()) {		
				labelBuilder.append("\n ").append(
						UnitConversions.formatSpeed(SimFeed.getGridData().getSpeed(), 1, true)).append(" ");	
			} else if (Settings.getGame().isRaceRoom()) {		
				labelBuilder.append("\n ").append(
						UnitConversions.formatSpeed(RaceData2.getSpeed(carIndex), 1, true)).append(" ");	
				if (SimFeed.getR3eData()
						.getToggle() == ToggleState.engaged) {
					// push to pass is on
					labelBuilder.append("\n PTP ");
				}
			
			} else if (Settings.getGame().isRFactor2()) {
				labelBuilder.append("\n ").append(
						UnitConversions.formatSpeed(RaceData2.getSpeed(carIndex), 1, true)).append(" ");
				labelBuilder.append("\n Gear: ").append(TextFormat.formatGear(RaceData2.getCarNum(carIndex))).append(" ");
			} else {
				labelBuilder.append("\n ").append(
						UnitConversions.formatSpeed(RaceData2.getSpeed(carIndex), 1, true)).append(" ");	
			}
			break;
		case NAME_AND_DELTA:
			labelBuilder.append(" ").append(driverID).append(" ");
			// Deltas are shown only below first place. Each delta part is skipped on its own when
			// the context throws NullPointerException, so one may appear without the other.
			if (RaceData2.getPosition(carIndex) > 1)  {
				try {
					
					double deltaFront = session.getContext().getDeltaToFront(tableIndex,
							RaceData2.getCarStatusValue(tableIndex));
		
					labelBuilder.append("\n ").append(TextFormat.formatTimeDigits(deltaFront, 1)).append(" ");
				} catch (NullPointerException e) {
				}
				double deltaLeader = 0.0d;
				try {
					deltaLeader = session.getContext().getDeltaToLeader(tableIndex,
							RaceData2.getCarStatusValue(tableIndex));
					labelBuilder.append(" | ").append(TextFormat.formatTimeDigits(deltaLeader, 1)).append(" ");
				} catch (NullPointerException e) {
				}
			}
			break;
		case NAME_AND_CAR_INFO:
			labelBuilder.append(" ").append(driverID);
			if (Settings.getGame().isAc()) {
				labelBuilder.append(" \n ").append(RaceData2.getTyreCompound(carIndex)).append(" ");
				labelBuilder.append(" \n ").append(RaceData2.getDriverTeam(carIndex)).append(" ");
			} else if (Settings.getGame().isAcc()) {
				// With more than one driver in the entry, the label shows getNationality() plus 1
				// over the driver count. The car model line, with the driver category, is skipped
				// when the display name is the unknown placeholder.
				if (CarEntry.get(tableIndex).getDriverCount() > 1) {
					labelBuilder.append(" \n ").append(CarEntry.get(tableIndex).getNationality() + 1)
					.append("/").append(CarEntry.get(tableIndex).getDriverCount() == 0 ? 1
							: CarEntry.get(tableIndex).getDriverCount());
				}
				
				if (!CarEntry.get(tableIndex).getCarModel().getDisplayName().equals("???")) {
					labelBuilder.append(" \n ").append(CarEntry.get(tableIndex).getCarModel().getDisplayName())
					.append(" ");
					try {
						labelBuilder.append("/ ");
						SimFeed.getAccData();
						labelBuilder.append(CarEntry.get(tableIndex).getDriverCategory().name());
					} catch (NullPointerException e) {
						RaceTelemetryHub.logException(e);
					}
				}
				// The team is shown only with extended info on and a name longer than one
				// character; the tyre compound line always follows.
				if (Settings.isShowExtendedCarInfo()) {
					if (RaceData2.getDriverTeam(carIndex).length() > 1) {
						labelBuilder.append(" \n ").append(RaceData2.getDriverTeam(carIndex));
					}
				}
				labelBuilder.append(" \n ").append(RaceData2.getTyreCompound(carIndex)).append(" ");
			} else if(Settings.getGame().isProjectCars()) {
				labelBuilder.append(" \n ").append(RaceData2.getDriverClass(carIndex)).append(" ");
				labelBuilder.append(" \n ").append(RaceData2.getTyreCompound(carIndex)).append(" ");
			} else if (Settings.getGame().isAms2()) {
				labelBuilder.append(" \n ").append(RaceData2.getDriverTeam(carIndex)).append(" ");
				if (Settings.isShowExtendedCarInfo()) {
					labelBuilder.append(" \n TC ")
							.append(RaceData2.getTcLevel(carIndex)).append("/ABS ")
							.append(RaceData2.getAbsLevel(carIndex)).append(" ");

				}
			} else if(Settings.getGame().isRally()) {
				labelBuilder.append("\n ").append(CarCatalog.getManufacturer(SimFeed.getDr2Data().getCarId()))
				.append(" \n ").append(CarCatalog.getModel(SimFeed.getDr2Data().getCarId())).append(" ");
			} else if(Settings.getGame().isGrid()) {
				labelBuilder.append("\n ").append(NameRegistry.getCarName(SimFeed.getGridData().getClassId()))
					.append(" \n ").append(NameRegistry.getManufacturerName(SimFeed.getGridData().getClassId())).append(" ");
			} else if(Settings.getGame().isRaceRoom()) {
				labelBuilder.append(" \n ").append(RaceData2.getTyreCompound(carIndex)).append(" ");
				labelBuilder.append(" \n ").append(RaceData2.getDriverClass(carIndex)).append(" ");
				labelBuilder.append(" \n ").append(RaceData2.getDriverTeam(carIndex)).append(" ");
			} else if(Settings.getGame().isRFactor2()) {
				labelBuilder.append(" \n ").append(RaceData2.getTyreCompound(carIndex)).append(" ");
				labelBuilder.append(" \n ").append(RaceData2.getDriverTeam(carIndex)).append(" ");
			}
			break;
		default:
			// The default case serves NAME_AND_RACE_INFO and any other mode. It adds laps,
			// position when above 0, penalties with an s suffix except for isRFactor2(), DRS, tyre
			// age, pit or flag lines, series and the pitstop count.
			int penalties = RaceData2.getCarFlag(carIndex);
			if (Settings.getGame().isRally()) {
				labelBuilder.append(" ").append(driverID).append(
						" \n L").append(UnitConversions.roundToInt(SimFeed.getDr2Data().getLapNumber()));
			} else if (Settings.getGame().isGrid()) {
				labelBuilder.append(" ").append(driverID).append(
						" \n L").append(UnitConversions.roundToInt((float) SimFeed.getGridData().getLapNumber()));
			} else {
				labelBuilder.append(" ").append(driverID).append(
						" \n L").append(RaceData2.getCarLapsCompleted(carIndex));		
			}
			if(RaceData2.getPosition(carIndex) > 0) {
				labelBuilder.append(" P").append(RaceData2.getPosition(carIndex)).append(" ");
			}
			labelBuilder.append(penalties > 0 
					? " \n Penalties: " + penalties + (Settings.getGame().isRFactor2() ? " " : "s ") : "");
			labelBuilder.append(RaceData2.getCarStatus(carIndex).isDrsActive() ?  " \n DRS " : "");
		
			// Tyre age is read by game car index. For isF12021() and isF12022() the index must lie
			// in 0 to 21 before the lookup, and an age of 0 is left out.
			if (Settings.getGame().isF12020() 
					&& SimFeed.getF12020Data().getTyreAgeLaps(RaceData2.getGameCarIndex(tableIndex)) > 0) {
				labelBuilder.append("\n Tyre laps: ");
				labelBuilder.append(SimFeed.getF12020Data().getTyreAgeLaps(RaceData2.getGameCarIndex(tableIndex)))
					.append(" ");
			}
			if (Settings.getGame().isF12021() 
					&& RaceData2.getGameCarIndex(tableIndex) >= 0
					&& RaceData2.getGameCarIndex(tableIndex) < 22 
					&& SimFeed.getF12021Data().getTyreAge(RaceData2.getGameCarIndex(tableIndex)) > 0) {
				labelBuilder.append("\n Tyre laps: ");
				labelBuilder.append(SimFeed.getF12021Data().getTyreAge(RaceData2.getGameCarIndex(tableIndex)))
					.append(" ");
			}
			
			if (Settings.getGame().isF12022() 
					&& RaceData2.getGameCarIndex(tableIndex) >= 0
					&& RaceData2.getGameCarIndex(tableIndex) < 22 
					&& SimFeed.getF12022Data().getTyreAge(RaceData2.getGameCarIndex(tableIndex)) > 0) {
				labelBuilder.append("\n Tyre laps: ");
				labelBuilder.append(SimFeed.getF12022Data().getTyreAge(RaceData2.getGameCarIndex(tableIndex)))
					.append(" ");
			}
		
			if(Settings.getGame().isProjectCars()) {
				if (RaceData2.getPitSchedule(carIndex) != PitSchedule.PIT_SCHEDULE_NONE.getCode()) {
					labelBuilder.append(" \n ").append(
							PitSchedule.fromCode(RaceData2.getPitSchedule(carIndex)).getLabel().toUpperCase())
							.append(" ");
				}		
				
				if (RaceData2.getDriverStatus(carIndex) == RaceStatus.DISQUALIFIED) {
					labelBuilder.append(" \n ").append(RaceStatus.DISQUALIFIED.getName().toUpperCase())
							.append(" ");
				}
				if (Settings.getGame().isAms2() 
						&& (RaceData2.getFlag(carIndex)
						== FlagColour.FLAG_COLOUR_BLACK_AND_WHITE.getFlag())) {
					labelBuilder.append(" \n ").append(FlagColour.FLAG_COLOUR_BLACK_AND_WHITE.getDescription()).append(" ");
				} else if (Settings.getGame().isPc2()  
						&& (RaceData2.getFlag(carIndex)
						== FlagColourAlt.FLAG_COLOUR_BLACK_AND_WHITE.getCategory())) {
					labelBuilder.append(" \n ").append(FlagColourAlt.FLAG_COLOUR_BLACK_AND_WHITE.getDescription()).append(" ");
				}
			}

	    	if(Settings.getGame().isRaceRoom()) {
	    		// RaceRoom data is indexed by position minus one, so P1 reads entry 0.
	    		int positionIndex = RaceData2.getPosition(carIndex) - 1;
	    		if (SimFeed.getR3eData().getDriverInfo(positionIndex).getCategory() >= 0) {
	    			labelBuilder.append(" \n ").append(SimFeed.getR3eData().getCarSeriesName(positionIndex));	
	    		}
	    	}
	    	// The pitstop count shows only in races, when the driver has at least one stop. Any
	    	// exception here is dropped and the label simply lacks that line.
	    	if (RaceTelemetryHub.getCurrentSession().isRace()) {
	    		try {
		    		if ((session.getContext().getPitstopStats().findDriver(tableIndex) != null) 
		    				&& (session.getContext().getPitstopStats().findDriver(tableIndex).getPitStops() > 0)) {
		    			labelBuilder.append(" \n Pitstops ").append(
		    					session.getContext().getPitstopStats().findDriver(tableIndex).getPitStops());
		    		}
	    		} catch (Exception e) {
	    			
	    		}
	    	}
	    	
			labelBuilder.append(" ");
			break;
	}

		return labelBuilder.toString();
	}

	/**
	 * Update the position for the main 'selection' dot.
	 */
	public final void updateSelectedDot() {
		// The dot is placed using rotatingPane's size. It is hidden when selection points are off
		// or no sample is selected, and the method always ends with a full refresh.
		if (Settings.isShowSelectionPoints()) {
			if (session.getSelectedSample() != null) {
				selectionDot.setCenterX(toScreenX(session.getSelectedSample()
						.getPosZ(), rotatingPane.getWidth(), rotatingPane.getHeight()));
				selectionDot.setCenterY(toScreenY(session.getSelectedSample()
						.getPosX(), rotatingPane.getWidth(), rotatingPane.getHeight()));
				selectionDot.setVisible(true);
			} else {
				selectionDot.setVisible(false);
			}
		} else {
			selectionDot.setVisible(false);
		}
		
		this.refresh();
	}
	
	/**
	 * Update the other selection dot.
	 */
	public final void updateOtherDot() {	
		// Works like updateSelectedDot but places the dot with trackCanvas's size through the
		// one-argument overloads; in oversized mode both sizes are equal.
		if (Settings.isShowSelectionPoints()) {
			if (session.getOtherSelectedSample() != null) {
				otherSelectionDot.setCenterX(toScreenX(session.getOtherSelectedSample()
						.getPosZ()));
				otherSelectionDot.setCenterY(toScreenY(session.getOtherSelectedSample()
						.getPosX()));
				otherSelectionDot.setVisible(true);
			} else {
				otherSelectionDot.setVisible(false);
			}
		} else {
			otherSelectionDot.setVisible(false);
		}
		this.refresh();
	}

	/**
	 * Tracks where the area between the two route borders gets filled.
	 *
	 * @return true, if the current track needs it
	 */
	private static boolean hasSpecialOverlay() {
		// Returns true for a fixed list of name substrings per game, which makes drawTrack fill
		// the band between the left and right edges. For isAc(), the first two substrings must
		// both match while the third matches alone, because && binds tighter than ||.
		if (Settings.getGame().isAms2()
				&& (RaceTelemetryHub.getTrack().getName().contains("Kansai_West")
						|| RaceTelemetryHub.getTrack().getName().contains("Kansai_GP")
						|| RaceTelemetryHub.getTrack().getName().contains("Kansai_Classic")
							|| RaceTelemetryHub.getTrack().getName().contains("Monza_1971_10k"))) {
			return true;
		}

		if (Settings.getGame().isPc2()
				&& (RaceTelemetryHub.getTrack().getName().contains("Pista_di_Fiorano")
				|| RaceTelemetryHub.getTrack().getName().contains("Historic_Mix")
				|| RaceTelemetryHub.getTrack().getName().contains("Sakitto_GP")
				|| RaceTelemetryHub.getTrack().getName().contains("Sakitto_National")
				|| RaceTelemetryHub.getTrack().getName().contains("Bannochbrae")
				|| RaceTelemetryHub.getTrack().getName().contains("Dubai_Kartdrome"))) {
			return true;
		}

		if (Settings.getGame().isAc() && (RaceTelemetryHub.getSelectedTrack().getName()
				 .contains("monza66")
				 && RaceTelemetryHub.getTrack().getName().contains("full")
				 || RaceTelemetryHub.getTrack().getName().contains("hvenisto"))) {
		return true;
		}
		
		if (Settings.getGame().isAcc() && RaceTelemetryHub.getSelectedTrack()
				.getName()
				.contains("Suzuka")) {
			return true;
		}

		if (Settings.getGame().isKartKraft() 
				&& RaceTelemetryHub.getTrack().getName().equals("PFI")) {
			return true;
		}

		if (Settings.getGame().isRecentF1() && (RaceTelemetryHub.getSelectedTrack().getName().contains("Suzuka") || 
				RaceTelemetryHub.getTrack().getName().contains("Japan"))) {
			return true;
		}

		Settings.getGame();
		Settings.getGame();
		// Any track not matched above gets no special overlay.
		return false;
	}

	/**
	 * Whether the track shapes get filled with color.
	 *
	 * @return false for tracks where filling does not fit
	 */
	private static boolean showRacingLine() {
		// Returns false for tracks whose shapes should not be filled, and drawRoute fills only
		// when this is true. Two rally terms use && inside the || chain, so each of those
		// descriptions excludes one track-name substring.
		if (Settings.getGame().isRally()
				&& ((RaceTelemetryHub.getSelectedTrack().getDescription().contains("Argentina")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Australia")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Finland")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("England")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Germany")
						&& !RaceTelemetryHub.getTrack().getName().contains("Estering"))
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Greece")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Monte")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Poland")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Scotland")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Spain")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Sweden")
						&& !RaceTelemetryHub.getTrack().getName().contains("ljes")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Zealand")
					||  RaceTelemetryHub.getSelectedTrack().getDescription().contains("Wales"))) {
			return false;
		}
		
		if (Settings.getGame().isPc2() 
				&& (RaceTelemetryHub.getTrack().getName().contains("California")
					|| RaceTelemetryHub.getTrack().getName().contains("Combined")
					|| RaceTelemetryHub.getTrack().getName().contains("24_Hours")
					|| RaceTelemetryHub.getTrack().getName().contains("Le_Mans_Vintage")
					|| RaceTelemetryHub.getTrack().getName().contains("Nordschlei")
					|| RaceTelemetryHub.getTrack().getName().contains("Ice_Track")
					|| RaceTelemetryHub.getTrack().getName().contains("Azure_Coast"))) {
		return false;
		}
	
		// For isGrid(), ids 461 to 484 inclusive return false. A display name containing Drift
		// returns true before the later name checks can run.
		if (Settings.getGame().isGrid()) {
			if (RaceTelemetryHub.getTrack().getId() >= 461
					&& RaceTelemetryHub.getTrack().getId() <= 484) {
				return false;
			}
			if (RaceTelemetryHub.getTrack().getDisplayName().contains("Drift")) {
				return true;
			}
			if (RaceTelemetryHub.getSelectedTrack().getDescription().contains("Monaco")
					|| RaceTelemetryHub.getSelectedTrack().getDescription().contains("Hongkong")
					|| RaceTelemetryHub.getTrack().getDisplayName().contains("California")
					|| RaceTelemetryHub.getTrack().getDisplayName().contains("Okutama")) {
					return false;
				}
		}
		
		if (Settings.getGame().isRaceRoom() && (
				RaceTelemetryHub.getSelectedTrack().getId() == RaceTrack.LAKEVIEW_HILLCLIMB_FULL_RUN.getTrackId()
				|| RaceTelemetryHub.getSelectedTrack().getId() == RaceTrack.LAKEVIEW_HILLCLIMB_REVERSE.getTrackId())) {
			return false;
		}
	
		if (Settings.getGame().isAms2()) {
			if (RaceTelemetryHub.getTrack()
					.getName()
					.contains("nurburgring_1971")) {
				return false;
			}
		}

		// Tracks not matched above keep filling on.
		return true;
	}

	/**
	 * draw the segments on track of vehicle route.
	 *
	 * @param fill             the fill
	 * @param fillColor             the fill color
	 */

	private void drawRoute(final SampleList traceData, final GraphicsContext gc, 
			final double canvasWidth, final double canvasHeight, 
			final Color strokeColor, final boolean fill, final Color fillColor) {
		// Draws with no start discs and no sector colours.
		drawRoute(traceData, gc, canvasWidth, canvasHeight, strokeColor, fill, fillColor, false);
	}

	/**
	 * draw the segments on track of vehicle route.
	 *
	 * @param fill             the fill
	 * @param fillColor             the fill color
	 */

	private void drawRoute(final SampleList traceData, final GraphicsContext gc, 
			final double canvasWidth, final double canvasHeight,
			final Color strokeColor, final boolean fill, final Color fillColor, final boolean drawStart) {
		// Leaves sector colours off.
		drawRoute(traceData, gc, canvasWidth, canvasHeight, strokeColor, fill, fillColor, drawStart, false);
	}
	/**
	 * draw the segments on track of vehicle route.
	 *
	 * @param fill             the fill
	 * @param fillColor             the fill color
	 */
	private void drawRoute(final SampleList traceData, final GraphicsContext gc, 
			final double canvasWidth, final double canvasHeight,
			final Color strokeColor,
			final boolean fill,
			final Color fillColor, final boolean drawStart, final boolean useSectorColors) {

		// Draws the route sample by sample, stroking each segment at once and adding it to the
		// current path so that path can be filled afterwards. traceData must not be empty, because
		// its last sample is always read, and Settings.getSampleStep() must be at least 1 for the
		// loop to advance.
		double lastDrawnX = 0.0;
		double lastDrawnY = 0.0;
		double lastZ = 0.0;
		double lastX = 0.0;

		gc.setStroke(strokeColor);
		gc.beginPath();
		
		// With drawStart, the last sample gets a translucent red disc of radius 30, and the first
		// visited sample, index 1, gets a green one.
		if (drawStart) {
			TelemetrySample endPoint = traceData.get(traceData.size() - 1);
			double endX = toScreenX(endPoint.getZ(), canvasWidth, canvasHeight);
			double endY = toScreenY(endPoint.getX(), canvasWidth, canvasHeight);
			gc.setFill(ColorPalette.withOpacity(Color.RED, 0.75));
			gc.fillOval(endX - 30, endY - 30, 60, 60);
		}
		
		// Sampling starts at index 1 and stops before size minus the step, so index 0 is never
		// drawn and the end is joined separately below.
		for (int i = 1; i < traceData.size() - Settings.getSampleStep();
				i += Settings.getSampleStep()) {
		
			TelemetrySample currentPoint = traceData.get(i);

			double startZ = toScreenX(currentPoint.getZ(), canvasWidth, canvasHeight);
			double startX = toScreenY(currentPoint.getX(), canvasWidth, canvasHeight);
			if (i == 1) {
				if (drawStart) {
					gc.setFill(ColorPalette.withOpacity(Color.GREEN, 0.75));
					gc.fillOval(startZ - 30, startX - 30, 60, 60);
				}
				gc.moveTo(startZ, startX);
			}

			// skip segments with jumps in rally data
			double length = Math.sqrt(Math.pow(lastZ - currentPoint.getZ(), 2) + Math.pow(lastX - currentPoint.getX(), 2));
			// No segment is stroked until i exceeds 2. With step 1, indexes 1 and 2 only move the
			// pen and the first line runs from 2 to 3; with step 3 it runs from 1 to 4. In rally
			// games a world jump of 150 or more also only moves the pen.
			if ((i > 2) && ((!Settings.getGame().isRally()) || (length < 150)))
			{
				// With sector colours, the stroke takes the colour of the segment's end sample,
				// and that stroke stays set after the loop.
				if (Settings.isShowSectors() && useSectorColors) {
					gc.setStroke(Settings.getSectorColor(currentPoint.getSector()));
				}
				gc.strokeLine(lastDrawnX, lastDrawnY, startZ, startX);
				linesDrawn++;
				gc.lineTo(startZ, startX);
			} else {
				gc.moveTo(startZ, startX);
			}
			lastDrawnX = startZ;
			lastDrawnY = startX;
			lastZ = currentPoint.getZ();
			lastX = currentPoint.getX();
		}

		// The last sample is joined by a stroke only when it lies within 30 pixels of the last
		// drawn point. The path always runs to it and closes, so the fill region is closed.
		final TelemetrySample currentPoint = traceData.get(traceData.size() - 1);

		final double startZ = toScreenX(currentPoint.getZ(), canvasWidth, canvasHeight);
		final double startX = toScreenY(currentPoint.getX(), canvasWidth, canvasHeight);

		final double diff = Math.sqrt(Math.pow(lastDrawnX - startZ, 2) + Math.pow(lastDrawnY - startX, 2));
			if (diff < 30) {
			// close the route only if the end is near
			gc.strokeLine(lastDrawnX, lastDrawnY, startZ, startX);
			linesDrawn++;
		}
		
		gc.lineTo(startZ, startX);
		gc.closePath();

		// The fill happens only when requested and when showRacingLine() allows it for the current
		// track, using whatever fill rule is set on gc.
		if (fill && showRacingLine()) {
			gc.setFill(fillColor);
			gc.fill();
		}

	}

	/**
	 * build a basic shape based on two routes.
	 *
	 * @param fillRule             nonzero for a single ring, odd/even for a hole
	 * @param routeA             one route
	 * @param routeB             the route B
	 * @param gc             the gc
	 * @param fillColor             the fill color
	 */
	private void fillRoutePair(FillRule fillRule, SampleList routeA, SampleList routeB,
			final GraphicsContext gc, final double canvasWidth,
			final double canvasHeight, final Color strokeColor,
			final Color fillColor, final boolean useSectorColors) {

		// Both routes go into one path, each starting a new subpath at its index 1, so the fill
		// rule decides how the two rings combine. NON_ZERO fills by winding, while EVEN_ODD leaves
		// the area inside both rings empty.
		gc.setStroke(strokeColor);
		gc.beginPath();

		strokeRoute(gc, routeA, canvasWidth, canvasHeight, useSectorColors);
		strokeRoute(gc, routeB, canvasWidth, canvasHeight, useSectorColors);

		gc.closePath();
		// The rule stays set on gc, so later fills on this context use it too.
		gc.setFillRule(fillRule);
		gc.setFill(fillColor);
		gc.fill();
	}

	/**
	 * Stroke route.
	 *
	 * @param gc             the gc
	 * @param route             the route
	 * @param canvasWidth             the page width
	 * @param canvasHeight             the page height
	 */
	private void strokeRoute(final GraphicsContext gc, SampleList route, 
			final double canvasWidth, final double canvasHeight, 
			final boolean useSectorColors) {

		// Uses the same stepping as drawRoute, but with no jump check, no start discs and no
		// closing segment. Each segment is stroked and added to the caller's path.
		double lastDrawnX = 0.0;
		double lastDrawnY = 0.0;

		for (int i = 1; i < route.size() - Settings.getSampleStep(); i += Settings.getSampleStep()) {
			
			TelemetrySample currentPoint = route.get(i);
			
			double startZ = toScreenX(currentPoint.getZ(), canvasWidth, canvasHeight);
			double startX = toScreenY(currentPoint.getX(), canvasWidth, canvasHeight);
	
			if (i == 1) {
				gc.moveTo(startZ, startX);
			}

			if (i > 1) {
				if (Settings.isShowSectors() && useSectorColors) {
					gc.setStroke(Settings.getSectorColor(currentPoint.getSector()));
				}
			
				gc.strokeLine(lastDrawnX, lastDrawnY, startZ, startX);
				linesDrawn++;
				gc.lineTo(startZ, startX);
			}
		
			lastDrawnX = startZ;
			lastDrawnY = startX;
		}
	}
	
	/**
	 * draw the segments of a lap.
	 *
	 * @param strokeColor             the stroke color
	 */
	private void drawTrace(final Lap traceData, final GraphicsContext gc, 
			final double canvasWidth, final double canvasHeight, final Color strokeColor) {
	
		// Traces a lap by its CarTelemetry samples. A new subpath starts at the first sample, at
		// near-duplicate points closer than 1e-5, and at gaps wider than interval. interval is 10
		// sample steps in world units, so with step 2 a 25-unit gap breaks the line.
		double lastDrawnX = 0.0;
		double lastDrawnY = 0.0;
		double lastZ = 0.0;
		double lastX = 0.0;

		gc.setStroke(strokeColor);
		gc.beginPath();
		final int interval = 10 * Settings.getSampleStep();
		
		for (int i = 1; i < traceData.lapCount() - Settings.getSampleStep(); i += Settings.getSampleStep()) {
			
			final CarTelemetry curvePoint = traceData.get(i);
			final double startZ = toScreenX(curvePoint.getPosZ(), canvasWidth, canvasHeight);
			final double startX = toScreenY(curvePoint.getPosX(), canvasWidth, canvasHeight);
			final double a2 = Math.pow(curvePoint.getPosZ() - lastZ, 2);
			final double b2 = Math.pow(curvePoint.getPosX() - lastX, 2);
			final double dist = Math.sqrt(a2 + b2);
			
			// interrupted shape - the end of stroke after this step
			if (i == 1 || dist < 1e-05 || dist > interval) { 	
				gc.moveTo(startZ, startX);
			} else {
				if (dist > interval) {
					System.out
							.println("m" + LocalTime.now() + " " + getClass().getSimpleName() + "| for i "+ i + " dist " + dist + ": "
									+ lastDrawnX + "," + lastDrawnY + " --> " + startZ + ", " + startX);
					gc.moveTo(startZ, startX);
				} else {
					gc.strokeLine(lastDrawnX, lastDrawnY, startZ, startX);
					linesDrawn++;
					gc.lineTo(startZ, startX);
				}
			}
			lastDrawnX = startZ;
			lastDrawnY = startX;
			lastZ = curvePoint.getPosZ();
			lastX = curvePoint.getPosX();
		}

		final CarTelemetry currentPoint = traceData.get(traceData.lapCount() - 1);

		final double startZ = toScreenX(currentPoint.getPosZ(), canvasWidth, canvasHeight);
		final double startX = toScreenY(currentPoint.getPosX(), canvasWidth, canvasHeight);

		Math.pow(lastDrawnX - startZ, 2);
		Math.pow(lastDrawnY - startX, 2);

		// The end is joined only when neither lastDrawnX nor lastDrawnY is about 0, which skips it
		// when the loop drew no point.
		if (Math.abs(lastDrawnX) > 1e-06 && Math.abs(lastDrawnY) > 1e-06) {
			gc.strokeLine(lastDrawnX, lastDrawnY, startZ, startX);
			linesDrawn++;
			gc.lineTo(startZ, startX);
		}

		// No stroke or fill follows, so closing only ends the path; everything visible comes from
		// the strokeLine calls.
		gc.closePath();
	}

	/**
	 * calc X on Map
	 *
	 * @param zAxis the z axis
	 * @return the double
	 */
	private double toScreenX(final double zAxis) {
		// Uses trackCanvas's current size.
		return toScreenX(zAxis, trackCanvas.getWidth(), trackCanvas.getHeight());
	}

	/**
	 * calc X on Map
	 *
	 * @param zAxis             the z axis
	 * @param canvasWidth             the page width
	 * @param canvasHeight             the page height
	 * @return the double value of X on canvas
	 */
	private double toScreenX(final double zAxis, final double canvasWidth, final double canvasHeight) {
		// Maps a normalized Z onto a span of half the smaller canvas side, starting at a quarter
		// of the width, then adds panX. On a 1600 by 1200 canvas at scale 1, normalized values -1,
		// 0 and 1 give 400, 700 and 1000.
		return (1 + TrackData3.normalizeZ(zAxis) * scale) / 2 *
				Math.min(canvasWidth, canvasHeight) / 2 + (canvasWidth / 4) + panX;
	}

	/**
	 * calc Y on map
	 *
	 * @param xAxis the x axis
	 * @return the double
	 */
	private double toScreenY(final double xAxis) {
		return toScreenY(xAxis, trackCanvas.getWidth(), trackCanvas.getHeight());
	}

	/**
	 * calc Y on Map
	 *
	 * @param xAxis             the x axis
	 * @param canvasWidth             the page width
	 * @param canvasHeight             the page height
	 * @return the double value of Y on canvas
	 */
	private double toScreenY(final double xAxis, final double canvasWidth, final double canvasHeight) {
		// Has the same form as toScreenX, with a quarter of the height as the offset and panY
		// added. On a 1600 by 1200 canvas at scale 1, -1, 0 and 1 give 300, 600 and 900.
		return (1 + TrackData3.normalizeX(xAxis) * scale) / 2 *
				Math.min(canvasWidth, canvasHeight) / 2 
					+ (canvasHeight / 4) + panY;
	}

	/**
	 * Rebuild the zone groups with lap line segments.
	 */
	public final void rebuildLapLines() {
		// drawTimeNanos holds the start time until the last line turns it into the elapsed time.
		drawTimeNanos = System.nanoTime();
		// A track without a racing line takes the player's: the track is read again for the line an
		// earlier lap left, and when there is none yet, the complete lap just driven is written as it.
		if (!TrackData3.hasRacingLine() && session.getContext().hasBounds()) {
			new TrackData3().load(RaceTelemetryHub.getSelectedTrack());
			if (!TrackData3.hasRacingLine() && session.getContext().getBounds().getPenultimateLap() != null && session.getContext().getBounds().getPenultimateLap().isLapComplete()) {
				session.getContext().getBounds().saveWithTiming();
			}
		}
		/*
		 * reset all groups.
		 */
		try {
			// Each old group is removed and a fresh hidden one appended, so after a rebuild the
			// zone groups sit above the car panes, dots and markers in rotatingPane's child order.
			for (int i = 0; i < this.sectorGroups.length; i++) {
				this.rotatingPane.getChildren().remove(this.sectorGroups[i]);
				this.sectorGroups[i] = new Group();
				this.rotatingPane.getChildren().add(this.sectorGroups[i]);
				this.sectorGroups[i].setVisible(false);
			}
			
			for (final FlagMarker zoneColorInfo : RaceData2.getMinisectors()) {
			}
	
			double previousX = 0.0D;
			double previousY = 0.0D;
			double currentX = 0.0D;
			double currentY = 0.0D;
			// Inner boundaries, when present, are the only source and are drawn red at 5.75 pixels
			// using rotatingPane's size. Otherwise external inner and outer CS segments are added
			// transparent at 6 pixels using trackCanvas's size, and updateLapLineColors gives them
			// colour.
			if (TrackData3.hasInnerBoundaries()) {
				final SampleList innerRoute = TrackData3.getInnerBoundaries();
				for (int i = 1; i < innerRoute.size(); i++) {
					final TelemetrySample segmentPoint = innerRoute.get(i);
		
					currentX = toScreenX(segmentPoint.getZ(), this.rotatingPane.getWidth(), this.rotatingPane.getHeight());
					currentY = toScreenY(segmentPoint.getX(), this.rotatingPane.getWidth(), this.rotatingPane.getHeight());
		
					// Each segment goes into the group for its end sample's share of the lap: a
					// lap distance of 1500 on a 5000 track gives 0.3, which is passed to
					// RaceData2.getMinisectorIndex.
					final double distPercent = segmentPoint.getLapDistance()
							/ RaceTelemetryHub.getTrack().getLength();
		
					if (i > 1) {
						final Line line = new Line(previousX, previousY, currentX, currentY);
						line.setStrokeWidth(5.75);
						line.setStroke(Color.RED);
						sectorGroups[RaceData2.getMinisectorIndex(distPercent)].getChildren().add(line);
					}
		
					previousX = currentX;
					previousY = currentY;
				}
			} else {
				
				if (TrackData3.hasExternalInner()) {
					final SampleList externalSplineCarLane = TrackData3.getExternalInner();
					for (int i = 1; i < externalSplineCarLane.size(); i++) {
						final TelemetrySample segmentPoint = externalSplineCarLane.get(i);
		
						currentX = toScreenX(segmentPoint.getZ());
						currentY = toScreenY(segmentPoint.getX());
		
						final double distPercent = segmentPoint.getLapDistance()
								/ RaceTelemetryHub.getTrack().getLength();
		
						if (i > 1) {
							final Line line = new Line(previousX, previousY, currentX, currentY);
							line.setStrokeWidth(6);
							line.setStroke(Color.TRANSPARENT);
							sectorGroups[RaceData2.getMinisectorIndex(distPercent)].getChildren().add(line);
						}
		
						// previousX and previousY carry over from the external inner loop, but the
						// outer CS loop draws only from its second sample, so no line joins the
						// two routes.
						previousX = currentX;
						previousY = currentY;
					}
				}
		
				if (TrackData3.hasOuterCs()) {

					final SampleList externalSplineCarLane = TrackData3.getOuterCs();
					for (int i = 1; i < externalSplineCarLane.size(); i++) {
						final TelemetrySample segmentPoint = externalSplineCarLane.get(i);
						
						currentX = toScreenX(segmentPoint.getZ());
						currentY = toScreenY(segmentPoint.getX());
		
						final double distPercent = segmentPoint.getLapDistance()
								/ RaceTelemetryHub.getTrack().getLength();
		
						if (i > 1) {
							final Line line = new Line(previousX, previousY, currentX, currentY);
							line.setStrokeWidth(6);
							line.setStroke(Color.TRANSPARENT);
							sectorGroups[RaceData2.getMinisectorIndex(distPercent)].getChildren().add(line);
						}
		
						previousX = currentX;
						previousY = currentY;
					}
				}
			}
		
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		// Colouring runs even if building failed, so the zones still follow the current flags.
		updateLapLineColors();
	
		drawTimeNanos = System.nanoTime() - drawTimeNanos;
	}

	/**
	 * color the zone groups with their flags.
	 */
	private void updateLapLineColors() {
		if (sectorGroups[0] == null) {
			rebuildLapLines();
		}
		
		// Only zones up to RaceData2.getMinisectorCount() are touched, so that count must stay
		// within the 21 groups. Zones with an alert flag show in the flag's colour, and all others
		// are hidden.
		for (int i = 0; i < RaceData2.getMinisectorCount(); i++) {		
			FlagMarker flag = RaceData2.getMinisector(i);
			if (flag.getFlag().isAlert()) {
				for (Node n : sectorGroups[i].getChildren()) {					
					if (n instanceof Line) {
						((Line) n).setStroke(flag.getColor());
					}
				}		
				sectorGroups[i].setVisible(true);
			} else {
				sectorGroups[i].setVisible(false);
			}
		}
	
	}

	/**
	 * Hides both selection dots without touching the setting; updateSelectedDot and updateOtherDot
	 * can show them again.
	 */
	public final void hideDots() {
		selectionDot.setVisible(false);
		otherSelectionDot.setVisible(false);
	}
	
	/**
	 * Forwards each frame straight to updateCars.
	 */
	public final void updateFrame(CarTelemetry sample) { updateCars(sample); }

	/**
	 * Update the car markers based on the latest position.
	 *
	 */
	public final void updateCars(final CarTelemetry carTelemetry) {
		// A null sample changes nothing, not even previousPosition.
		if (carTelemetry == null) {
			return;
		}
	
		try {
			// In online sessions, non-human cars are skipped when AI display is off, so they keep
			// their old place and colours.
			for (int i = 0; i < SimFeed.getCarCount(); i++) {
				if (!RaceData2.isHuman(i) && SimFeed.isOnlineSession() && !Settings.isShowMultiplayerAi()) {
					continue;
				}
				
				// Positions come from RaceData2.getAiTarget and getAiSpeed, used as the Z and X
				// world values, without the 20.5 centring. updateCarLabels sets them again with
				// that offset for non-rally games.
				this.carPanes[i].setTranslateX(toScreenX(
						RaceData2.getAiTarget(i),
						this.trackCanvas.getWidth(),
						this.trackCanvas.getHeight()));

				this.carPanes[i].setTranslateY(toScreenY(
						 RaceData2.getAiSpeed(i),
						this.trackCanvas.getWidth(),
						this.trackCanvas.getHeight()));

				if (Settings.getGame().isRecentF1()) {		
					this.carDots[i].setFill(SimFeed.getCarLogoColor(RaceData2.getTeamIndex(i)));
					if (Settings.getGame().isF12022()) {
						this.carDots[i].setStroke(SimFeed.getF12022Data().getTeamColor(i));	
					} else if (Settings.getGame().isF12021()) {
						this.carDots[i].setStroke(SimFeed.getF12021Data().getOutlineColor(i));
					} else if (Settings.getGame().isF12020()) {
						this.carDots[i].setStroke(SimFeed.getF12020Data().getOutlineColor(i));
					} else if (Settings.getGame().isF12019()) {
						this.carDots[i].setStroke(SimFeed.getF12019Data().getTeamColor(i));
					} else {
						this.carDots[i].setStroke(SimFeed.getCarColor(RaceData2.getColorKey(i)));
					}
				} else if (Settings.getGame().isRaceRoom()) {		
					this.carDots[i].setFill(SimFeed.getCarLogoColor(RaceData2.getTeamIndex(i)));
					this.carDots[i].setStroke(SimFeed.getCarColor(RaceData2.getColorKey(i)));
				} else if (i == SimFeed.getStintCount()) {	
					this.carDots[i].setFill(Settings.getPlayerColor());
					this.carDots[i].setStroke(Settings.getPlayerColor());					
				} else if (Settings.getGame().isAcc()) {
					try {
						SimFeed.getAccData();
						// In isAcc() games, cars in the player's driver category get a blue fill.
						// The stroke follows each car's category, and the race leader's stroke is
						// then forced to magenta.
						DriverCategory playerCategory = CarEntry.get(
								RaceData2.getTableIndex(SimFeed.getStintCount())).getDriverCategory();
						SimFeed.getAccData();
						if (playerCategory == CarEntry.get(RaceData2.getTableIndex(i)).getDriverCategory()) {
							this.carDots[i].setFill(Color.BLUE);
						} else {
							this.carDots[i].setFill(SimFeed.getCarColor(RaceData2.getColorKey(i)));	
						}
					} catch (NullPointerException npe) {
					}
					
					
					try {
						SimFeed.getAccData();
						switch (CarEntry.get(RaceData2.getTableIndex(i)).getDriverCategory()) {
						case Platinum:
							this.carDots[i].setStroke(Color.web("#E5E4E2"));
                            break;
						case Gold:
							carDots[i].setStroke(Color.GOLD);
							break;
						case Silver:
							carDots[i].setStroke(Color.SILVER);
							break;
						case Bronze:
							carDots[i].setStroke(Color.web("#CD7F32"));
							break;
						default:
							this.carDots[i].setStroke(SimFeed.getCarColor(RaceData2.getColorKey(i)));
						}
					} catch (NullPointerException e) {
					}
					if (RaceData2.getPosition(i) == 1) {
						this.carDots[i].setStroke(Color.MAGENTA);
					}
					
				} else {
					// DEFAULT / OTHER
					this.carDots[i].setFill(SimFeed.getCarColor(RaceData2.getColorKey(i)));
					this.carDots[i].setStroke(SimFeed.getCarColor(RaceData2.getColorKey(i)));

				}
			}
		
			// A trail segment joins the previous and current samples only when they are more than
			// 1e-6 and less than 75 world units apart, which skips standstill and jumps. Red
			// segments on linesCanvas last until drawBestLaps next clears that canvas.
			if ((previousPosition != null)) {
				
				final double a2 = Math.pow(previousPosition.getPosZ() - carTelemetry.getPosZ(), 2);
				final double b2 = Math.pow(previousPosition.getPosX() - carTelemetry.getPosX(), 2);

				double dist = Math.sqrt(a2 + b2);

				if (dist < 75 && (dist > 1e-06)) { // skip jumps and standstill
					if (Settings.isShowRedLine()) {
						drawCanvasLine(this.linesCanvas,
								previousPosition.getPosZ(), previousPosition.getPosX(),
								carTelemetry.getPosZ(), carTelemetry.getPosX(),
								Settings.getRedLineColor());
					}

					if (Settings.isShowDrivenLine()) {
						drawCanvasLine(this.drivenCanvas,
								previousPosition.getPosZ(), previousPosition.getPosX(),
								carTelemetry.getPosZ(), carTelemetry.getPosX(),
								Color.PINK);
					}
				}
			}

			// Rally and isGrid() games place only car 0, from the telemetry sample itself, centred
			// by subtracting 20.5; all other games go through updateCarLabels.
			if (Settings.getGame().isRally() || 
					Settings.getGame().isGrid()) { 
			
				
				final double startZ = toScreenX(carTelemetry.getPosZ());
				final double startX = toScreenY(carTelemetry.getPosX());

				this.carPanes[0].setTranslateX(startZ - 20.5);
				this.carPanes[0].setTranslateY(startX - 20.5);
				this.carPanes[0].setRotate(-rotation);
			
				try {
					this.carLabels[0].setText(carLabelText(0));
				} catch (Exception e) {
					if (RaceTelemetryHub.isDebugMode()) {
						RaceTelemetryHub.logException(e);
						this.carLabels[0].setText(" --- ");	
					}
	
					this.carLabels[0].setText("Car " + 0);
				}
				styleCarLabel(0);
				carPanes[0].setVisible(true);
				this.carPanes[0].toFront();
			} else {
				// all other games
				updateCarLabels();
			}

			/*
			 * marker for the spot where the player would rejoin after a pitstop
			 */
			if (Settings.isShowPitstopWindow()) {
				try {
					final CarTelemetry carP = carTelemetry;
					final TrackMapPane map = this;
					// The player's rejoin marker is shown only in races. Its spot is the current
					// distance minus the pitstop length and, when enabled, the repair estimate.
					if (!RaceTelemetryHub.getCurrentSession().isRace()) {	
						map.playerMarker.setVisible(false);
					} else {
						if (Settings.isShowPitstopWindow()) {
							int xAxis = 0;
							int yAxis = 0;
							int laptoplace = 0;
							double myPos = 0.0D;
							boolean ready = false;

							myPos = carP.getDistance() - Settings.getPitstopLength()
									- (Settings.isAddRepairTime() ? SimFeed.getRepairEstimate() : 0.0);

							// A positive spot is looked up on the current lap. Otherwise it is
							// folded onto the previous lap by adding that lap's length, at most
							// twice. With a 5000 lap, -200 gives 4800; -5200 gives -200, then
							// 4800; -10200 gives -5200, then -200, then an index at 4800.
							if (myPos > 0.0D) {
								laptoplace = map.session.getContext().getCurrentLap().indexAt(myPos);
								if (map.session.getContext().getCurrentLap().get(laptoplace) != null) {
									xAxis = (int) map.session.getContext().getCurrentLap().get(laptoplace).getPosZ();
									yAxis = (int) map.session.getContext().getCurrentLap().get(laptoplace).getPosX();
									ready = true;
								}
							} else if (map.session.getContext().hasPreviousLap()) {
								// the spot is on the previous lap
								double lapDistance = 0.0d;
									try {
										// If the previous lap cannot give its length, lapDistance
										// stays 0 and the spot is used unchanged.
										lapDistance = map.session.getContext().getPreviousLap().getLatestLap().getDistance();
									} catch (NullPointerException e) {
									}
							
								double distFromLapStart = lapDistance + myPos;

								if (distFromLapStart > 0.0d) {
									laptoplace = map.session.getContext().getPreviousLap().indexAt(
											distFromLapStart);

								} else {
									double wrappedDist = lapDistance + distFromLapStart;
									if (wrappedDist > 0.0d) {
										laptoplace = map.session.getContext().getPreviousLap().indexAt(
												wrappedDist);
									
									} else {
										laptoplace = map.session.getContext().getPreviousLap().indexAt(
												lapDistance + wrappedDist);
									}

								}
								
								if (map.session.getContext().getPreviousLap().get(laptoplace) != null) {
									xAxis = (int) map.session.getContext().getPreviousLap().get(laptoplace).getPosZ();
									yAxis = (int) map.session.getContext().getPreviousLap().get(laptoplace).getPosX();
									ready = true;
								}  
						
							}

							// When no sample was found the marker is hidden.
							// RaceData2.setPitMarkerPosition still receives the world coordinates,
							// 0 and 0 when none were found.
							if (ready) {				
								double x = 0.0d;
								double y = 0.0d;

								x = map.toScreenX(xAxis, map.rotatingPane.getWidth(), map.rotatingPane.getHeight()) - 10.0D;
								y = map.toScreenY(yAxis, map.rotatingPane.getWidth(), map.rotatingPane.getHeight()) - 10.0D;
								map.playerMarker.setX(x);
								map.playerMarker.setY(y);
								map.playerMarker.setVisible(true);
							} else {
								map.playerMarker.setVisible(false);
							}
							RaceData2.setPitMarkerPosition(xAxis, yAxis);

						} else {
							map.playerMarker.setVisible(false);
						}
					}
				} catch (Exception e) {
					if (RaceTelemetryHub.isDebugMode()) {
						RaceTelemetryHub.logException(e);
					}
				}
			}
		
			// The opponent marker update runs independently of the player marker and logs failures
			// only in debug mode.
			if (Settings.isShowOppoPitstopWindow()) {
				
			try {
					updateReferenceMarker(selectedCar);
				} catch (Exception e) {
					if (RaceTelemetryHub.isDebugMode()) {
						RaceTelemetryHub.logException(e);
					}
				}
			}
		
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		
		// previousPosition is stored even after an exception, so the next trail segment starts
		// from this sample.
		previousPosition = carTelemetry;
	}

	/**
	 * Draw multilap trace.
	 *
	 * @param laptelemetry             the laptelemetry
	 * @param color             the color
	 */
	public final void drawMultilapTrace(final Lap laptelemetry, final Color color) {
		// Draws one trace on top of the multilap canvas without clearing it; the next drawMultilap
		// call clears the canvas and redraws all entries.
		final GraphicsContext gc = this.multilapCanvas.getGraphicsContext2D();
		final double canvasWidth = this.multilapCanvas.getWidth();
		final double canvasHeight = this.multilapCanvas.getHeight();
		this.drawTrace(laptelemetry, gc, canvasWidth, canvasHeight, color);
	}

	/**
	 * update car positions, labels and visibility.
	 */
	private void updateCarLabels() {
		// Zone colours are refreshed first, so every label update also updates the flag overlay.
		updateLapLineColors();
	
		// Only indexes covered by both RaceData2.getCarCount() and the car pane array are handled.
		for (int carIndex = 0; carIndex < RaceData2.getCarCount(); carIndex++) {
			if (carIndex < carPanes.length) {
				// && binds tighter than ||. isKartKraft() and isAc() cars are always placed;
				// other cars only when active and either human, outside multiplayer, or with AI
				// display on.
				if (Settings.getGame().isKartKraft()
						|| Settings.getGame().isAc()
						|| (RaceData2.isHuman(carIndex) || !SimFeed.isOnlineSession()
								|| Settings.isShowMultiplayerAi())
							&& RaceData2.isActive(carIndex)) {
					// The position uses trackCanvas's size and centres the 41-pixel pane on the
					// point, and setRotate(-rotation) keeps dot and label upright.
					double xAxis = toScreenX(RaceData2.getAiTarget(carIndex));
					double yAxis = toScreenY(RaceData2.getAiSpeed(carIndex));

					this.carPanes[carIndex].setTranslateX(xAxis - 20.5);
					this.carPanes[carIndex].setTranslateY(yAxis - 20.5);
					this.carPanes[carIndex].setRotate(-rotation);
					
					try {
						this.carLabels[carIndex].setText(carLabelText(carIndex));
					} catch (Exception e) {
						if (RaceTelemetryHub.isDebugMode()) {
							RaceTelemetryHub.logException(e);
							this.carLabels[carIndex].setText(" --- ");	
						}
		
						this.carLabels[carIndex].setText("Car " + carIndex);
					}

					// Visibility follows each game's own car count: getRf2Data's entry count for
					// isRFactor2(), SimFeed.getCarCount() for isRaceRoom(), and otherwise active
					// cars up to SimFeed.getCarCount() inclusive, or any index for isAms2(),
					// unless marked UNAVAILABLE. An active car beyond that count keeps its
					// previous visibility.
					if (Settings.getGame().isRFactor2()) {
						SimFeed.getRf2Data();
						if (carIndex < SimFeed.getRf2Data().getEntryCount()) {
							carPanes[carIndex].setVisible(true);
							carPanes[carIndex].toFront();
						} else {
							carPanes[carIndex].setVisible(false);
						}
					} else if (Settings.getGame().isRaceRoom()) {
						
						if (carIndex < SimFeed.getCarCount()) {
							carPanes[carIndex].setVisible(true);
							carPanes[carIndex].toFront();
						} else {
							carPanes[carIndex].setVisible(false);
						}
					} else if (RaceData2.isActive(carIndex)) {
						if (carIndex <= SimFeed.getCarCount() 
								|| Settings.getGame().isAms2()) {
							if (RaceData2.getAvailability(carIndex) 
									!= Availability.UNAVAILABLE) {
								carPanes[carIndex].setVisible(true);
								carPanes[carIndex].toFront();
							} else {
								carPanes[carIndex].setVisible(false);	
							}
						}
					} else {
						carPanes[carIndex].setVisible(false);
					}
				} else {
					carPanes[carIndex].setVisible(false);
				}
		
				// The player's pane is always shown, whatever the checks above decided.
				if (carIndex == SimFeed.getStintCount()) {
					carPanes[carIndex].setVisible(true);
				}
	
				if (carPanes[carIndex].isVisible()) {
					styleCarLabel(carIndex);	
				}
			}
		}

		// OTHER DOTS
		if (this.playerMarker != null && Settings.isShowPitstopWindow()) {
			// The pit markers are raised again after the panes so they stay above the cars.
			this.playerMarker.toFront();
		}
		if (this.referenceMarker != null) {
			this.referenceMarker.toFront();
		}
	}

	/**
	 * set the css classes of a car label by flag, position and selection.
	 *
	 * @param carIndex the vehicle index
	 */
	private void styleCarLabel(final int carIndex) {
		// Classes are applied in priority order, with each later rule clearing what came before:
		// flag, DRS, the car directly ahead of the player, the car directly behind, the leader, an
		// isAms2() teammate, and last the player. Only the selection class is added without
		// clearing.
		int playerCar = SimFeed.getStintCount();
		int teamInd = RaceData2.getTeamIndex(carIndex);

		// set label's visibility
		if (Settings.getLabelMode() == LabelMode.NONE) {
			// Label visibility depends only on the mode; the classes below are still applied to
			// hidden labels.
			carLabels[carIndex].setVisible(false);
		} else {
			carLabels[carIndex].setVisible(true);
		}

		long classIdForCar = RaceData2.getCarNumber(carIndex);
		long classIdForPlayer = RaceData2.getCarNumber(SimFeed.getStintCount());

		final MarshalFlag flag = RaceData2.getFlag(carIndex);
		// Every listed flag sets the base classes plus one flag class; an unlisted flag falls to
		// the pit-scheduled style or the no-flag style.
		switch (flag) {
		case GREEN:
		case GOING_GREEN:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-green-flag");
			break;
		case BLUE:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-blue-flag");
			break;
		case WHITE:
		case WHITE_FINAL:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-white-flag");
			break;
		case RED:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-red-flag");
			break;
		case YELLOW:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-yellow-flag");
			break;
		case FULL_COURSE_YELLOW:
		case DOUBLE_YELLOW:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-double-yellow-flag");
			break;
		case BLACK_AND_WHITE:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-black-and-white-flag");
			break;
		case BLACK_ORANGE_CIRCLE:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-black-and-orange-flag");
			break;
		case BLACK:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-black-flag");
			break;
		case CHEQUERED:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-chequered-flag");
			break;
		case NOT_SET:
		case UNKNOWN:
		case NO_FLAG:
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-no-flag");
			break;
		default:
			if (RaceData2.getPitSchedule(carIndex) != PitSchedule.PIT_SCHEDULE_NONE.getCode()) {
				carLabels[carIndex].getStyleClass().clear();
				carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-pit-flag");
			} else {
				carLabels[carIndex].getStyleClass().clear();
				carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-no-flag");
			}
		}

		// For isProjectCars() games, the same-class check compares RaceData2.getCarNumber for the
		// car and for the player, as stored in classIdForCar and classIdForPlayer.
		if(Settings.getGame().isProjectCars()) {
			if (classIdForCar == classIdForPlayer) {
				carLabels[carIndex].getStyleClass().add("aibox-same-class");
			} else {
				carLabels[carIndex].getStyleClass().add("aibox-no-same-class");
			}
		}
		if (RaceData2.getCarStatus(carIndex).isDrsActive()) {
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("ailabel", "aibox", "aibox-drs");
		}

		// With the player at P5, the P4 car gets aibox-front and the P6 car gets aibox-behind. If
		// the player is P2, P1 first matches front and is then replaced by aibox-leader. These
		// branches replace the base classes entirely.
		if (RaceData2.getPosition(carIndex) == RaceData2.getPosition(playerCar) - 1) {
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("aibox-front");
		}

		if (RaceData2.getPosition(carIndex) == RaceData2.getPosition(playerCar) + 1) {
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("aibox-behind");
		}

		if (RaceData2.getPosition(carIndex) == 1) {
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("aibox-leader");
		}

		if (Settings.getGame().isAms2() 
				&& teamInd == RaceData2.getTeamIndex(playerCar)) {
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().add("aibox-teammate");
		}

		// selection
		if (carIndex == selectedCar) {
			// Selection only adds aibox-red, so it combines with whatever class set was applied
			// above.
			carLabels[carIndex].getStyleClass().add("aibox-red");
		}

		// player's layout check - always top priority
		if (carIndex == SimFeed.getStintCount()) {
			// The player's label always ends with aibox-player alone, which overrides even the
			// selection class.
			carLabels[carIndex].getStyleClass().clear();
			carLabels[carIndex].getStyleClass().addAll("aibox-player");
		}
	}

	/**
	 * Update the opponent pitstop marker.
	 *
	 * @param index             the car index
	 */
	private void updateReferenceMarker(final int index) {
		// The marker shows only in races, with an opponent lap and the setting on. Its spot is
		// taken on the opponent lap from the selected car's distance, shifted back by
		// oppoPitstopSeconds, or forward when the selected car is the player.
		if (!RaceTelemetryHub.getCurrentSession().isRace()) {
			referenceMarker.setVisible(false);
			return;
		}
		boolean bPitlap = false;
		if (session.getContext()
				.hasOpponentLap()
				&& Settings.isShowOppoPitstopWindow()) {
			referenceMarker.setVisible(true); 	
				
			if (index == SimFeed.getStintCount()) {
				bPitlap = true;
			}
			try {
				double myPos = RaceData2.getDistance(index);
				int sampleIndex = session.getContext().getOpponentLap().indexAt(
						myPos);

				if (session.getContext().getOpponentLap().get(sampleIndex) == null) {
					referenceMarker.setVisible(false);
					return;
				}
				double samplePos = session.getContext().getOpponentLap().get(sampleIndex).getDistance();
				double targetPos = samplePos - oppoPitstopSeconds;
				if (bPitlap) {
					targetPos = samplePos + oppoPitstopSeconds;
				}

				// The target wraps once by the track length: 10 minus 25 on a 5000 track gives
				// -15, then 4985, and 4990 plus 25 gives 5015, then 15.
				if (targetPos < 0.0D) {
					targetPos += RaceTelemetryHub.getSelectedTrack().getLength();
				}

				if (targetPos > RaceTelemetryHub.getSelectedTrack().getLength()) {
					targetPos -= RaceTelemetryHub.getSelectedTrack().getLength();
				}
			
				int targetLap = session.getContext().getOpponentLap().indexAt(targetPos);
				// When the target sample is missing, the marker keeps its previous position and
				// stays visible.
				if (session.getContext().getOpponentLap().get(targetLap) != null) {
					try {
						double x = (int) session.getContext().getOpponentLap().get(targetLap).getPosZ();
						double y = (int) session.getContext().getOpponentLap().get(targetLap).getPosX();
						referenceMarker.setX(toScreenX(x, this.rotatingPane.getWidth(), this.rotatingPane.getHeight()) - 10.0d);
						referenceMarker.setY(toScreenY(y, this.rotatingPane.getWidth(), this.rotatingPane.getHeight()) - 10.0d);
						referenceMarker.setVisible(true);
						return;
					} catch (NullPointerException e) {
						RaceTelemetryHub.logException(e);
						referenceMarker.setVisible(false);
						return;
					}
				}
				return;
			} catch (Exception e) {
				RaceTelemetryHub.logException(e);
				referenceMarker.setVisible(false);
				return;
			}
		}
		referenceMarker.setVisible(false);
	}

	/**
	 * draw a line into a canvas.
	 *
	 * @param lineCanvas             the canvas
	 * @param zFrom             Z1
	 * @param xFrom             X1
	 * @param zTo             Z2
	 * @param xTo             X2
	 * @param color             the color
	 */
	private void drawCanvasLine(final Canvas lineCanvas, final double zFrom, final double xFrom,
								final double zTo, final double xTo,
								final Color color) {

		// The coordinates are world values converted through the trackCanvas-size overloads. All
		// canvases are bound to that size, so the line lines up on either target canvas; stroke
		// and caps stay set on that canvas.
		GraphicsContext gc = lineCanvas.getGraphicsContext2D();
		gc.setLineCap(StrokeLineCap.BUTT);
		gc.setLineJoin(StrokeLineJoin.MITER);
		gc.setStroke(color);

		gc.strokeLine(toScreenX(zFrom), toScreenY(xFrom), toScreenX(zTo), toScreenY(xTo));
	}

	/**
	 * rebuild turn labels and load the saved map view of the track.
	 */
	public final void onZonesUpdated() {
		// Turn markers are rebuilt from TrackData3.getTurns(), one per turn, with
		// RaceData2.getTurnInfos() read at the same position, so that list must have at least as
		// many entries as there are turns.
		try {
			gapMarkers.forEach((Pane n) -> {
				rotatingPane.getChildren().remove(n);
			});
			gapMarkers.clear();
			
			int labelIndex = 0;
			for (LapComparison comp : (ArrayList<LapComparison>) TrackData3.getTurns()) {
				// The label is T plus the turn's first index when its info is flagged, followed by
				// the turn note if notes are on, on a new line after the flagged label. An
				// unflagged turn with no note gets an empty label.
				Text t = new Text(RaceData2.getTurnInfos().get(labelIndex).isFlag()
						? "T" + comp.getFirstIndex() : "");

				String turnNote = "";
				if (Settings.isShowTurnNotes()) {
					if (RaceData2.getTurnInfos().get(labelIndex).getLabel().isEmpty()) {
						turnNote = "";
					} else {
						turnNote = (RaceData2.getTurnInfos().get(labelIndex).isFlag() ? "\n" : "")
								+ RaceData2.getTurnInfos().get(labelIndex).getLabel();
					}
				}

				t.setText(t.getText() + turnNote);
		
				// Each marker is a 3-pixel pane holding a copy of the text; drawTrack positions
				// and rotates the pane.
				Pane gp = new Pane();
				gp.setMinWidth(3);
				gp.setMaxWidth(3);
				gp.setMinHeight(3);
				gp.setMaxHeight(3);
				Text clonedText = new Text(t.getText());
			
				// Text taller than 20 pixels, such as a two-line label, moves up 2 pixels; shorter
				// text moves down by half its height.
				if (clonedText.getBoundsInLocal().getHeight() > 20) {
					clonedText.setTranslateY(- 2);
				} else {
					clonedText.setTranslateY(clonedText.getBoundsInLocal().getHeight() / 2.0);	
				}
				
				clonedText.setStroke(Settings.getTurnLabelColor());
				gp.getChildren().add(clonedText);
				gapMarkers.add(gp);
				rotatingPane.getChildren().add(gp);
		
				gp.setVisible(true);
				
				if (!Settings.isShowTurnNumbers()) {
		
					gp.setVisible(false);
				} else {
					gp.setVisible(true);
				}
				labelIndex++;
			}
		
			// Clearing previousPosition keeps updateCars from drawing a trail segment from the old
			// track's last sample.
			previousPosition = null;
			// CSS and layout are applied to this pane and to rotatingPane before the canvases are
			// read, so their bound sizes are current.
			applyCss();
			layout();
	
			this.rotatingPane.applyCss();
			this.rotatingPane.layout();
			
			TrackMapPane map = this;
			GraphicsContext gc = this.drivenCanvas.getGraphicsContext2D();
			gc.setLineCap(StrokeLineCap.BUTT);
			// Clears drivenCanvas using linesCanvas's size, which matches through the bindings.
			gc.clearRect(0, 0, map.linesCanvas.getWidth(), map.linesCanvas.getHeight());
	
			final Properties mapProperties = new Properties();
			// The saved view lives in the user track directory, in an XML properties file named
			// after the selected track.
			File file = new File(RaceTelemetryHub.getUserTrackDir() + "track_" + RaceTelemetryHub.getSelectedTrack().getName()
					+ "_settings.xml");

			// Without a saved file, both sliders take
			// RaceTelemetryHub.getSelectedTrack().getMaxSpeed(). A changed value fires the player
			// slider's listener, which stores the length in Settings and calls saveView with the
			// current scale, pan and rotation for this track.
			if (!new File(file.getAbsolutePath()).exists()) {
				// no file, we set pitstop length from tracklist
				map.pitstopSlider.setValue(RaceTelemetryHub.getSelectedTrack().getMaxSpeed());
				map.updatePitstopLabel();
				
				map.oppoPitstopSlider.setValue(RaceTelemetryHub.getSelectedTrack().getMaxSpeed());
				map.updateOppoLabel();
				
			} else {

				try {
					// A read failure still applies the current rotation, rebuilds the zone lines
					// and refreshes before returning, so the map shows with the old view.
					mapProperties.loadFromXML(new FileInputStream(file.getAbsolutePath()));
				} catch (IOException e) {
					RaceTelemetryHub.logException(e);
					this.rotatingPane.setRotate(rotation);
					this.rebuildLapLines();
					refresh();
					return;
				}

				// Each view value is read only if its key is present; otherwise the field keeps
				// its current value. Parse errors reach the outer catch and skip the rebuild and
				// refresh.
				if (mapProperties.containsKey("scale")) {
					map.scale = Double.parseDouble(mapProperties.getProperty("scale"));
				}
		
				if (mapProperties.containsKey("translateX")) {
					map.panX = Double.parseDouble(mapProperties.getProperty("translateX"));
				}
		
				if (mapProperties.containsKey("translateY")) {
					map.panY = Double.parseDouble(mapProperties.getProperty("translateY"));
				}

				if (mapProperties.containsKey("rotation")) {
					map.rotation = Double.parseDouble(mapProperties.getProperty("rotation"));
				}

				// Below 90, both sliders are set and then capped at 90. Otherwise the maximum is
				// raised first, to the length times 1.33 truncated, so 120 gives 159, and the
				// value is then set within it.
				if (mapProperties.containsKey("pistopLen")) {
					if (Integer.parseInt(mapProperties.getProperty("pistopLen")) < 90) {
						map.pitstopSlider.setValue(Integer.parseInt(mapProperties.getProperty("pistopLen")));	
						map.pitstopSlider.setMax(90);
						map.oppoPitstopSlider.setValue(Integer.parseInt(mapProperties.getProperty("pistopLen")));	
						map.oppoPitstopSlider.setMax(90);
					} else {		
						map.pitstopSlider.setMax(
								(int) ((Integer.parseInt(mapProperties.getProperty("pistopLen")) * 1.33)));
						map.pitstopSlider.setValue(Integer.parseInt(mapProperties.getProperty("pistopLen")));
						map.oppoPitstopSlider.setMax(
								(int) ((Integer.parseInt(mapProperties.getProperty("pistopLen")) * 1.33)));
						map.oppoPitstopSlider.setValue(Integer.parseInt(mapProperties.getProperty("pistopLen")));
					}
				} else {
					map.pitstopSlider.setValue(RaceTelemetryHub.getSelectedTrack().getMaxSpeed());
					map.oppoPitstopSlider.setValue(RaceTelemetryHub.getSelectedTrack().getMaxSpeed());
				}	
				
				refresh(); 
			}
			
			// Rotation is applied and the zone lines are rebuilt after scale and pan are loaded,
			// because the Line nodes store screen coordinates.
			this.rotatingPane.setRotate(rotation);
			this.rebuildLapLines();
			refresh();

		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		
	}

	/**
	 * Redraw best laps.
	 */
	public final void redrawBestLaps() {
		// Repaints only the lines canvas and resets the line counter.
		drawBestLaps(true);
	}

	/**
	 * Notify about updated zones and rebuild the lap lines.
	 */
	public final void rebuildMap() {
		// Shows a coral notice, then rebuilds the zone lines with the current view.
		Notifier.show("Zones updated", Color.CORAL);
		rebuildLapLines();
	}

	/**
	 * saves scale, pan, rotation and pitstop length.
	 *
	 * @return true, if successful
	 */
	public final boolean saveView() {	
		// Stores scale, pan and rotation as floats, and the pitstop length as the slider's integer
		// value, under the selected track's name; the result is whatever Settings.saveMapView
		// reports.
		return Settings.saveMapView(RaceTelemetryHub.getSelectedTrack().getName(),
				(float) scale, (float) panX,
				(float) panY, (float) rotation, (int) pitstopSlider.getValue());

	}

	/**
	 * Update pit marker colors.
	 */
	public final void refreshMarkerColors() {
		// The stroke comes from Settings here, whereas the constructor used
		// ColorPalette.pitMarkerStroke.
		playerMarker.setFill(Settings.getPitMarkerFill());
		playerMarker.setStroke(Settings.getPitMarkerStroke());
	}

	/**
	 * Bigger car dots when no labels are shown.
	 */
	private void updateCarRadius() {
			// Dots grow to radius 9 when labels are off and return to 7 otherwise. They stay
			// centred because the circle centre is fixed at 20.5.
			switch (Settings.getLabelMode()) {
			case NONE:
				for (int i = 0; i < this.carPanes.length; i++) {
					this.carDots[i].setRadius(9);			
				}	
				break;
			default:
				for (int i = 0; i < this.carPanes.length; i++) {
					this.carDots[i].setRadius(7);			
				}	
			}
	
	}

	/**
	 * Gets the sidebar.
	 *
	 * @return the sidebar VBox pane / aka side panel
	 */
	public final VBox getSidebar() {

		// The sidebar is not added to this pane; the caller places it in the layout.
		return sidebar;
	}
}
