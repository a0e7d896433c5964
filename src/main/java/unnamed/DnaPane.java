/*
 * Builds the lap "DNA" view: a canvas where each loaded lap is a horizontal strip, coloured sample
 * by sample by the chosen telemetry channel, with two cursor lines over it and a sidebar of
 * settings ending in a Draw DNA button. Pressing the button disables the controls and starts
 * DnaLoaderThread, which calls loadLaps off the FX thread and then redrawPlot on it. The canvas
 * width follows the pane minus 20 until scrolling unbinds it to zoom. DnaMouseHandler works on the
 * same plotCanvas, cursors, lapData and store through package-private fields. Sidebar choices are
 * written straight to Settings and take effect on the next load or redraw.
 */
package unnamed;

import java.util.Collections;
import java.util.logging.Level;

import javafx.application.Platform;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public final class DnaPane extends Pane {
	/**
	 * Shared application state: clicks report cursor positions to it, and its comparison lap can
	 * be painted over the top band.
	 */
	final TelemetryApp 	store;
	private VBox 		sidebar;
	Canvas 				plotCanvas;
	private Canvas 		overlayCanvas;
	Line 				leftCursor;
	Line 				rightCursor;
	private Label 		hintLabel;
	Label 				statusLabel;
	private ToggleGroup	colorGroup;
	private VBox 		legendBox;
	/**
	 * Package-private so the loader thread can re-enable it once loading ends.
	 */
	ComboBox 			lapCountBox;
	private boolean		busy = false;
	/**
	 * Null until the first load, and redrawPlot draws nothing while it is null.
	 */
	LapDataLoader 		lapData;

	/*
	 * -- constructor --
	 */
	public DnaPane(TelemetryApp store, String id, String style) {
		super();
		this.store = store;

		setId(id);
		getStyleClass().add(style);

		/*
		 * Prepare one canvas for all the visuals
		 */
		{
			// create canvas for our strips
			store.getComparisonLap();
			// Shown until the first Draw DNA press hides it.
			hintLabel = new Label("\n\n"
					+"\n"
					+"\n"
					+"\n"
					+"         PRESS 'Draw DNA' ON THE SIDEBAR\n"
					+"         TO LOAD LAPDATA FOR THE CURRENT TRACK.\n"
					+"\n"
					+"\n"
					+"         Mouse-click sets the cursor (also in other views).\n"
					+"         Mouse-drag moves, mouse-scroll zooms."
					);
			
			this.getChildren().add(hintLabel);
			
			plotCanvas = new Canvas();
			overlayCanvas = new Canvas();
			// Both cursors start at y=10 and end at the canvas height plus 10, so they span the
			// whole strip area as the pane is resized.
			leftCursor = new Line(0, 10, 0, 0);
			leftCursor.setStroke(ColorPalette.getSlateColor());
			leftCursor.setStrokeWidth(3.0);
			leftCursor.setVisible(false);
			leftCursor.endYProperty().bind(plotCanvas.heightProperty().add(10));

			rightCursor = new Line(0, 10, 0, 0);
			rightCursor.setStroke(ColorPalette.getGoldenColor());
			rightCursor.setStrokeWidth(3.0);
			rightCursor.setVisible(false);
			rightCursor.endYProperty().bind(plotCanvas.heightProperty().add(10));
		}

		// Zooming unbinds the width so the canvas can grow past the pane, and each wheel step
		// changes the width by 150 pixels.
		plotCanvas.setOnScroll(e -> {
			plotCanvas.widthProperty().unbind();
			
			if(e.getDeltaY() > 0)
				plotCanvas.setWidth(plotCanvas.getWidth() + 150);
			else if(e.getDeltaY() < 0) {
				double temp = plotCanvas.getWidth() - 150;
				// Shrinking stops at the pane width minus 20: with a pane 820 wide the floor is
				// 800, so a canvas of 900 shrinks to 750, is clamped to 800, and is then rebound
				// to the pane with its drag offset cleared.
				if(temp < this.getWidth() - 20) {
					// Do not allow shrinking %-to-screeen size
					temp = this.getWidth() - 20;
				}
				plotCanvas.setWidth(temp);
				if (temp <= this.getWidth() - 20) {
					plotCanvas.widthProperty().bind(this.widthProperty().subtract(20));
					plotCanvas.setTranslateX(0);
					leftCursor.setTranslateX(0);
				}
			}
			// The strips are not rescaled with the canvas, so they are redrawn against the new
			// width.
			Platform.runLater(() -> redrawPlot());
	
		});

		// One handler receives every mouse event type and tells press, drag and click apart
		// itself.
		plotCanvas.addEventHandler(MouseEvent.ANY, new DnaMouseHandler(this));
		
		// Shifts the canvas 10 down, so it sits between the cursors' start at y=10 and their end
		// at height plus 10.
		plotCanvas.setTranslateY(10);
		plotCanvas.widthProperty().bind(this.widthProperty().subtract(20));
		plotCanvas.heightProperty().bind(this.heightProperty().subtract(20));
		this.getChildren().addAll(plotCanvas, leftCursor, rightCursor);

		
		/*
		 * Prepare the sidebar
		 */
		{
			sidebar = new VBox();
			sidebar.setId("driverdnaboxsidebar");
			sidebar.getStyleClass().add("sidebar");

			// setup the sort order
			{
				Label t = new Label("Sort by");
				sidebar.getChildren().add(t);
				ToggleGroup sortGroup = new ToggleGroup();

				// Adds one radio button per sort order; the order is kept in user data for the
				// listener, and the one matching Settings starts selected.
				for (LapSortOrder d : LapSortOrder.values()) {
					RadioButton sortButton = new RadioButton(d.getTitle());
					sortButton.setTooltip(new Tooltip(d.getDescription()));
					if (d == Settings.getSortOrder())
						sortButton.setSelected(true);
					sortButton.setToggleGroup(sortGroup);
					sortButton.setUserData(d);
					sidebar.getChildren().add(sortButton);
				}

				// The selected toggle can be null during a change, and the new order only takes
				// effect at the next load, because loadLaps reads it.
				sortGroup.selectedToggleProperty().addListener((e, c, n) -> {
					if(sortGroup.getSelectedToggle() != null) {
						Settings.setSortOrder((LapSortOrder) sortGroup.getSelectedToggle().getUserData());
					}
				});
			}

			sidebar.getChildren().add(new Label(" "));

			// setup the color order
			Label t = new Label("Color by");
			sidebar.getChildren().add(t);
			colorGroup = new ToggleGroup();

			ComboBox colorByBox = new ComboBox();
			// Offers only the channels MetricCalculator can evaluate, sorted by title.
			for (TelemetryChannel c : TelemetryChannel.values()) {
				if (MetricCalculator.isAvailable(c))
					colorByBox.getItems().add(c);
			}
			Collections.sort(colorByBox.getItems(), TelemetryChannel.titleComparator());
			colorByBox.getSelectionModel().select(Settings.getColorByChannel());
			colorByBox.setVisibleRowCount(20);
			colorByBox.setConverter(new ColorByConverter(this, colorByBox));
			sidebar.getChildren().add(colorByBox);
			
			// colorFor reads this setting, so the new colouring shows at the next redraw.
			colorByBox.setOnAction(event -> {
				Settings.setColorByChannel((TelemetryChannel)colorByBox.getValue());
			});
			
			// blue lap at top
			CheckBox blueLapAtTopBox = new CheckBox("Blue lap at the top");
			blueLapAtTopBox.setTooltip(new Tooltip("Puts the blue line \"DNA\" at the top."));
			blueLapAtTopBox.setSelected(Settings.isBlueLapAtTop());
			// Each box flips the stored setting instead of reading its own state; pit laps take
			// effect at the next load, while the other options apply at the next draw.
			blueLapAtTopBox.setOnAction(
					e -> {Settings.setBlueLapAtTop(!Settings.isBlueLapAtTop());});
			
			CheckBox showPitLapsBox = new CheckBox("Show also pit laps");
			showPitLapsBox.setTooltip(new Tooltip("Show also pit laps in the DNA data."));
			showPitLapsBox.setSelected(Settings.isShowPitLaps());
			showPitLapsBox.setOnAction(
					e -> {Settings.setShowPitLaps(!Settings.isShowPitLaps());});
            
			CheckBox showDateBox = new CheckBox("Show also date");
			showDateBox.setTooltip(new Tooltip("Shows also date for the lap on the right under the laptime."));
			showDateBox.setSelected(Settings.isShowDate());
			showDateBox.setOnAction(
					e -> {Settings.setShowDate(!Settings.isShowDate());});
			
			CheckBox resetOnLoadBox = new CheckBox("Reset zoom on load");
			resetOnLoadBox.setTooltip(new Tooltip("Reset zoom/move on load."));
			resetOnLoadBox.setSelected(Settings.isResetZoomOnLoad());
			resetOnLoadBox.setOnAction(
					e -> {Settings.setResetZoomOnLoad(!Settings.isResetZoomOnLoad());});
			
			// lap count options
			Label lapCountSettingLabel = new Label("How many laps to show");
			this.lapCountBox = new ComboBox();
			// Debug mode adds 1 and 2 laps ahead of the regular counts.
			if(RaceTelemetryHub.isDebugMode()) {
				this.lapCountBox.getItems().addAll(1, 2);
			}
			this.lapCountBox.getItems().addAll(5, 10, 20, 30, 40, 50, 60);
			// The setting is boxed to Integer so it can match one of the listed Integer items.
			this.lapCountBox.getSelectionModel().select(Integer.valueOf(Settings.getLapsToShow()));
			var ttlapCountBox = new Tooltip("Set how many laps are shown.");
			this.lapCountBox.setTooltip(ttlapCountBox);

			Button drawButton = new Button("Draw DNA");
			drawButton.setTooltip(new Tooltip("Loads laps for the currently selected track."));
			// The left cursor is shown again only if it was placed earlier, with a start x beyond
			// 0.001.
			drawButton.setOnAction(action -> {
				
				// show cursor if it has a position
				if(leftCursor.getStartX() > 0.001)
					leftCursor.setVisible(true);
				
				// reset zoom
				if(Settings.isResetZoomOnLoad()) {
					// Rebinding the width and clearing the offset undoes any scroll zoom and drag.
					plotCanvas.widthProperty().bind(this.widthProperty().subtract(20));
					plotCanvas.setTranslateX(0);
					leftCursor.setTranslateX(0);
				}
				
				// clear hint and legend
				hintLabel.setVisible(false);				
				// The controls stay disabled until DnaLoaderThread re-enables them on the FX
				// thread, and the legend is cleared for the new data.
				drawButton.setDisable(true);
				lapCountBox.setDisable(true);
				legendBox.getChildren().clear();
				
				// Loading runs on its own thread so the FX thread is not blocked.
				DnaLoaderThread loaderThread = new DnaLoaderThread(this, "DNA drawer", drawButton);
				loaderThread.start();
			});
	

			this.statusLabel = new Label("");

			this.legendBox = new VBox();
			legendBox.setId("legend");
			sidebar.getChildren().addAll( new Label(" "), blueLapAtTopBox, showPitLapsBox, new Label(" "), showDateBox, resetOnLoadBox,
					new Label(" "), lapCountSettingLabel, lapCountBox,
					
					new Label(""), drawButton,
					new Label(""), statusLabel, new Label(""),
					legendBox);
		}
	}
	
	/**
	 * Maps a distance along the track to an x on the canvas: on a 5000 m track, 1250 m is 25%, so
	 * x is 0.25 times the canvas width. Any position at or below 0.1% hides the cursor instead.
	 */
	public final void moveLeftCursor(double lapDistance) {
		double percent = lapDistance / RaceTelemetryHub.getSelectedTrack().getLength();
		if(percent > 0.001) {
			this.leftCursor.setStartX(plotCanvas.getWidth() * percent);
			this.leftCursor.setEndX(plotCanvas.getWidth() * percent);
			this.leftCursor.setVisible(true);
		} else
			this.leftCursor.setVisible(false);
	}
	
	/**
	 * Uses the same mapping as moveLeftCursor, applied to the second cursor.
	 */
	public final void moveRightCursor(double lapDistance) {
		double percent = lapDistance / RaceTelemetryHub.getSelectedTrack().getLength();
		if(percent > 0.001) {
			this.rightCursor.setStartX(plotCanvas.getWidth() * percent);
			this.rightCursor.setEndX(plotCanvas.getWidth() * percent);
			this.rightCursor.setVisible(true);
		} else
			this.rightCursor.setVisible(false);
	}

	public final void hideCursors() {
		this.leftCursor.setVisible(false);
		this.rightCursor.setVisible(false);
	}
	
	/**
	 * Runs on the loader thread: it builds a LapDataLoader for the chosen lap count, filtered by
	 * the selected track's name, configures it from Settings, and runs it. Status text goes
	 * through runLater because this is not the FX thread.
	 */
	final void loadLaps() {
		
		// load
		int lapCount = ((int) this.lapCountBox.getSelectionModel().getSelectedItem());
		Platform.runLater(() -> statusLabel.setText("Started loading laps ...\n" +
						"BE PATIENT"));
		this.lapData = new LapDataLoader(lapCount);
		this.lapData.setFileFilter(RaceTelemetryHub.getSelectedTrack().getName());
		
		// LATEST_BY_LAPTIME enables both sorts, and an order matching none of these cases enables
		// neither.
		switch(Settings.getSortOrder()) {
			case LATEST_LAPS:
				lapData.enableTimeSort();
				break;
			case BY_LAPTIME:
				lapData.enableLapSort();
				break;
			case LATEST_BY_LAPTIME:
				lapData.enableTimeSort();
				lapData.enableLapSort();
				break;
		}
		
		// Pit laps are added only when the setting asks for them, while duplicates are always
		// skipped.
		if(Settings.isShowPitLaps())
			lapData.enableForceInclude();
		
		busy = false;
		lapData.enableSkipDuplicates();
		busy = busy;
		// run is called directly, so this thread blocks until the load finishes.
		lapData.run();
		
		Platform.runLater(() -> statusLabel.setText("Loaded " + lapData.getLapCount() + " laps...\n" +
				"Now preparing visuals ..."));
		
	}
	
	/**
	 * Called on the FX thread through runLater. x is lap distance times width over track length:
	 * on a 1000 px canvas and a 5000 m track, one metre is 0.2 px. Each lap gets an equal band
	 * whose height is the canvas height divided by the lap count.
	 */
	final Canvas redrawPlot() {
		double width = plotCanvas.getWidth();
		double scaleFactor = width / RaceTelemetryHub.getSelectedTrack().getLength();
		double lastX = 0; 
		double height = plotCanvas.getHeight();
		
		if(lapData == null)
			return plotCanvas;
		
		double lapCount = lapData.getLapCount();
		double lapHeight = height / lapCount;

		GraphicsContext ctx = plotCanvas.getGraphicsContext2D();
		ctx.clearRect(0, 0, width, height);

		/*
		 * Paint main lap data
		 */
		for(int i=1; i < lapData.getLapStore().getCount(); i++) {
			try {
				lastX = 0;
				// Each sample fills from the previous sample's x up to its own, so a strip is a
				// run of rectangles coloured by their samples; the first and last samples are
				// skipped.
				for(int k=1; k < lapData.getLapStore().getLap(i).getSampleCount() - 1; k++) {
					CarTelemetry e = lapData.getLapStore().getLap(i).getSample(k);
					ctx.setFill(colorFor(e));
					ctx.setStroke(colorFor(e));
					ctx.fillRect(lastX, lapHeight * (i-1), e.getLapDistance() * scaleFactor - lastX, lapHeight);
					lastX = e.getLapDistance() * scaleFactor;
				}
				
				// and draw the lap time
				if (Settings.getColorByChannel() == TelemetryChannel.BRAKE) {
					ctx.setStroke(Color.LIGHTGRAY);
					ctx.setFill(Color.LIGHTGRAY);
				} else {
					ctx.setStroke(Color.BLACK);
					ctx.setFill(Color.BLACK);
				}
				
				// Bands under 25 px show only the lap time, placed nearer the right edge; taller
				// bands may add the date on a second line.
				if(lapHeight < 25) {
					ctx.strokeText(TextFormat.formatSignedTime(lapData.getLapStore().getLap(i).getSummary().getLapTime()), width-50.0, lapHeight * (i-1.0) + lapHeight / 2.0 + 2.5);
				} else {
					String dateText = TextFormat.formatSignedTime(lapData.getLapStore().getLap(i).getSummary().getLapTime()) 
							+ ((Settings.isShowDate()) ? "\n" + lapData.getLapStore().getLap(i).getDateText() : "");
					ctx.strokeText(dateText, width-65.0, lapHeight * (i-1) + lapHeight / 2.0 + 2.5);
					ctx.fillText(TextFormat.formatSignedTime(lapData.getLapStore().getLap(i).getSummary().getLapTime()), 
							width-65.0, lapHeight * (i-1) + lapHeight / 2.0 + 2.5);
				}					
			} catch(Exception e) {
				// A lap that fails is logged and skipped so the remaining laps still draw.
				RaceTelemetryHub.logException(e, Level.SEVERE);
			}
		}
		
		lastX = 0;
		
		/*
		 * Paint blue lap at top
		 */
		try {
			// When enabled, the comparison lap is painted over the top band, with its time in the
			// blue line colour.
			if(store.getComparisonLap() != null && Settings.isBlueLapAtTop()) {
				for(int k=1; k < store.getComparisonLap().getSampleCount(); k++) {
					CarTelemetry e = store.getComparisonLap().getSample(k);
					ctx.setFill(colorFor(e));
					ctx.setStroke(colorFor(e));
					ctx.fillRect(lastX, 0, e.getLapDistance() * scaleFactor, lapHeight);
					lastX = e.getLapDistance() * scaleFactor;
				}
				
				// and draw the lap time
				ctx.setStroke(Settings.getBlueLineColor());
				ctx.setFill(Settings.getBlueLineColor());
				if(lapHeight < 25) {
					ctx.strokeText(TextFormat.formatSignedTime(store.getComparisonLap().getSummary().getLapTime()), width-50, lapHeight/2.0 + 2.5);
				} else {
					ctx.strokeText(TextFormat.formatSignedTime(store.getComparisonLap().getSummary().getLapTime()), width-65, lapHeight/2.0 + 2.5);
				}
			}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e, Level.SEVERE);
		}
		return plotCanvas;
	}

	/*
	 * Return color for lap display
	 */
	private static Color colorFor(CarTelemetry e) {
		return MetricCalculator.getColor(Settings.getColorByChannel(), MetricCalculator.getValue(Settings.getColorByChannel(), e));
	}


	/**
	 * The sidebar is not a child of this pane, so the caller has to place it.
	 */
	public final VBox getSidebar() {
		return sidebar;
	}
}
