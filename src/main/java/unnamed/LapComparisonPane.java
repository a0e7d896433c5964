/*
 * Shows two laps side by side on one track map. The right half draws the track outline with the
 * comparison lap's trace and a blue cursor; the left half draws the same outline with the red
 * lap's trace and a red cursor, each segment coloured by the channel picked in the sidebar. Scroll
 * and adjustTransform rotate and zoom both halves together, and the view can be saved to and
 * loaded from a per-track XML properties file. A slider over the track length sends positions to
 * the session, while updateCursor moves both cursors, fills the blue and red data panels and
 * redraws.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalTime;
import java.util.Collections;
import java.util.Properties;

import javafx.beans.value.ChangeListener;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.shape.StrokeLineJoin;
import javafx.scene.text.Font;
import javafx.scene.text.FontSmoothingType;
import javafx.scene.text.Text;

public final class LapComparisonPane extends Pane {
	/**
	 * Supplies the laps, the current sample index, the stage and the decimal format used for every
	 * number this pane prints.
	 */
	private final TelemetryApp session;
	private VBox sidebar;
	/**
	 * Left half: track outline plus the red lap's trace. Its translate holds the pan offset, and
	 * saveSettings stores that translate as the saved offset.
	 */
	Canvas leftCanvas;
	/**
	 * Right half: track outline plus the comparison lap's trace, shifted by the same offsets as
	 * the left canvas.
	 */
	Canvas rightCanvas;
	/**
	 * Overlays sit above their canvas inside the same half, so they rotate and scale with it; each
	 * holds one cursor.
	 */
	Pane leftOverlay;
	Pane rightOverlay;
	/**
	 * Blue cursor, on the right overlay, placed from the session's current sample.
	 */
	private Circle referenceMarker;
	/**
	 * Red cursor, on the left overlay, placed from the secondary lap.
	 */
	private Circle currentMarker;
	private Pane blueDataPane;
	private Pane redDataPane;
	/**
	 * Multiplies the track and trace stroke widths. Within this class it is only raised back to
	 * 0.05 when below that floor.
	 */
	private double lineScale = 1.0;
	private Canvas blueDataCanvas;
	private Canvas redDataCanvas;
	private Slider lapSlider;
	private Rectangle timeBar;
	/**
	 * Primary lap time minus secondary lap time, set by the slider listener, and 0 when either lap
	 * is missing.
	 */
	private double timeDifference;
	// Set while the cursor is moved programmatically, so slider changes are not fed back to the session
	private static boolean updating = false;
	private Text timeText;
	private Pane leftPane;
	Pane rightPane;
	/**
	 * Rotation, zoom and pan read by loadSettings and applied to the nodes at construction and by
	 * reload. Scroll and adjustTransform change the nodes, not these fields, which is why
	 * saveSettings reads the nodes.
	 */
	private double rotation = 0.0;
	private double scale = 1.0;
	private double offsetX = 0.0;
	private double offsetY = 0.0;
	private final double referenceSpan = 1000.0;
	private double spanLength = referenceSpan / 2.0;
	private Label blueDataLabel;
	private Label redDataLabel;
	/**
	 * Colours both traces, picks the sidebar legend, and gives the value printed under each G
	 * meter. Starts at GEAR.
	 */
	private TelemetryChannel selectedChannel = TelemetryChannel.GEAR;
	private Canvas sidebarCanvas;
	/**
	 * Scratch text shared by all legend drawing; each row overwrites it before stroking it.
	 */
	private String valueText;
	/**
	 * Speed values for the speed-channel legend, one row each, formatted with formatSpeed and
	 * coloured with getIndexColor.
	 */
	private int[] rpmThresholds = { 0, 100, 150, 200, 225, 250, 275, 300, 325 };
	/**
	 * Rows of the fuel-use legend, each coloured with getThresholdColor.
	 */
	private float[] fuelUsageLevels = { 0.0f, 1.2f, 1.6f, 1.9f, 2.4f, 3.0f };
	private int[] energyLevels = { 2000, 1000, 200, -200, -1000, -3000, -6000 };

	/**
	 * Builds the node tree in a fixed order. Settings are loaded before any pane exists, so the
	 * loaded rotation, scale and offsets are applied as each half is made. The markers are created
	 * before the overlays that hold them. The clip is added last.
	 */
	public LapComparisonPane(final TelemetryApp session, String val, String style) {
		this.session = session;
		setId(val);
		getStyleClass().add(style);
		
		// No canvas exists yet, so on a read failure the rightCanvas branch in loadSettings is
		// skipped and only the default or previous fields matter.
		loadSettings();
		// Both cursors start at (300, 300) with radius 7 until updateCursor places them.
		referenceMarker = new Circle(300.0, 300.0, 7);
    	referenceMarker.setFill(Settings.getBlueLineColor());
		referenceMarker.setStroke(ColorPalette.getContrastText());
    	currentMarker = new Circle(300.0, 300.0, 7);
    	currentMarker.setFill(Settings.getRedLineColor());
		currentMarker.setStroke(ColorPalette.getContrastText());
		
		final Pane sbscPane = new Pane();
		sbscPane.prefHeightProperty().bind(heightProperty());
		
		leftPane = new Pane();
		// Each half takes half of this pane's width and its full height, and its canvas is bound
		// to the half's size.
		leftPane.prefWidthProperty().bind(this.widthProperty().divide(2));
		leftPane.prefHeightProperty().bind(this.heightProperty());
		leftCanvas = new Canvas();
		leftCanvas.getStyleClass().add("comparisoncanvas");
		leftCanvas.widthProperty().bind(leftPane.widthProperty());
		leftCanvas.heightProperty().bind(leftPane.heightProperty());
		leftPane.getChildren().add(leftCanvas);
		leftOverlay = new Pane();
		leftPane.getChildren().add(leftOverlay);
		leftPane.setRotate(rotation);
		leftPane.setScaleX(scale);
		leftPane.setScaleY(scale);
		// Offsets shift only the canvas, not the overlay. The cursor positions add offsetX and
		// offsetY themselves, so they stay on the drawn trace.
		leftCanvas.setTranslateX(offsetX);
		leftCanvas.setTranslateY(offsetY);
		
		// Before layout the half has width 0; the size listeners below redraw once layout gives
		// the canvas a real size.
		redrawLeftCanvas();
		
		rightPane = new Pane();
		rightPane.prefWidthProperty().bind(this.widthProperty().divide(2));
		rightPane.prefHeightProperty().bind(this.heightProperty());
		// Places the right half directly after the left half's width.
		rightPane.translateXProperty().bind(leftPane.widthProperty());
		rightCanvas = new Canvas();
		rightCanvas.getStyleClass().add("comparisoncanvas");
		rightCanvas.widthProperty().bind(rightPane.widthProperty());
		rightCanvas.heightProperty().bind(rightPane.heightProperty());
		rightPane.getChildren().add(rightCanvas);
		rightOverlay = new Pane();
		rightPane.getChildren().add(rightOverlay);
		rightPane.setRotate(rotation);
		rightPane.setScaleX(scale);
		rightPane.setScaleY(scale);
		rightCanvas.setTranslateX(offsetX);
		rightCanvas.setTranslateY(offsetY);
		
		redrawRightCanvas();
		
		// The world-to-screen mapping depends on canvas width and height, so any resize of a
		// canvas redraws that half.
		leftCanvas.widthProperty().addListener((ChangeListener<Number>) ( x, oldW, newW) -> {
			redrawLeftCanvas();
		});
		leftCanvas.heightProperty().addListener((ChangeListener<Number>) (x, oldH, newH) -> {
			redrawLeftCanvas();
		});
		rightCanvas.widthProperty().addListener((ChangeListener<Number>) (x, oldW, newW) -> {
			redrawRightCanvas();
		});
		rightCanvas.heightProperty().addListener((ChangeListener<Number>) (x, oldH, newH) -> {
			redrawRightCanvas();
		});
		
		// With Ctrl held, each scroll step turns both halves 5 degrees one way or the other.
		// Without Ctrl, each step zooms both halves by 0.1, with a floor of 0.05 so the scale
		// stays positive; for example, 0.1 scrolled down gives 0.0, which is reset to 0.05.
		this.setOnScroll( event -> {
			 double deltaY = event.getDeltaY();
		      if (event.isControlDown()) {
		        if (deltaY > 0) {
		          rightPane.setRotate(rightPane.getRotate() + 5.0);
		          leftPane.setRotate(leftPane.getRotate() + 5.0);
		        } else if (deltaY < 0) {
		          rightPane.setRotate(rightPane.getRotate() - 5.0);
		          leftPane.setRotate(leftPane.getRotate() - 5.0);
		        } 
		      } else {
		        if (deltaY > 0) {
		          rightPane.setScaleX(rightPane.getScaleX() + 0.1);
		          rightPane.setScaleY(rightPane.getScaleY() + 0.1);
		          leftPane.setScaleX(leftPane.getScaleX() + 0.1);
		          leftPane.setScaleY(leftPane.getScaleY() + 0.1);
		        } else if (deltaY < 0) {
		          rightPane.setScaleX(rightPane.getScaleX() - 0.1);
		          rightPane.setScaleY(rightPane.getScaleY() - 0.1);
		          leftPane.setScaleX(leftPane.getScaleX() - 0.1);
		          leftPane.setScaleY(leftPane.getScaleY() - 0.1);
		        } 
		        if (rightCanvas.getScaleX() < 0.05D)
		        	rightCanvas.setScaleX(0.05D); 
		        if (rightCanvas.getScaleY() < 0.05D)
		        	rightCanvas.setScaleY(0.05D);
		        if (leftCanvas.getScaleX() < 0.05D)
		        	leftCanvas.setScaleX(0.05D); 
		        if (leftCanvas.getScaleY() < 0.05D)
		        	leftCanvas.setScaleY(0.05D);
		        if (lineScale < 0.05D)
		          lineScale = 0.05D; 
		        if (rightPane.getScaleX() < 0.05D)
		        	rightPane.setScaleX(0.05D); 
		        if (rightPane.getScaleY() < 0.05D)
		        	rightPane.setScaleY(0.05D);
		        if (leftPane.getScaleX() < 0.05D)
		        	leftPane.setScaleX(0.05D); 
		        if (leftPane.getScaleY() < 0.05D)
		        	leftPane.setScaleY(0.05D);
		      } 
		      // Rebinds the slider's vertical position, redraws both halves and moves the red
		      // cursor.
		      refresh();
		});
		
		// The blue cursor goes on the right half and the red cursor on the left, matching the
		// traces each canvas draws.
		this.rightOverlay.getChildren().add(referenceMarker);
		this.leftOverlay.getChildren().add(currentMarker);
		
		sbscPane.getChildren().addAll(leftPane, rightPane);
    	this.getChildren().add(sbscPane);
		
    	this.addEventHandler(MouseEvent.ANY, new DragPanHandler(this));
		
		// Blue panel: a 100 x 240 canvas for the bars and G meter, with the text label at y 62
		// below the bars. It sits 15 px right of the split between the halves.
		blueDataCanvas = new Canvas(100.0, 240.0);
		blueDataLabel = new Label("Blue Cursor data");
		blueDataLabel.setTranslateY(62.0);
		blueDataLabel.getStyleClass().add("comparisondata");
		blueDataPane = new Pane();
		blueDataPane.translateXProperty().bind(leftCanvas.widthProperty().add(15));
		blueDataPane.getChildren().addAll(blueDataCanvas, blueDataLabel);
		this.getChildren().add(blueDataPane);
		
		redDataCanvas = new Canvas(100, 240);
		redDataLabel = new Label("Red Cursor data");
		redDataLabel.setTranslateY(62.0);
		redDataLabel.getStyleClass().add("comparisondata");
		redDataPane = new Pane();
		// The red panel starts 90 px left of the split, so the two panels sit on either side of
		// the centre line.
		redDataPane.translateXProperty().bind(leftCanvas.widthProperty().subtract(90));
		redDataPane.getChildren().addAll(redDataCanvas, redDataLabel);
		this.getChildren().add(redDataPane);
		
		// timeBar is still null here, so this call only clamps and returns; the bar is first drawn
		// on a slider change.
		updateTimeBar(timeDifference);
		
		// Slider range runs from 0 to the track length as a whole number. Major ticks fall at
		// quarters; for example, a length of 5,200 gives a tick unit of 1,300. A length of 0
		// leaves the default tick unit.
		lapSlider = new Slider(0, (int)RaceTelemetryHub.getSelectedTrack().getLength(), 0);
		lapSlider.setBlockIncrement(1);
    	if(RaceTelemetryHub.getSelectedTrack().getLength() > 0) {
        	final int increment = (int)(RaceTelemetryHub.getSelectedTrack().getLength() / 4.0D);
      	   	lapSlider.setMajorTickUnit(increment);
    	}
    	lapSlider.setMinorTickCount(1);
    	lapSlider.setShowTickLabels(true);
    	lapSlider.setShowTickMarks(true);
    	// Width is two thirds of the pane minus 40, centred and then shifted right by 20. For
    	// example, a 1,200-px pane gives width 760 and translateX 600 - (380 - 20) = 240.
    	lapSlider.prefWidthProperty().bind(this.widthProperty().divide(3).multiply(2).subtract(40));
    	updateSliderPosition();
		lapSlider.translateXProperty().bind(this.widthProperty().divide(2).subtract(lapSlider.widthProperty().divide(2).subtract(20)));
		
		// A user move sends the position to the session. A move made by updateCursor has updating
		// set, so it skips that call but still recomputes the time difference and the bar. A
		// missing lap makes the subtraction throw NullPointerException, and the difference becomes
		// 0.
		lapSlider.valueProperty().addListener((ChangeListener<Number>) (x, oldS, newS) -> {
			if (!updating) {
				session.updatePosition(lapSlider.getValue());
			}
			try {
				timeDifference = (session.getPrimaryLap().getLapTime() - session.getSecondaryLap().getLapTime());
			}
			catch (final NullPointerException nullPointerException) {
				timeDifference = 0.0;
			}
			updateTimeBar(timeDifference);
		});
		
		this.getChildren().add(lapSlider);
		
		// The bar is 25 px high at y 170 and starts with width 0; updateTimeBar sets its x, width
		// and fill. The text baseline is at y 210.
		timeBar = new Rectangle(0.0, 25.0);
      	timeBar.setX(getWidth() / 2.0 - 100.0);
      	timeBar.setY(170.0);
      	timeBar.setStroke(ColorPalette.getContrastText());
      	this.getChildren().add(timeBar);
      	
      	timeText = new Text("_");
      	timeText.setX(getWidth() / 2.0);
      	timeText.setY(210.0);
      	this.getChildren().add(timeText);
		
		// The sidebar is not added to this pane's children; getSidebar hands it to whoever places
		// it.
		sidebar = new VBox();
		
		sidebar.setPrefWidth(150.0);
    	sidebar.setId("comparisonSidebar");
    	sidebar.getStyleClass().add("sidebar");
        
        Label label = new Label("Lap Comparison");
        sidebar.getChildren().add(label);
        label = new Label("");
        sidebar.getChildren().add(label);

        Button saveButton = new Button("Save track position");
        // Writes the current node transforms for the selected track.
        saveButton.setOnAction(actionEvent -> {
			saveSettings();
		});
        sidebar.getChildren().add(saveButton);
		
		Button resetButton = new Button("Reset track position");
		// Resets both panes to no rotation, scale 1 and no shift, then saves, so the
		// reset also replaces the stored settings.
		resetButton.setOnAction(actionEvent -> {
			if (RaceTelemetryHub.isDebugMode()) {  System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": resetTrackPosition");  }
			rotation = 0.0;
			scale = 1.0;
			offsetX = 0.0;
			offsetY = 0.0;
			rightPane.setRotate(0.0);
			leftPane.setRotate(0.0);
			rightPane.setScaleX(1.0);
			rightPane.setScaleY(1.0);
			leftPane.setScaleX(1.0);
			leftPane.setScaleY(1.0);
			rightCanvas.setTranslateX(0.0);
			leftCanvas.setTranslateX(0.0);
			rightCanvas.setTranslateY(0.0);
			leftCanvas.setTranslateY(0.0);
			// Panning moved the overlays too; markers add offsetX/offsetY, now 0, themselves.
			rightOverlay.setTranslateX(0.0);
			rightOverlay.setTranslateY(0.0);
			leftOverlay.setTranslateX(0.0);
			leftOverlay.setTranslateY(0.0);
			if (lineScale < 0.05D) {
	      	    lineScale = 0.05D;
	      	}
			saveSettings();
			refresh();
			refresh();
			if (RaceTelemetryHub.isDebugMode()) {  System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": on action");  	}
			refresh();
		});
		sidebar.getChildren().add(resetButton);
		
    	Label label2 = new Label("Track width");
		sidebar.getChildren().add(label2);
    	
    	// Starts at Settings.getGaugeScale(). Moving it snaps the knob to a whole number, which
    	// re-enters this listener once with the snapped value before the outer call goes on to
    	// pass the event's value to Settings.setFadeSeconds. Window state is saved only while the
    	// timeline setting is on, and then both halves are redrawn.
    	final Slider circleSlider = new Slider(1.0, 20.0, Settings.getGaugeScale());
		circleSlider.valueProperty().addListener((ChangeListener<Number>) (x, oldV, newV) -> {
			circleSlider.setValue(newV.intValue());
			Settings.setFadeSeconds(newV.doubleValue());
			if(Settings.getShowTimeline()) {
				session.saveWindowState();
			}
			refresh();
		});
		sidebar.getChildren().add(circleSlider);
		
        label2 = new Label("Trace width");
		sidebar.getChildren().add(label2);
		
    	// Starts at Settings.getGaugeRange(), which drawTrace multiplies by lineScale to get the
    	// trace stroke width. Its listener snaps and stores the value through
    	// Settings.setHoldSeconds in the same way as the slider above.
    	Slider thicknessSlider = new Slider(1.0, 20.0, Settings.getGaugeRange());
		thicknessSlider.valueProperty().addListener((ChangeListener<Number>) (x, oldV, newV) -> {
			thicknessSlider.setValue(newV.intValue());
			Settings.setHoldSeconds(newV.doubleValue());
			if(Settings.getShowTimeline()) {
				session.saveWindowState();
			}
			refresh();
		});
		sidebar.getChildren().add(thicknessSlider);
		
		Label spacerLabel = new Label("");
        sidebar.getChildren().add(spacerLabel);
        
        KeyNavComboBox selector = new KeyNavComboBox();
		Tooltip tooltip = new Tooltip("Which data to use for coloring the drivern line.");
		selector.setTooltip(tooltip);
        sidebar.getChildren().add(selector);

    	// Offers every channel except the distance, handbrake, lap-time, sector and tyre-spread
    	// channels. HORSEPOWER and TORQUE are also dropped when the profile's isRecentF1 check
    	// holds, and the ERS and MGU channels are dropped when the profile has no ERS.
    	for (final TelemetryChannel met : TelemetryChannel.values()) {
    		if ((met != TelemetryChannel.DISTANCE) && 
    			(met != TelemetryChannel.HANDBRAKE) &&
    			(met != TelemetryChannel.LAP_DISTANCE) &&
    			(met != TelemetryChannel.LAPTIME) &&
    			(met != TelemetryChannel.SECTOR_1) &&
    			(met != TelemetryChannel.SECTOR_2) &&
    			(met != TelemetryChannel.TYRE_IMO_SPREAD_FL) &&
				(met != TelemetryChannel.TYRE_IMO_SPREAD_FR) &&
				(met != TelemetryChannel.TYRE_IMO_SPREAD_RL) &&
				(met != TelemetryChannel.TYRE_IMO_SPREAD_RR) &&
    			(!Settings.getActiveProfile().isRecentF1() || (met != TelemetryChannel.HORSEPOWER &&
				met != TelemetryChannel.TORQUE &&
				met != TelemetryChannel.TYRE_IMO_SPREAD_FL &&
				met != TelemetryChannel.TYRE_IMO_SPREAD_FR &&
				met != TelemetryChannel.TYRE_IMO_SPREAD_RL &&
				met != TelemetryChannel.TYRE_IMO_SPREAD_RR)) &&
    			(Settings.getActiveProfile().hasErs() || (met != TelemetryChannel.MGUH_HARVESTED &&
				met != TelemetryChannel.MGUK_HARVESTED &&
				met != TelemetryChannel.ERS_GAINED_OR_SPENT &&
				met != TelemetryChannel.ERS_MODE &&
				 met != TelemetryChannel.ERS_SPENT &&
				 met != TelemetryChannel.ERS_USE))) {
    			
    			selector.getItems().add(met);
    		}
    	}
    	// Items are sorted by title, and then the current channel (GEAR unless changed) is
    	// selected.
    	Collections.sort(selector.getItems(), TelemetryChannel.titleComparator());
		selector.getSelectionModel().select(selectedChannel);
        selector.setVisibleRowCount(20);
        selector.setConverter(new ItemConverter(this, selector));
        // A new channel recolours both traces and replaces the sidebar legend.
        selector.setOnAction(actionEvent -> {
			selectedChannel = (TelemetryChannel) selector.getValue();
			redrawRightCanvas();
			redrawLeftCanvas();
			drawChannelGraph();
		});
        
        // The legend canvas is 150 x 600; every legend clears it before drawing.
        sidebarCanvas = new Canvas(150, 600);
		sidebar.getChildren().add(sidebarCanvas);
		drawChannelGraph();
    	
    	// The clip follows this pane's size, so halves that are zoomed, rotated or shifted are cut
    	// at the pane's edges.
    	final Rectangle clip = new Rectangle(getWidth(), getHeight());
    	this.setClip(clip);
    	clip.setY(0.00D);
    	clip.heightProperty().bind(heightProperty());
    	clip.widthProperty().bind(widthProperty());

	}
	
	/**
	 * Moves both cursors and data panels to the session's current sample, redraws, and sets the
	 * slider to time. updating stays true until after setValue, so the slider listener skips
	 * session.updatePosition and only refreshes the time bar. The blue side is updated only when a
	 * comparison lap with more than 10 samples is loaded.
	 */
	public void updateCursor(final double time) {
		updating = true;
		if ((session.getComparisonLap() != null) && (session.getComparisonLap().lapCount() > 10)) {
			final double currentX = session.getCurrentLap().getPosX();
			final double currentZ = session.getCurrentLap().getPosZ();
	    	referenceMarker.setCenterX(toScreenX(currentX, rightCanvas.getWidth(), rightCanvas.getHeight()) + offsetX);
	    	referenceMarker.setCenterY(toScreenY(currentZ, rightCanvas.getWidth(), rightCanvas.getHeight()) + offsetY);
	    	
            // The index must exceed 1, so the previous sample read is at index 1 or later.
            int backTime = session.getCurrentLapIndex();
            
            if (backTime > 1) {
            	CarTelemetry backLap = session.getComparisonLap().getLap(backTime - 1);
            	CarTelemetry currentLap = session.getComparisonLap().getLap(backTime);
            	drawLapBars(currentLap, blueDataCanvas);
            	if ((backLap != null) && (currentLap != null)) {
            		// Fuel per lap is the fuel drop divided by the lap-progress step between two
            		// samples. For example, 50.02 to 50.00 over progress 0.500 to 0.501 gives 0.02
            		// / 0.001 = 20 per lap.
            		final double dFuel = backLap.getFuelRemaining() - currentLap.getFuelRemaining();
            		final double deltaLap = currentLap.getLapProgress() - backLap.getLapProgress();
            		double usageLap = dFuel / deltaLap;
            		// A zero progress step would make the division infinite or NaN, so the shown
            		// usage becomes 0.
            		if (deltaLap == 0.0D) {
            			usageLap = 0.0D;
            		}
                	// The change in ERS spent minus the change in combined MGU-H and MGU-K harvest
                	// between the two samples; it is shown divided by 1000 with a kJ suffix.
                	final double dErs = currentLap.getErsSpentValue() - backLap.getErsSpentValue() - (currentLap.getMguHValue() + currentLap.getMguKValue() - (backLap.getMguHValue() + backLap.getMguKValue()));
					String speedLabel = UnitConversions.formatSpeed(currentLap.getSpeed(), 1, true);
                	// Profiles for which either check holds show speed only; the others also get
                	// fuel per lap, plus energy when the profile has ERS.
                	if(Settings.getActiveProfile().isRallyOrLegacy() || Settings.getActiveProfile().isKartKraft()) {
                		speedLabel += "";
                	} else {
                		speedLabel += "\n" +  session.decimalFormat.format(usageLap) + " " +  TextFormat.getFuelUnit() + "/lap";
                		if(Settings.getActiveProfile().hasErs()) {
                        	speedLabel += "\n" +  session.decimalFormat.format(dErs / 1000) + "kJ";
                        }
                	}
	            	blueDataLabel.setText(speedLabel);
            	}
            }
		}
		// The red side is updated even when no comparison lap is loaded.
		updateRedCursor();
		refresh();
    	// Must run before updating is cleared, or the listener would send this position back to
    	// the session.
    	lapSlider.setValue(time);
    	updating = false;
	}
	
	/**
	 * Clamps the difference to ±5 s and draws it at 200 px per second from the pane centre. A
	 * negative difference is blue and grows right from the centre; a positive one is red and ends
	 * at the centre. For example, 1.5 s gives a red bar from centre - 300 that is 300 px wide, and
	 * -7 s is clamped to -5 s, a blue bar 1,000 px wide. The text shows the clamped magnitude.
	 */
	private void updateTimeBar(double time) {
		if (Math.abs(time) > 5.0) {
			if (time < 0.0) {
				time = -5.0;
			}
			else {
				time = 5.0;
			}
		}
		// The constructor calls this before the bar exists.
		if (timeBar == null) { return;  }
		if (time < 0.0) {
	      	timeBar.setFill(Settings.getBlueLineColor());
	      	timeText.setFill(Settings.getBlueLineColor());
	      	timeBar.setX(getWidth() / 2.0);
		}
		else {
			timeBar.setFill(Settings.getRedLineColor());
	      	timeText.setFill(Settings.getRedLineColor());
	      	timeBar.setX(getWidth() / 2.0 - time * 200.0);
		}
      	timeText.setX(getWidth() / 2.0 - 16.0);
      	timeBar.setWidth(Math.abs(time * 200.0));
      	timeText.setText(TextFormat.formatTimeMillis(Math.abs((float)time)) + "s");
	}
	
	/**
	 * Adds the given change to both halves' rotation and scale. A change of 0.0001 or less in
	 * magnitude is ignored, and each scale is kept at 0.05 or above, as with scroll. Then both
	 * halves are redrawn.
	 */
	public void adjustTransform(double dScale, double dRot) {
		if (Math.abs(dRot) > 0.0001D) {
	        rightPane.setRotate(rightPane.getRotate() + dRot);
	        leftPane.setRotate(leftPane.getRotate() + dRot);
	      }
	      if (Math.abs(dScale) > 0.0001D) {
	        rightPane.setScaleX(rightPane.getScaleX() + dScale);
	        rightPane.setScaleY(rightPane.getScaleY() + dScale);
	        leftPane.setScaleX(leftPane.getScaleX() + dScale);
	        leftPane.setScaleY(leftPane.getScaleY() + dScale);
	      } 
	      if (rightCanvas.getScaleX() < 0.05D)
	      	rightCanvas.setScaleX(0.05D); 
	      if (rightCanvas.getScaleY() < 0.05D)
	      	rightCanvas.setScaleY(0.05D);
	      if (leftCanvas.getScaleX() < 0.05D)
	      	leftCanvas.setScaleX(0.05D); 
	      if (leftCanvas.getScaleY() < 0.05D)
	      	leftCanvas.setScaleY(0.05D);
	      if (rightPane.getScaleX() < 0.05D)
	      	rightPane.setScaleX(0.05D); 
	      if (rightPane.getScaleY() < 0.05D)
	      	rightPane.setScaleY(0.05D);
	      if (leftPane.getScaleX() < 0.05D)
	      	leftPane.setScaleX(0.05D); 
	      if (leftPane.getScaleY() < 0.05D)
	      	leftPane.setScaleY(0.05D);

	      refresh();
	}
	
	/**
	 * Stores the track name, the right half's x scale and rotation, and the left canvas translate
	 * as scale, rotation and translateX/translateY. The values come from the nodes, so zoom,
	 * rotation and pan done since loading are included.
	 */
	private boolean saveSettings() {
		final Properties props = new Properties();
		props.setProperty("track", RaceTelemetryHub.getSelectedTrack().getName());
		props.setProperty("scale", Double.toString(rightPane.getScaleX()));
		props.setProperty("translateX", Double.toString(leftCanvas.getTranslateX()));
		props.setProperty("translateY", Double.toString(leftCanvas.getTranslateY()));
		props.setProperty("rotation", Double.toString(rightPane.getRotate()));

		// The path is the settings directory joined directly to the track name plus the suffix,
		// with no separator added here. The directory is created if it is missing.
		final File destinationFile = new File(RaceTelemetryHub.getSettingsFeedDir() + RaceTelemetryHub.getSelectedTrack().getName() + "_comp_settings.xml");
		final File destinationFolder = new File(RaceTelemetryHub.getSettingsFeedDir());
		if (!destinationFolder.exists()) {
			destinationFolder.mkdirs();
		}
		try (final FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
			props.storeToXML(outputStream, null);
		}
		catch (final IOException iOException) {
			RaceTelemetryHub.logException(iOException);
		}
		// Returns false whether or not the write succeeded; write errors are only logged.
		return false;
	}
	
	/**
	 * Returns true only when the per-track file exists and its XML was read.
	 */
	private boolean loadSettings() {
		boolean result = false;
		final Properties props = new Properties();
        final java.io.File comparisonSettings = new File(RaceTelemetryHub.getSettingsFeedDir() + RaceTelemetryHub.getSelectedTrack().getName() + "_comp_settings.xml");
		
		// A missing file resets the fields to no rotation, scale 1 and no offset.
		if (!new File(comparisonSettings.getAbsolutePath()).exists()) {
			rotation = 0.0;
	  		scale = 1.0;
	  		offsetX = 0.0;
	  		offsetY = 0.0;
	        return false;
		}

		try  {
			try (final FileInputStream inputStream = new FileInputStream(comparisonSettings.getAbsolutePath())) {
				props.loadFromXML(inputStream);
			}
			result = true;
		}
		catch (final IOException loadException) {
			result = false;
		}

		// A key that is absent leaves its field unchanged. A non-numeric value makes
		// Double.parseDouble throw NumberFormatException, which reload catches and logs.
		if (result) {
	  		if (props.containsKey("scale")) {
				scale = Double.parseDouble(props.getProperty("scale"));
	  		}
	  		if (props.containsKey("translateX")) {
	  			offsetX = Double.parseDouble(props.getProperty("translateX"));
	  		}
	  		if (props.containsKey("translateY")) {
	  			offsetY = Double.parseDouble(props.getProperty("translateY"));
	  		}
	  		if (props.containsKey("rotation")) {
	  			rotation = Double.parseDouble(props.getProperty("rotation"));
	  		}
	  	}
		else if (rightCanvas != null) {
			rightCanvas.setTranslateX(Math.abs(TrackData3.getMinX()));
			rightCanvas.setTranslateY(Math.abs(TrackData3.getMinZ()));
			rightCanvas.setScaleX(1.0);
		}
		
		return result;
	}
	
	/**
	 * Fills the red panel: bars from the sample, then speed, and for the profiles not matched by
	 * the two checks, fuel per lap from auxValueA and energy from auxValueB.
	 */
	private void drawLapInfo(final CarTelemetry telemetry, final Label label, final Canvas canvas) {
		drawLapBars(telemetry, canvas);

		String speedLabel = UnitConversions.formatSpeed(telemetry.getSpeed(), 1, true);
		if(Settings.getActiveProfile().isRallyOrLegacy() || Settings.getActiveProfile().isKartKraft()) {
			speedLabel += "";
		} else {
			// Only a positive auxValueA is printed; zero or negative prints 0.0.
			if (telemetry.getAuxValueA() > 0.0f) {
				speedLabel += "\n" +  session.decimalFormat.format(telemetry.getAuxValueA()) + " " +  TextFormat.getFuelUnit() + "/lap";
			}
			else {
				speedLabel += "\n" + "0.0 " +  TextFormat.getFuelUnit() + "/lap";
			}
			if(Settings.getActiveProfile().hasErs()) {
				// auxValueB is negated and divided by 1000 before printing with a kJ suffix.
				speedLabel += "\n" +  session.decimalFormat.format(-telemetry.getAuxValueB() / 1000.0f) + "kJ";
			}
		}

		label.setText(speedLabel);
	}
	
	/**
	 * Draws one sample as bars, gear, G meter and steering on a data canvas. A null sample or
	 * canvas draws nothing and leaves the old drawing in place.
	 */
	private void drawLapBars(CarTelemetry telemetry, Canvas canvas) {
        if (telemetry == null) { return; }
        if (canvas == null) { return; }

		final GraphicsContext gc = canvas.getGraphicsContext2D();
    	gc.clearRect(0.0D, 0.0D, canvas.getWidth(), canvas.getHeight());
    	final Font previousFont = gc.getFont();
    	// Brake
      	gc.setStroke(ColorPalette.getContrastText());
      	gc.strokeRect(0.0D, 0.0D, 10.0D, 50.0D);
      	gc.setFill(Color.RED);
      	// The value is halved, so a full 100 fills the 50-px box from the bottom; for example,
      	// brake 80 fills 40 px, from y 10 to 50.
      	gc.fillRect(0.0D, 50.0f - telemetry.getBrake() / 2.0f, 10, telemetry.getBrake() / 2.0f);
      	// Throttle
      	gc.setStroke(ColorPalette.getContrastText());
      	gc.strokeRect(20.0D, 0.0D, 10.0D, 50.0D);
      	gc.setFill(Color.GREEN);
      	gc.fillRect(20.0D, 50.0f - telemetry.getThrottle() / 2.0f, 10.0D, telemetry.getThrottle() / 2.0f);
      	// Revs
      	final float revPercent = telemetry.getEngineRevs() / telemetry.getMaxRevs() * 100.0f;
      	gc.setStroke(ColorPalette.getContrastText());
      	gc.strokeRect(40.0D, 0.0D, 10.0D, 50.0D);
      	// The fill colour blends from red to green between minimum and maximum revs, using
      	// saturated integer rounding.
      	gc.setFill(ColorPalette.blendRedGreen(UnitConversions.roundToIntSaturated(telemetry.getEngineRevs()), UnitConversions.roundToIntSaturated(telemetry.getMinRevs()), UnitConversions.roundToIntSaturated(telemetry.getMaxRevs())));
      	gc.fillRect(40.0D, 50.0f - revPercent / 2.0f, 10.0D, revPercent / 2.0f);
      	// Gear
      	final Font font = gc.getFont();
      	gc.setFill(Color.ORANGE);
      	gc.setStroke(Color.ORANGE);
      	// The gear name is drawn at 20 pt in the current font family; the earlier font is restored
      	// before the G dot and the text below it.
      	gc.setFont(new Font(gc.getFont().getName(), 20));
      	gc.setFontSmoothingType(FontSmoothingType.LCD);
      	gc.fillText(telemetry.getGearName(), 60.0D, 33.0D);
      	gc.setLineWidth(0.3D);
      	// G meter
      	gc.strokeOval(10.0D, 120.0D, 41.0D, 41.0D);
      	gc.strokeOval(15.0D, 125.0D, 31.0D, 31.0D);
      	gc.strokeOval(20.0D, 130.0D, 21.0D, 21.0D);
      	gc.strokeOval(25.0D, 135.0D, 11.0D, 11.0D);
      	gc.setLineWidth(1.0D);
    	// The dot takes the colour of the cursor that matches this canvas.
    	if (canvas == blueDataCanvas) {
    		gc.setFill(Settings.getBlueLineColor());
    	}else {
    		gc.setFill(Settings.getRedLineColor());
    	}
      	gc.setFont(previousFont);
      	// The dot moves 5 px per g. When the overlay setting is on, both axes are flipped. For
      	// example, lateral 2 and longitudinal -1 put the dot box at (38, 133) unflipped.
      	if (!Settings.getShowOverlay()) {
      		gc.fillOval(30.0D + telemetry.getGForceLateral() * 5.0D - 2.0D, 140.0D + telemetry.getGForceLongitudinal() * 5.0D - 2.0D, 5.0D, 5.0D);
      	}
      	else {
      		gc.fillOval(30.0D + -telemetry.getGForceLateral() * 5.0D - 2.0D, 140.0D + -telemetry.getGForceLongitudinal() * 5.0D - 2.0D, 5.0D, 5.0D);
      	}
      	gc.setFill(ColorPalette.getContrastText());
      	if (RaceTelemetryHub.isDebugMode()) {
      	    gc.fillText(session.decimalFormat.format(telemetry.getGForceLateral()) + "," + session.decimalFormat.format(telemetry.getGForceLongitudinal()), 2.0D, 170.0D);
          }
          else {
      	  // In debug mode this line shows the raw lateral and longitudinal G; otherwise it shows
      	  // the selected channel's value.
      	  gc.fillText(session.decimalFormat.format(MetricCalculator.getValue(selectedChannel, telemetry)), 10.0D, 170.0D);
          }
      	// Steering
      	final ArcType arcType = ArcType.OPEN;
      	final double fullStop = 45.0D / 2.0D;
      	gc.setLineWidth(7.0D);
      	gc.setStroke(Color.GRAY);
      	// The gray track arc starts at 202.5 degrees and sweeps 225 degrees clockwise to -22.5,
      	// symmetric about the top. The yellow 1-degree tick starts at 90 - steer / 100 * 112.5 -
      	// 0.5, so steer 0 sits at the top, 100 at the right end (-23) and -100 at the left end
      	// (202).
      	gc.strokeArc(5.0D, 115.0D, 52.0D, 52.0D, 202.5D, -225.0D, arcType);
      	gc.setStroke(Color.YELLOW);
      	gc.strokeArc(5.0D, 115.0D, 52.0D, 52.0D, 90.0D - telemetry.getSteer() / 100.0f * (225.0D / 2.0D) - 1.0D / 2.0D, 1.0D, arcType);
      	gc.setLineWidth(0.3D);
    }
	
	/**
	 * Places the red cursor from the secondary lap using the left canvas size plus the offsets,
	 * and fills the red panel.
	 */
	private void updateRedCursor() {
    	if (session.getSecondaryLap() != null) {
            currentMarker.setCenterX(toScreenX(session.getSecondaryLap().getPosX(), leftCanvas.getWidth(), leftCanvas.getHeight()) + offsetX);
            currentMarker.setCenterY(toScreenY(session.getSecondaryLap().getPosZ(), leftCanvas.getWidth(), leftCanvas.getHeight()) + offsetY);
            drawLapInfo(session.getSecondaryLap(), redDataLabel, redDataCanvas);
        }
        else {
            // Without a secondary lap the red cursor sits on the blue cursor, and the panel shows
            // a prompt.
            currentMarker.setCenterX(referenceMarker.getCenterX());
            currentMarker.setCenterY(referenceMarker.getCenterY());
            redDataLabel.setText("No RED\nLap loaded?");
        }
	}
	
	/**
	 * Redraws both halves and then the red cursor.
	 */
	private void refreshAll() {
		redrawRightCanvas();
    	redrawLeftCanvas();
    	updateRedCursor();
	}
	
	/**
	 * Outline first, then the comparison lap's trace on top.
	 */
	private void redrawRightCanvas() {
		drawTrack(rightCanvas, Color.DARKGRAY);
        if (session.getComparisonLap() != null) {
			drawTrace(session.getComparisonLap(), rightCanvas);
		}
	}
	
	/**
	 * Outline first, then the red lap's trace on top.
	 */
	private void redrawLeftCanvas() {
		drawTrack(leftCanvas, Color.DARKGRAY);
        if (session.getRedLap() != null) {
			drawTrace(session.getRedLap(), leftCanvas);
		}
	}
	
	/**
	 * Clears the canvas and draws the track, either as outer and inner limits or, in single-line
	 * mode, as a centre line only.
	 */
	private void drawTrack(Canvas canvas, final Color color) {
    	final double w = canvas.getWidth();
    	double h = canvas.getHeight();
    	final GraphicsContext gc = canvas.getGraphicsContext2D();
    	gc.clearRect(0.0D, 0.0D, w, h);
    	
    	double previousZ = 0.0;
        double previousX = 0.0;
        
        final double factor = 400.0D / w;

        gc.setLineWidth(lineScale);
        SampleList limb;
        int sample;
        TelemetrySample coord;
        boolean singleLine = false;
	    // The limits are used only when an outer limit exists whose name contains the selected
	    // track's name. Otherwise single-line mode needs a centre line.
	    if (!TrackData3.hasOuterLimit() || !TrackData3.getOuterLimit().getName().contains(RaceTelemetryHub.getSelectedTrack().getName())) {
	    	// With no usable line, the canvas is left cleared, and the caller still draws the lap
	    	// trace.
	    	if (!TrackData3.hasCenterLine()) { return; }
	    	singleLine = true;
	    }
	    if (TrackData3.hasOuterLimit() && !singleLine) {
            limb = TrackData3.getOuterLimit();
            // Every fifth sample from index 1 while below count - 5; for example, 23 samples give
            // indices 1, 6, 11 and 16.
            for (sample = 1; sample < limb.getSampleCount() - 5; sample += 5) {
            	// Outer limit
        		coord = limb.getSample(sample);
        		// A previous point of exactly (0, 0) counts as no previous point, so that sample
        		// only seeds the line.
        		if ((previousZ != 0.0) || (previousX != 0.0)) {
	               	gc.setLineCap(StrokeLineCap.BUTT);
	               	gc.setLineJoin(StrokeLineJoin.ROUND);
	               	gc.setStroke(color);
	               	final double currentZ = coord.getZ();
	               	final double currentX = coord.getX();
	               	// The sample's Z feeds the horizontal mapping and its X the vertical one.
	               	gc.strokeLine(toScreenX(previousZ, canvas.getWidth(), canvas.getHeight()), toScreenY(previousX, canvas.getWidth(), canvas.getHeight()), toScreenX(currentZ, canvas.getWidth(), canvas.getHeight()), toScreenY(currentX, canvas.getWidth(), canvas.getHeight()));
	               	previousZ = currentZ;
	               	previousX = currentX;
        		}
                else {
                	previousZ = coord.getZ();
                	previousX = coord.getX();
                }
        		// End outer limit
            }
        }
      	
	    double innerPreviousZ = 0.0;
        double innerPreviousX = 0.0;
        
        if (TrackData3.hasInnerLimit() && !singleLine) {
            limb = TrackData3.getInnerLimit();
            for (sample = 1; sample < limb.getSampleCount() - 5; sample += 5) {
            	coord = limb.getSample(sample);
            	if ((innerPreviousZ != 0.0) || (innerPreviousX != 0.0)) {
            		// Inner limit
	               	gc.setLineCap(StrokeLineCap.BUTT);
	               	gc.setLineJoin(StrokeLineJoin.ROUND);
	               	gc.setStroke(Color.GRAY);
	               	final double currentZ = coord.getZ();
	               	final double currentX = coord.getX();
	               	gc.strokeLine(toScreenX(innerPreviousZ, canvas.getWidth(), canvas.getHeight()), toScreenY(innerPreviousX, canvas.getWidth(), canvas.getHeight()), toScreenX(currentZ, canvas.getWidth(), canvas.getHeight()), toScreenY(currentX, canvas.getWidth(), canvas.getHeight()));
	               	innerPreviousZ = currentZ;
	               	innerPreviousX = currentX;
	               	// End inner limit
            	}
            	else {
            		innerPreviousZ = coord.getZ();
            		innerPreviousX = coord.getX();
            	}
            }
        }
        
        // Inner limits are skipped in single-line mode, so innerPreviousZ and innerPreviousX are
        // still 0 here and the first sample seeds the line.
        if (TrackData3.hasCenterLine() && singleLine) {
            limb = TrackData3.getCenterLine();
            for (sample = 1; sample < limb.getSampleCount() - 5; sample += 5) {
            	coord = limb.getSample(sample);
            	if ((innerPreviousZ != 0.0) || (innerPreviousX != 0.0)) {
            		// Center line
            		gc.setStroke(Color.GRAY);
					gc.setLineCap(StrokeLineCap.ROUND);
					gc.setLineJoin(StrokeLineJoin.MITER);
					// The width is the map border width times the gauge scale. It stays set on the
					// context afterwards, and drawTrace sets its own width before drawing.
					double width = Settings.getMapBorderWidth();
					width = width *  Settings.getGaugeScale();
					gc.setLineWidth(width);
	               	final double currentZ = coord.getZ();
	               	final double currentX = coord.getX();
	               	gc.strokeLine(toScreenX(innerPreviousZ, canvas.getWidth(), canvas.getHeight()), toScreenY(innerPreviousX, canvas.getWidth(), canvas.getHeight()), toScreenX(currentZ, canvas.getWidth(), canvas.getHeight()), toScreenY(currentX, canvas.getWidth(), canvas.getHeight()));
	               	innerPreviousZ = currentZ;
	               	innerPreviousX = currentX;
	               	// End center line
            	}
            	else {
            		innerPreviousZ = coord.getZ();
            		innerPreviousX = coord.getX();
            	}
            }
        }
    }
	
	/**
	 * Draws the lap as segments between consecutive samples, each coloured by the selected
	 * channel's value at its end sample. Index 0 is skipped, and a previous point of (0, 0) only
	 * seeds the line.
	 */
	private void drawTrace(final Lap lap, final Canvas canvas) {
		double previousX = 0.0D;
		double previousZ = 0.0D;
		double currentX = 0.0D;
		double currentZ = 0.0D;
		final GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.setStroke(Color.GRAY);
      	gc.setLineCap(StrokeLineCap.BUTT);
      	gc.setLineJoin(StrokeLineJoin.MITER);
      	gc.setLineWidth(lineScale * Settings.getGaugeRange());
      	for (int i = 1; i < lap.lapCount(); ++i) {
      		if ((previousX != 0.0D) || (previousZ != 0.0D)) {
      			Color color;
      			// A missing sample makes these calls throw NullPointerException, and that segment
      			// is drawn in the neutral colour.
      			try {
      				currentX = lap.getLap(i).getPosX();
      				currentZ = lap.getLap(i).getPosZ();
      				final CarTelemetry lastTelemetry = lap.getLap(i - 1);
      				color = colorFor(lap.getLap(i));
      			}
      			catch (final NullPointerException nullPointerException) {
      				color = ColorPalette.getNeutralColor();
      			}
      			gc.setStroke(color);
      			gc.strokeLine(toScreenX(previousX, canvas.getWidth(), canvas.getHeight()), toScreenY(previousZ, canvas.getWidth(), canvas.getHeight()), toScreenX(currentX, canvas.getWidth(), canvas.getHeight()), toScreenY(currentZ, canvas.getWidth(), canvas.getHeight()));
      			try {
      				previousX = lap.getLap(i).getPosX();
      				previousZ = lap.getLap(i).getPosZ();
      			}
      			catch (final NullPointerException nullPointerException2) {}
      		}
      		else {
      			try {
      				previousX = lap.getLap(i).getPosX();
      				previousZ = lap.getLap(i).getPosZ();
      			}
      			catch (final NullPointerException nullPointerException3) {}
      		}
      	}
	}
	
	private Color colorFor(final CarTelemetry telemetry) {
		// Looks up the channel's colour for the sample's value of that channel.
		return MetricCalculator.getColor(selectedChannel, MetricCalculator.getValue(selectedChannel, telemetry));
	}
	
	/**
	 * Scales by the smaller of width / Z depth and height / X width, so the whole track fits both
	 * ways, and measures from the minimum Z. For example, a 600 x 800 canvas with depth 1,200 and
	 * width 1,000 gives min(0.5, 0.8) = 0.5, so a point 400 past the minimum maps to 200.
	 */
	private static double toScreenX(final double worldX, final double screenWidth, final double screenHeight) {
		double screenX = 0.0D;
		final double yCorrection = 0.0D;
		// The extents are those of the selected track, loaded as the Map loads it (each X comes before its Y).
		if (TrackData3.getTrackId() != RaceTelemetryHub.getSelectedTrack().getId()) {
			RaceTelemetryHub.getStatsStore().load(RaceTelemetryHub.getSelectedTrack());
		}
		final double factorLongest = Math.min(screenWidth / TrackData3.getMarginDepthZ(), screenHeight / TrackData3.getMarginWidthX());
      	screenX = factorLongest * (worldX - TrackData3.getMarginMinZ()) + screenX + yCorrection;
		return screenX;
    }
    
	/**
	 * Uses the same fitting factor, measured from the minimum X. When depth exceeds width, (depth
	 * - width) * factor is added. With the figures above that is 200 * 0.5 = 100, so a point 300
	 * past the minimum maps to 150 + 100 = 250.
	 */
	private static double toScreenY(final double worldY, double screenWidth, double screenHeight) {
		final double depthZ = TrackData3.getMarginDepthZ();
		final double factorLeft = screenWidth / depthZ;
		final double widthX = TrackData3.getMarginWidthX();
		final double factorRight = screenHeight / widthX;
		double screenY = 0.0D;
      	final double factorLongest = Math.min(factorLeft, factorRight);
      	if (depthZ > widthX) {
      		screenY = (depthZ - widthX) * factorLongest;
      	}
      	return factorLongest * (worldY - TrackData3.getMarginMinX()) + screenY;
    }
	
	/**
	 * Picks the legend for the selected channel: fixed rows for the fuel, speed and selector-style
	 * channels, two-state rows for on/off channels, and evenly spaced bars for the rest.
	 */
	private void drawChannelGraph() {
        switch (selectedChannel) {
            case FUEL_USE: {
                drawFuelLegend(sidebarCanvas, selectedChannel.getTitle());
                break;
            }
            case DRS: {
                ColorPalette.getPositiveColor(1);
                drawDrsLegend(sidebarCanvas, selectedChannel.getTitle());
                break;
            }
            case DRS_AVAILABLE: {
                ColorPalette.getPositiveColor(1);
                drawDrsAvailableLegend(sidebarCanvas, selectedChannel.getTitle());
                break;
            }
            case ERS_MODE: {
                drawSelectorLegend(sidebarCanvas, selectedChannel.getTitle(), "ERS");
                break;
            }
            case THROTTLE: {
                drawThrottleLegend(sidebarCanvas, selectedChannel.getTitle());
                break;
            }
            case BRAKE: {
                drawBrakeLegend(sidebarCanvas, selectedChannel.getTitle());
                break;
            }
            case GEAR: {
                drawSelectorLegend(sidebarCanvas, selectedChannel.getTitle(), "Gear");
                break;
            }
			case FUEL_MIX_MODE: {
				if(Settings.getActiveProfile().isAcc()) {
					drawSelectorLegend(sidebarCanvas, selectedChannel.getTitle(), "ECU");
				} else {
					drawSelectorLegend(sidebarCanvas, selectedChannel.getTitle(), "MIX");
				}
				break;
			}
			case SPEED:
			case WHEEL_SPEED_AVG:
			case WHEEL_SPEED_AVG_FRONT:
			case WHEEL_SPEED_AVG_REAR:
			case WHEEL_SPEED_FL:
			case WHEEL_SPEED_FR:
			case WHEEL_SPEED_RL:
			case WHEEL_SPEED_RR: {
				drawRpmLegend(sidebarCanvas, selectedChannel.getTitle());
				break;
			}
			case WHEEL_LOCKING_FL:
			case WHEEL_LOCKING_FR:
			case WHEEL_LOCKING_RL:
			case WHEEL_LOCKING_RR:{
				drawLockingLegend(sidebarCanvas, selectedChannel.getTitle(), Color.RED);
				break;
			}
			case LAP_VALID:
				drawValidLegend(sidebarCanvas, selectedChannel.getTitle(), Color.RED);
				break;
            default: {
                drawChannelBars(sidebarCanvas, selectedChannel);
                break;
            }
        }
    }
	
	/**
	 * Splits the channel's default range into 10 rows, or into one row per unit for GEAR, and then
	 * adds a final row at the maximum. For example, 0 to 300 gives rows at 0, 30 and so on up to
	 * 270, plus 300, for 11 rows. For GEAR with a range of 0 there are no loop rows, so only the
	 * maximum row is drawn.
	 */
	private void drawChannelBars(final Canvas canvas, final TelemetryChannel selectedChannel) {
        final String title = selectedChannel.getTitle();
        final double w = canvas.getWidth();
        final double h = canvas.getHeight();
        final GraphicsContext gc = canvas.getGraphicsContext2D();
        gc.clearRect(0.0D, 0.0D, w, h);
        // The title's x position follows this pane's width, not the legend canvas width.
        final int width = (int)(this.getWidth() / 2.0D - 40.0D);
        gc.setStroke(ColorPalette.getContrastText());
        gc.strokeText(title, width - 60, 20.0D);
        final double min = MetricCalculator.getMin(selectedChannel);
        final double max = MetricCalculator.getMaxDefault(selectedChannel);
        final double range = max - min;
        int divisions = 10;
        if(selectedChannel == TelemetryChannel.GEAR) {
        	divisions = (int) range;
        }
        final double step = range / divisions;
        for (int i = 0; i < divisions; ++i) {
            drawBarLabel(i, gc, selectedChannel, min + i * step);
        }
        drawBarLabel(divisions, gc, selectedChannel, MetricCalculator.getMaxDefault(selectedChannel));
    }

    /**
     * Draws row i: the text baseline at 20 * (i + 1) and a 4-px swatch 4 px above it in the
     * channel's colour for that value. The min parameter is the row's value. Text is formatted by
     * channel: gear, tyre pressure, names containing TEMP, names containing SPEED other than
     * SPEED_MS, or plain decimal.
     */
    private void drawBarLabel(final int i, final GraphicsContext gc, final TelemetryChannel selectedChannel, final double min) {
        if (selectedChannel == TelemetryChannel.GEAR) {
            valueText = " " + TextFormat.formatLapTimeFloat((int) min);
        }
        else if (selectedChannel == TelemetryChannel.TYRE_PRESSURE_FL ||
            		selectedChannel == TelemetryChannel.TYRE_PRESSURE_FR ||
            		selectedChannel == TelemetryChannel.TYRE_PRESSURE_RL ||
            		selectedChannel == TelemetryChannel.TYRE_PRESSURE_RR) {
            this.valueText = ">=" + UnitConversions.formatPressure(min, 0, false);
        } else if (selectedChannel.name().contains("TEMP")) {
			this.valueText = ">=" + UnitConversions.formatTemperatureWithUnit(min, 0, false);
		} else if (selectedChannel.name().contains("SPEED") && selectedChannel != TelemetryChannel.SPEED_MS) {
			this.valueText = ">=" + UnitConversions.formatSpeed(min, 0, false);
		} else {
            this.valueText = ">=" + session.decimalFormat.format(min);
        }
        gc.setLineWidth(1.0D);
        gc.setStroke(ColorPalette.getContrastText());
        gc.strokeText(valueText, 0.0D, 20 * (i + 1), 60.0D);
        gc.setLineWidth(4.0D);
        gc.setStroke(MetricCalculator.getColor(selectedChannel, min));
        gc.strokeLine(70.0D, 20 * (i + 2) - 24, 120.0D, 20 * (i + 2) - 24);
    }
    
    /**
     * Draws one row per speed threshold. row++ moves row after the text is drawn, so the swatch at
     * row * 20 - 24 lands 4 px above the text baseline; for example, row 1 has text at 20 and the
     * line at 16.
     */
    private void drawRpmLegend(final Canvas canvas, final String title) {
    	final double w = canvas.getWidth();
    	final double h = canvas.getHeight();
    	final GraphicsContext gc = canvas.getGraphicsContext2D();
    	gc.clearRect(0.0D, 0.0D, w, h);
    	int row = 1;
    	final int width = (int)(this.getWidth() / 2.0D - 40.0D);
    	gc.setStroke(ColorPalette.getContrastText());
    	gc.strokeText(title, width - 60, 20.0D);
    	for (final int min : rpmThresholds) {
    		valueText = ">" + UnitConversions.formatSpeed(min, 0, true);
    		gc.setLineWidth(1.0D);
    		gc.setStroke(ColorPalette.getContrastText());
    		gc.strokeText(valueText, 0.0D, 20 * row++, 60.0D);
    		gc.setLineWidth(6.0D);
    		gc.setStroke(ColorPalette.getIndexColor(min));
    		gc.strokeLine(70.0D, row * 20 - 24, 120.0D, row * 20 - 24);
    	}
    }
    
	/**
	 * Draws one row per colour stop from the secondary stops, labelled as a percentage.
	 */
	private void drawThrottleLegend(final Canvas canvas, final String title) {
		final double w = canvas.getWidth();
		final double h = canvas.getHeight();
		final GraphicsContext gc = canvas.getGraphicsContext2D();
		gc.clearRect(0.0D, 0.0D, w, h);
		int row = 1;
		final int width = (int)(this.getWidth() / 2.0D - 40.0D);
		gc.setStroke(ColorPalette.getContrastText());
		gc.strokeText(title, width - 60, 20.0D);
		for (final ColorStop sl : ColorPalette.getSecondaryStops()) {
			valueText = ">" + sl.getValue() + " %";
			gc.setLineWidth(1.0D);
			gc.setStroke(ColorPalette.getContrastText());
			gc.strokeText(valueText, 0.0D, 20 * row++, 60.0D);
			gc.setLineWidth(6.0D);
			gc.setStroke(sl.getColor());
			gc.strokeLine(70.0D, row * 20 - 24, 120.0D, row * 20 - 24);
		}
	}
	
	/**
	 * Draws one row per stop from the temperature stops, labelled as a percentage.
	 */
	private void drawBrakeLegend(final Canvas canvas, final String title) {
    	final double w = canvas.getWidth();
    	final double h = canvas.getHeight();
    	final GraphicsContext gc = canvas.getGraphicsContext2D();
    	gc.clearRect(0.0D, 0.0D, w, h);
    	int row = 1;
    	final int width = (int)(this.getWidth() / 2.0D - 40.0D);
    	gc.setStroke(ColorPalette.getContrastText());
    	gc.strokeText(title, width - 60, 20.0D);
    	for (final ColorStop sl : ColorPalette.getTemperatureStops()) {
    		valueText = ">" + sl.getValue() + " %";
    		gc.setLineWidth(1.0D);
    		gc.setStroke(ColorPalette.getContrastText());
    		gc.strokeText(valueText, 0.0D, 20 * row++, 60.0D);
    		gc.setLineWidth(6.0D);
    		gc.setStroke(sl.getColor());
    		gc.strokeLine(70.0D, row * 20 - 24, 120.0D, row * 20 - 24);
    	}
    }
	
	/**
	 * Draws one row per ordinal colour stop. The label is the unit plus the rounded stop value,
	 * or, for ERS on a profile with ERS, the event name for that value.
	 */
	private void drawSelectorLegend(final Canvas canvas, final String title, final String unit) {
    	final double w = canvas.getWidth();
    	final double h = canvas.getHeight();
    	final GraphicsContext gc = canvas.getGraphicsContext2D();
    	gc.clearRect(0.0D, 0.0D, w, h);
    	int row = 1;
    	final int width = (int)(this.getWidth() / 2.0D - 40.0D);
    	gc.setFill(ColorPalette.getContrastText());
    	gc.strokeText(title, width - 60, 20.0D);
    	for (final ColorStop sl : ColorPalette.getOrdinalStops()) {
    		if (unit.equals("Gear ")) {
    			valueText = unit + " " + TextFormat.formatLapTimeFloat(UnitConversions.roundToIntSaturated(sl.getValue()));
    		} else if (Settings.getActiveProfile().hasErs() && unit.equals("ERS")) {
				valueText = SimFeed.getEventName(UnitConversions.roundToIntSaturated(sl.getValue()));
			} else {
    			valueText = unit + " " + UnitConversions.roundToIntSaturated(sl.getValue());
    		}
    		gc.setLineWidth(1.0D);
    		gc.setStroke(ColorPalette.getContrastText());
    		gc.strokeText(valueText, 0.0D, 20 * row++, 60.0D);
    		gc.setLineWidth(6.0D);
    		gc.setStroke(sl.getColor());
    		gc.strokeLine(70.0D, row * 20 - 24, 120.0D, row * 20 - 24);
    	}
    }
	
	/**
	 * Draws one row per fuel level, labelled as fuel units per lap.
	 */
	private void drawFuelLegend(final Canvas canvas, final String title) {
    	final double w = canvas.getWidth();
    	final double h = canvas.getHeight();
    	final GraphicsContext gc = canvas.getGraphicsContext2D();
    	gc.clearRect(0.0D, 0.0D, w, h);
    	int row = 1;
    	final int width = (int)(this.getWidth() / 2.0D - 40.0D);
    	gc.setStroke(ColorPalette.getContrastText());
    	gc.strokeText(title, width - 60, 20.0D);
    	for (final float min : fuelUsageLevels) {
    		valueText = ">" + min +  TextFormat.getFuelUnit() + "/lap";
    		gc.setLineWidth(1.0D);
    		gc.setStroke(ColorPalette.getContrastText());
    		gc.strokeText(valueText, 0.0D, 20 * row++, 60.0D);
    		gc.setLineWidth(6.0D);
    		gc.setStroke(ColorPalette.getThresholdColor(min));
    		gc.strokeLine(70.0D, row * 20 - 24, 120.0D, row * 20 - 24);
    	}
    }
    
	private void drawDrsLegend(final Canvas canvas, final String title) {
    	// Two-state legend using positive colours 1 for on and 0 for off.
    	drawTwoStateLegend(canvas, title, "DRS ON", ColorPalette.getPositiveColor(1), "DRS OFF", ColorPalette.getPositiveColor(0));
    }
    
	private void drawDrsAvailableLegend(final Canvas canvas, final String title) {
    	drawTwoStateLegend(canvas, title, "YES", ColorPalette.getPositiveColor(1), "NO", ColorPalette.getPositiveColor(0));
    }

	private void drawValidLegend(final Canvas canvas, final String title, final Color color) {
		// Invalid in the given colour and valid in green.
		drawTwoStateLegend(canvas, title, "Invalid", color, "Valid", Color.GREEN);
	}

	private void drawLockingLegend(final Canvas canvas, final String title, final Color color) {
		// Locking in the given colour and rolling in the neutral colour.
		drawTwoStateLegend(canvas, title, "LOCKING", color, "ROLLING", ColorPalette.getNeutralColor());
	}

	/**
	 * Draws the title and exactly two rows, with text baselines at 20 and 40 and swatches at 16
	 * and 36.
	 */
	private void drawTwoStateLegend(final Canvas canvas, final String title, final String string1, final Color paint1, final String string2, final Color paint2) {
    	final double w = canvas.getWidth();
    	final double h = canvas.getHeight();
    	final GraphicsContext gc = canvas.getGraphicsContext2D();
    	gc.clearRect(0.0D, 0.0D, w, h);
    	final int width = (int)(this.getWidth() / 2.0D - 40.0D);
    	gc.setStroke(ColorPalette.getContrastText());
    	gc.strokeText(title, width - 60, 20.0D);
    	this.valueText = string1;
    	gc.setLineWidth(1.0D);
    	gc.setStroke(ColorPalette.getContrastText());
    	gc.strokeText(this.valueText, 0.0D, 20.0D, 60.0D);
    	gc.setLineWidth(6.0D);
    	gc.setStroke(paint1);
    	gc.strokeLine(70.0D, 16.0D, 120.0D, 16.0D);
    	this.valueText = string2;
    	gc.setLineWidth(1.0D);
    	gc.setStroke(ColorPalette.getContrastText());
    	gc.strokeText(this.valueText, 0.0D, 40.0D, 60.0D);
    	gc.setLineWidth(6.0D);
    	gc.setStroke(paint2);
    	gc.strokeLine(70.0D, 36.0D, 120.0D, 36.0D);
    }
	
	/**
	 * Rebinds the slider's vertical position and redraws both halves and the red cursor.
	 */
	public final void refresh() {
		RaceTelemetryHub.isDebugMode();
		updateSliderPosition();
		this.refreshAll();
	}
	
	/**
	 * Binds the slider's y to the window height minus 160 when this pane is in the stage's own
	 * scene, and minus 100 in any other window. For example, a 900-px window gives 740 in the main
	 * scene. With no scene, getWindow throws and the fallback uses the stage height minus 160.
	 * Each bind replaces the previous binding.
	 */
	private void updateSliderPosition() {
		try {
			if(redDataPane.getScene() == session.getStage().getScene()) {
				lapSlider.translateYProperty().bind(redDataPane.getScene().getWindow().heightProperty().subtract(160));
			} else {
				lapSlider.translateYProperty().bind(redDataPane.getScene().getWindow().heightProperty().subtract(100));
			}
		} catch (Exception e) {
			lapSlider.translateYProperty().bind(session.getStage().heightProperty().subtract(160));
		}
	}
	
	/**
	 * Rereads the track's settings, applies them to both halves, moves the overlays back to no
	 * shift, redraws, and resizes the slider for the current track. Each of the three steps
	 * catches and logs its own errors, so a failure in one does not stop the next.
	 */
	public final void reload() {
		try {
			loadSettings();
			rightPane.setRotate(rotation);
			leftPane.setRotate(rotation);
			rightPane.setScaleX(scale);
			rightPane.setScaleY(scale);
			leftPane.setScaleX(scale);
			leftPane.setScaleY(scale);
			leftCanvas.setTranslateX(offsetX);
			leftCanvas.setTranslateY(offsetY);
			rightCanvas.setTranslateX(offsetX);
			rightCanvas.setTranslateY(offsetY);
			rightOverlay.setTranslateX(0.0);
			rightOverlay.setTranslateY(0.0);
			leftOverlay.setTranslateX(0.0);
			leftOverlay.setTranslateY(0.0);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			RaceTelemetryHub.isDebugMode();
			refreshAll();
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			updateSliderPosition();
	    	lapSlider.setMax((int)RaceTelemetryHub.getSelectedTrack().getLength());
	    	lapSlider.setBlockIncrement(1.0D);
	    	// Ticks are set only for lengths above 4, so the rounded quarter is at least 1.
	    	if(RaceTelemetryHub.getSelectedTrack().getLength() > 4.0D) {
	    		final int increment = UnitConversions.roundToIntSaturated(RaceTelemetryHub.getSelectedTrack().getLength() / 4.0D);
	    		lapSlider.setMajorTickUnit(increment);
	    	}
	      	lapSlider.setMinorTickCount(1);
	      	lapSlider.setShowTickLabels(true);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
	}

	public final VBox getSidebar() {
		// The sidebar is never a child of this pane, so the caller must place it for its controls
		// and legend to be shown.
		return sidebar;
	}

}
