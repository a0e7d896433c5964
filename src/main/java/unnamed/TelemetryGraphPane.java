/*
 * Draws race-start telemetry as line graphs over a 20-second window on two stacked canvases.
 * refCanvas holds a reference start loaded from file and drawn in the blue line colour. liveCanvas
 * holds the start kept by PacketHandler's start monitor, which is either loaded from file or fed
 * sample by sample through addSample. redraw repaints both canvases from the stored recordings
 * after a file load or a resize, while addSample draws onto liveCanvas one segment at a time; both
 * share lastX and lastValues with drawSampleLines, and when a reference exists the live series is
 * shifted so both lights-out lines coincide.
 */
package unnamed;

import java.io.File;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;

/**
 * This is the telemetry graph pane. It shows race start telemetry, either live
 * or loaded from a file.
 */
public final class TelemetryGraphPane extends Pane {
	private final TelemetryApp app;
	private BorderPane root;
	private Pane labelPane;
	private Text reactionText;

	private Canvas liveCanvas;
	private Canvas refCanvas;

	/**
	 * The reference start drawn in blue on refCanvas; the live recording comes from
	 * PacketHandler.getStartMonitor().
	 */
	private RaceStartRecorder refLap= new RaceStartRecorder();

	/**
	 * Static, so every instance shares it; each caller sets it just before redraw, which clears it
	 * at the end.
	 */
	private static boolean needsRedraw= false;
	/**
	 * X pixel of the previous point; drawSampleLines starts every segment here, and callers reset
	 * it to 0 before a new series and update it after each point.
	 */
	private double lastX= 0;
	/**
	 * Previous scaled value of each channel, written by drawSampleLines at indexes 0 to 7
	 * (throttle, revs, clutch, distance, speed, gear, rear-left spin, rear-right spin) so the next
	 * segment starts where the last one ended.
	 */
	private double[] lastValues= new double[20];
	private float lastThrottle= -1;
	private float lastRevs= -1;
	private float lastClutch= -1;
	private float lastDistance= -1;
	private float lastSpeed= -1;
	/**
	 * Race time at which the marker for each second after lights out was drawn on the live canvas;
	 * 0 means not drawn yet, and resetState replaces the array with zeros.
	 */
	private double[] markerDrawn= new double[20];
	private float lastGear= -1;
	private float lastWheelRL= -1;

	private double markerX= 0;

	/**
	 * The previous sample given to addSample, used to notice race time going backwards.
	 */
	private TelemetryFrame2 lastSample= null;

	public TelemetryGraphPane(final TelemetryApp app, final String id, final String styleClass) {
		this.app= app;
		setId(id);
		this.getStyleClass().add(styleClass);

		root= new BorderPane();
		this.getChildren().add(root);

		final Pane canvasBase= new Pane();
		liveCanvas= new Canvas();
		refCanvas= new Canvas();
		root.setCenter(canvasBase);
		// refCanvas is added before liveCanvas, so live lines are painted over the reference, and
		// labelPane, added later, lies above both.
		canvasBase.getChildren().add(refCanvas);
		canvasBase.getChildren().add(liveCanvas);
		canvasBase.prefWidthProperty().bind(this.widthProperty());
		// The canvas area is 40 pixels shorter than the pane, leaving room for the button row and
		// the reaction text.
		canvasBase.prefHeightProperty().bind(this.heightProperty().subtract(40));
		liveCanvas.widthProperty().bind(canvasBase.widthProperty());
		liveCanvas.heightProperty().bind(canvasBase.heightProperty());
		refCanvas.widthProperty().bind(canvasBase.widthProperty());
		refCanvas.heightProperty().bind(canvasBase.heightProperty());

		// This aquamarine diagonal stays visible until redraw or addSample clears the live canvas.
		final GraphicsContext gc= liveCanvas.getGraphicsContext2D();
		gc.setStroke(Color.AQUAMARINE);
		gc.setLineWidth(10);
		gc.strokeLine(0, 0, 200, 200);
		gc.stroke();

		labelPane= new Pane();
		labelPane.prefWidthProperty().bind(canvasBase.widthProperty());
		labelPane.prefHeightProperty().bind(canvasBase.heightProperty());
		canvasBase.getChildren().add(labelPane);

		final HBox lowerPane= new HBox();
		reactionText= new Text(" TEXT ");
		reactionText.setFill(Color.YELLOW);
		reactionText.setTranslateX(240);
		lowerPane.getChildren().addAll(reactionText);
		root.setBottom(lowerPane);

		final HBox upperPane= new HBox();
		final Button loadReferenceButton;
		loadReferenceButton= new Button("Load ref start file (BLUE)");
		loadReferenceButton.setOnAction(e -> {
			final FileChooser fc = new FileChooser();
			fc.setInitialDirectory(new File(RaceTelemetryHub.getLapDataFeedDir()));
			fc.setTitle("Open Race Start File (BLUE)");
			fc.getExtensionFilters().addAll(
					raceStartFilter(), raceStartCarFilter(),  csvFilter(), anyFileFilter());
			final File telemetrySelectedFile = fc.showOpenDialog(app.getStage());
			if (telemetrySelectedFile != null) {
				// A cancelled dialog leaves refLap unchanged, but the pane is still redrawn.
				refLap.loadFromFile(telemetrySelectedFile.getAbsolutePath());
			} // else ignore
			needsRedraw= true;
			redraw();
		});
		final Button loadButton;
		loadButton= new Button("Load start file (RED)");
		loadButton.setOnAction(e -> {
			final FileChooser fc = new FileChooser();
			fc.setInitialDirectory(new File(RaceTelemetryHub.getLapDataFeedDir()));
			fc.setTitle("Open Race Start File (RED)");
			fc.getExtensionFilters().addAll(
					raceStartFilter(), raceStartCarFilter(),  csvFilter(), anyFileFilter());
			final File source = fc.showOpenDialog(app.getStage());
			if (source != null) {
				final RaceStartRecorder rsrc= new RaceStartRecorder();
				rsrc.loadFromFile(source.getAbsolutePath());
				// The loaded recording replaces the live monitor only with more than 10 frames;
				// more than 10 frames is the test for "has data" across this class.
				if (rsrc.frameCount() > 10) {
					PacketHandler.setStartMonitor(rsrc);
				}
			} // else ignore
			needsRedraw= true;
			redraw();
		});
		upperPane.getChildren().addAll(
				new Text(" Load start sequence file: "),
				new Label("  "),
				loadReferenceButton,
				new Label("  "),
				loadButton);
		root.setTop(upperPane);

		final Text throttle= new Text("Throttle");
		throttle.setFill(TelemetryChannel3.THROTTLE.getLabelColor());
		// Label offsets are fractions of the whole pane height, while drawSampleLines uses the
		// canvas height, which is 40 pixels less, so labels sit near but not exactly on their
		// curves.
		throttle.translateYProperty().bind(this.heightProperty().multiply(0.1));
		labelPane.getChildren().add(throttle);
		final Text revs= new Text("Revs");
		revs.setFill(TelemetryChannel3.REVS.getLabelColor());
		revs.translateYProperty().bind(this.heightProperty().multiply(0.36));
		labelPane.getChildren().add(revs);
		final Text clutch= new Text("Clutch");
		clutch.setFill(TelemetryChannel3.CLUTCH.getLabelColor());
		clutch.translateYProperty().bind(this.heightProperty().multiply(0.2));
		labelPane.getChildren().add(clutch);
		final Text dist= new Text("Distance");
		dist.setFill(Color.GREEN);
		dist.translateYProperty().bind(this.heightProperty().multiply(0.85));
		labelPane.getChildren().add(dist);
		final Text speed= new Text("Speed");
		speed.setFill(TelemetryChannel3.SPEED.getLabelColor());
		speed.translateYProperty().bind(this.heightProperty().multiply(0.9));
		labelPane.getChildren().add(speed);
		final Text gear= new Text("Gear");
		gear.setFill(TelemetryChannel3.GEAR.getLabelColor());
		gear.translateYProperty().bind(this.heightProperty().multiply(0.27));
		labelPane.getChildren().add(gear);
		final Text wheelspinRL= new Text("Wheel spin RL");
		wheelspinRL.setFill(TelemetryChannel3.WS_RL.getLabelColor());
		wheelspinRL.translateYProperty().bind(this.heightProperty().multiply(0.62));
		labelPane.getChildren().add(wheelspinRL);
		final Text wheelspinRR= new Text("Wheel spin RR");
		wheelspinRR.setFill(TelemetryChannel3.WS_RR.getLabelColor());
		wheelspinRR.translateYProperty().bind(this.heightProperty().multiply(0.73));
		labelPane.getChildren().add(wheelspinRR);
		final Text txt1= new Text("This is text");
		labelPane.getChildren().add(txt1);

		// A resize changes the pixels per second, so both canvases are repainted from the stored
		// recordings.
		this.widthProperty().addListener((observable, oldValue, newValue) -> {
			needsRedraw= true;
			redraw();
		});

		this.heightProperty().addListener((observable, oldValue, newValue) -> {
			needsRedraw= true;
			redraw();
		});
	}

	/**
	 * Returns filter for loading start files.
	 * @return start file
	 */
	private static FileChooser.ExtensionFilter raceStartFilter() {
		return new FileChooser.ExtensionFilter("Start file: ", "raceStart*.csv");
	}

	/**
	 * Returns filter for loading start files of the selected track.
	 * @return start file for the selected track only
	 */
	private static FileChooser.ExtensionFilter raceStartCarFilter() {
		// The pattern embeds the selected track's name in lower case, for example a track named
		// "Abc" gives raceStart*abc*.csv.
		return new FileChooser.ExtensionFilter(
				"Start file: ",
				"raceStart*" + RaceTelemetryHub.getSelectedTrack().getName().toLowerCase() + "*.csv");
	}

	/**
	 * Returns filter for any file.
	 * @return any file
	 */
	private static FileChooser.ExtensionFilter anyFileFilter() {
		return new FileChooser.ExtensionFilter(
				"Any file: ",
				"*.*");
	}

	/**
	 * Returns filter for .csv-files.
	 * @return .csv
	 */
	private static FileChooser.ExtensionFilter csvFilter() {
		return new FileChooser.ExtensionFilter(
				"Any .csv file: ",
				"*.csv");
	}

	/**
	 * Resets internal state of this pane.
	 */
	private void resetState() {
		// Only the drawing cursor and the second markers are reset; because every x carries a
		// 20-pixel offset, the first later point with positive time lies over 20 pixels from lastX
		// 0 and only moves the cursor.
		lastX= 0;
		lastThrottle= -1;
		lastRevs= -1;
		lastClutch= -1;
		lastDistance= -1;
		lastSpeed= -1;
		lastGear= -1;
		lastWheelRL= -1;
		markerDrawn= new double[20];
	}

	/**
	 * Repaints both canvases only when needsRedraw is set, but refreshes the reaction label on
	 * every call.
	 */
	private void redraw() {
		// Update only when actually needed.
		if (needsRedraw) {
			double xOffset= 20;

			final double lw= Settings.getTelemetryGraphLineWidth();

			final double timeScale= 20; // seconds shown across the canvas width

			final GraphicsContext gc= refCanvas.getGraphicsContext2D();
			// Pixels per second over the 20-second window, for example an 800-pixel canvas gives
			// 40, so a frame at 5 s lands at x = 5 * 40 + 20 = 220.
			final double s= gc.getCanvas().getWidth() / timeScale;
			gc.clearRect(0, 0, gc.getCanvas().getWidth(), gc.getCanvas().getHeight());

			// The reference is drawn only with more than 10 frames, starting with a thick yellow
			// line at its lights-out time.
			if (refLap.frameCount() > 10) {
				// Draw ref lap first
				markerX= refLap.getLightsOutTime() * s + xOffset;
				gc.setLineWidth(7 * lw);
				gc.setStroke(Color.YELLOW);
				gc.strokeLine(
						refLap.getLightsOutTime() * s + xOffset, 0,
						refLap.getLightsOutTime() * s + xOffset, gc.getCanvas().getHeight());
				gc.setLineWidth(lw);
				// The reference series starts from the left edge, so its first frame only sets the
				// cursor.
				lastX= 0;

				double lastMark= 0;
				for (int i= 0; i < refLap.frameCount(); i++) {
					final TelemetryFrame2 frame= refLap.getFrame(i);

					final double x= frame.getRaceTime() * s + xOffset;
					// A segment is drawn only when x moves forward by between 0.00001 and 20
					// pixels; lastX is still updated for skipped frames, so drawing resumes from
					// the new point after a jump.
					if (x < lastX) {
						// Avoid illegal values
					} else if (Math.abs(Math.max(lastX, x) - Math.min(lastX, x)) > 20) {
						// Cut from a long jump - e.g. the end of the graph to the start
					} else if (Math.abs(Math.max(lastX, x) - Math.min(lastX, x)) < 0.00001) {
						// No change since last time
					} else {
						drawSampleLines(gc, x, frame, true);
					}

					// For each whole second from 1 to 10 after lights out, a grid line goes
					// between the first frame past that second and the frame before it, at the
					// midpoint of their times; for example lights out at 3.0 with frames at 4.98
					// and 5.02 puts the 2-second line at 5.0, and the 10-second line is white.
					for (int gs= 1; gs < 11; gs++) {
						if (
								(frame.getRaceTime() - refLap.getLightsOutTime() > gs)
								&& (lastMark - refLap.getLightsOutTime() < gs)
								) {
							final double tm= (frame.getRaceTime() + lastMark) / 2;
							gc.setLineWidth(lw / 2);
							if (gs == 10) {
								gc.setStroke(Color.WHITE);
							} else {
								gc.setStroke(Color.DARKGRAY);
							}
							gc.strokeLine(
									tm * s + xOffset, 0,
									tm * s + xOffset, gc.getCanvas().getHeight());
							gc.setLineWidth(lw);
						}
					}
					lastMark= frame.getRaceTime();
					lastX= x;
				}
				gc.stroke();
			}
			gc.setLineWidth(lw);

			if (PacketHandler.getStartMonitor().frameCount() > 10) {
				// draw new data on top

				// Calculate offset corrector
				final double offsetCorrector= refLap.frameCount() > 10 ? refLap.getLightsOutTime() - PacketHandler.getStartMonitor().getLightsOutTime() : 0;

				final GraphicsContext gc2= liveCanvas.getGraphicsContext2D();
				// Scaling constant
				final double s2= gc2.getCanvas().getWidth() / timeScale;

				gc2.clearRect(0, 0, gc2.getCanvas().getWidth(), gc2.getCanvas().getHeight());
				// Mark the lights-out time
				gc2.setLineWidth(3 * lw);
				gc2.setStroke(Color.GREEN);
				gc2.strokeLine(
						(PacketHandler.getStartMonitor().getLightsOutTime() + offsetCorrector) * s2 + xOffset, 0,
						(PacketHandler.getStartMonitor().getLightsOutTime() + offsetCorrector) * s2 + xOffset, gc2.getCanvas().getHeight());
				gc2.setLineWidth(lw);

				lastX= 0;
				for (int i= 0; i < PacketHandler.getStartMonitor().frameCount(); i++) {
					// Shift by the difference of lights-out times
					final TelemetryFrame2 fr2= PacketHandler.getStartMonitor().getFrame(i);
					final double x= (fr2.getRaceTime() + offsetCorrector) * s2 + xOffset;
					if (x < lastX) {
						// Avoid illegal values
					} else if (Math.abs(Math.max(lastX, x) - Math.min(lastX, x)) > 20) {
						// Cut from a long jump - e.g. the end of the graph to the start
					} else if (Math.abs(Math.max(lastX, x) - Math.min(lastX, x)) < 0.00001) {
						// No change since last time
					} else {
						drawSampleLines(
								gc2,
								x,
								fr2,
								false);
					}
					lastX= x;
				}
				gc2.stroke();
			} else {
				final GraphicsContext gc2= liveCanvas.getGraphicsContext2D();
				gc2.clearRect(0, 0, gc2.getCanvas().getWidth(), gc2.getCanvas().getHeight());
			}
		}
		updateReactionLabel();
		needsRedraw= false;
	}

	private void updateReactionLabel() {
		// Changes the app's shared format object in place to exactly three decimals before
		// formatting both times.
		app.decimalFormat.setMaximumFractionDigits(3);
		app.decimalFormat.setMinimumFractionDigits(3);
		reactionText.setText("   ");
		if (refLap.frameCount() > 10) {
			reactionText.setText(reactionText.getText() + "BLUE reaction time: " + app.decimalFormat.format(refLap.getStartRaceTime()));
		}
		// The separator appears only when both the reference and the live recording have data.
		if (refLap.frameCount() > 10 && PacketHandler.getStartMonitor().frameCount() > 10) {
			reactionText.setText(reactionText.getText() + " | ");
		}
		if (PacketHandler.getStartMonitor().frameCount() > 10) {
			reactionText.setText(reactionText.getText() + "Live lap reaction time: " + app.decimalFormat.format(PacketHandler.getStartMonitor().getStartRaceTime()));
		}

	}

	/**
	 * Draws one live sample onto liveCanvas without repainting earlier points, using the same
	 * 20-second scale and 20-pixel offset as redraw.
	 */
	public final void addSample(final TelemetryFrame2 sample) {
		final double timeScale= 20;  // seconds shown across the canvas width

		final double lw= Settings.getTelemetryGraphLineWidth();

		// Nothing is drawn until lap data exists for the current stint.
		if (SimFeed.getF12021Data().getLapData().getLapData(SimFeed.getStintCount()) == null) {
			// Show nothing, just in case some data is coming already
			return;
		}

		// With a reference loaded, samples are ignored until the live lights-out time becomes
		// non-negative, so the shift can be computed.
		if (refLap.frameCount() > 10 && PacketHandler.getStartMonitor().getLightsOutTime() < 0) {
			// Waiting for our lights to go out
			return;
		}

		final GraphicsContext gc= liveCanvas.getGraphicsContext2D();

		// The canvas and cursor are reset when time goes backwards, when the sample is before
		// lights out, when the lights-out time is still negative, or when the race time is under
		// 0.3 s.
		if (lastSample != null && sample.getRaceTime() < lastSample.getRaceTime()) {
			resetState();
			gc.clearRect(0, 0, gc.getCanvas().getWidth(), gc.getCanvas().getHeight());
		} else if (sample.getRaceTime() < PacketHandler.getStartMonitor().getLightsOutTime()) {
			resetState();
			gc.clearRect(0, 0, gc.getCanvas().getWidth(), gc.getCanvas().getHeight());
		} else if (PacketHandler.getStartMonitor().getLightsOutTime() < 0) {
			resetState();
			gc.clearRect(0, 0, gc.getCanvas().getWidth(), gc.getCanvas().getHeight());
		} else if (sample.getRaceTime() < 0.3) {
			resetState();
			gc.clearRect(0, 0, gc.getCanvas().getWidth(), gc.getCanvas().getHeight());
		} // else same stint, later time

		final double s= gc.getCanvas().getWidth() / timeScale;

		gc.setLineWidth(lw);

		if (SimFeed.getF12021Data() == null) {
			return;
		}

		if (SimFeed.getF12021Data() != null) {
			gc.setLineWidth(lw);

			// Second markers after lights out, when no reference is loaded
			if (refLap.frameCount() <= 10) {
				for (int i= 0; i < 15; i++) {
					if (
							(PacketHandler.getStartMonitor().getLightsOutTime() > 1)
							&& (sample.getRaceTime() - PacketHandler.getStartMonitor().getLightsOutTime()
									> i)
							&& (markerDrawn[i] < 0.000001)
							) {
						markerDrawn[i]= sample.getRaceTime();
						gc.setLineWidth(lw / 2);
						if (i == 10) {
							gc.setStroke(Color.WHITE);
						} else {
							gc.setStroke(Color.DARKGRAY);
						}
						gc.strokeLine(
								sample.getRaceTime() * s + 20, 0,
								sample.getRaceTime() * s + 20, gc.getCanvas().getHeight());
					}
					gc.setLineWidth(lw);
				}
			}

			// Past the 20-second window the cursor resets and the method returns before lastSample
			// is updated.
			if (sample.getRaceTime() > 20) {
				// Beyond the graph's range
				resetState();
				return;
			}

			try {
				// Samples are plotted after lights out when a reference exists, and always when
				// none is loaded.
				if (
						(PacketHandler.isLightsOut() && refLap.frameCount() > 10)
						|| refLap.frameCount() <= 10) {

					double offsetCorrector= refLap.getLightsOutTime() - PacketHandler.getStartMonitor().getLightsOutTime();

					if (refLap.frameCount() <= 10) {
						// Ref lights not loaded, no adjustment
						offsetCorrector= 0;
					}

					final double x= (sample.getRaceTime() + offsetCorrector) * s + 20;
					if (x < lastX) {
						// Avoid illegal values
					} else if (Math.abs(Math.max(lastX, x) - Math.min(lastX, x)) > 20) {
						// Cut from a long jump - e.g. the end of the graph to the start
					} else if (Math.abs(Math.max(lastX, x) - Math.min(lastX, x)) < 0.00001) {
						// No change since last time
					} else {
						drawSampleLines(
								gc,
								x,
								sample,
								false);
					}
					lastX= x;

					// Both markers are redrawn on every sample: green at lights out, then the
					// reaction line startRaceTime seconds after it.
					if (PacketHandler.getStartMonitor().getLightsOutTime() > 0) {
						// Mark the lights-out time
						gc.setLineWidth(lw * 3);
						gc.setStroke(Color.GREEN);
						gc.strokeLine(
								(PacketHandler.getStartMonitor().getLightsOutTime() + offsetCorrector) * s + 20, 0,
								(PacketHandler.getStartMonitor().getLightsOutTime() + offsetCorrector) * s + 20, gc.getCanvas().getHeight());
						gc.setLineWidth(lw);
					}

					if (PacketHandler.getStartMonitor().getStartRaceTime() > 0) {
						// Draw reaction time marker
						gc.setLineWidth(lw * 1.5);
						gc.setStroke(ColorPalette.getContrastText());
						gc.strokeLine(
								(PacketHandler.getStartMonitor().getLightsOutTime() + PacketHandler.getStartMonitor().getStartRaceTime() + offsetCorrector) * s + 20, 0,
								(PacketHandler.getStartMonitor().getLightsOutTime() + PacketHandler.getStartMonitor().getStartRaceTime() + offsetCorrector) * s + 20, gc.getCanvas().getHeight());
						gc.setLineWidth(lw);
					}
				}
			} catch (final Exception ex) {
				RaceTelemetryHub.logException(ex);
			}
		}
		gc.stroke();
		updateReactionLabel();

		// Remember for detecting time going backwards
		lastSample= sample;
	}

	/**
	 * Draws the channel lines of one frame, from the previous x-position to the given one,
	 * on the canvas of the given graphics context.
	 *
	 * @param gc The graphics context to use
	 * @param x X-position of the frame
	 * @param nf The telemetry frame to inspect
	 * @param isReferenceLap Is this the reference lap?
	 */
	private void drawSampleLines(
			final GraphicsContext gc,
			final double x,
			final TelemetryFrame2 nf,
			final boolean isReferenceLap) {
		// Scaling constant
		final double ch= gc.getCanvas().getHeight();
		// Vertical scale for a 600-pixel reference height, so at 600 pixels one unit is one pixel;
		// each channel has a baseline at a fraction of the height, and larger values go up.
		final double s2= ch / 600;
		if (isReferenceLap) {
			gc.setStroke(Settings.getBlueLineColor());
		} else {
			gc.setStroke(TelemetryChannel3.THROTTLE.getStrokeColor());
		}
		// Throttle is halved before scaling; the halved value is kept so the next segment joins
		// this one.
		gc.strokeLine(lastX, ch * 0.1 - lastValues[0] * s2,             x, ch * 0.1 - nf.getThrottle() / 2.0 * s2);
		lastValues[0]= nf.getThrottle() / 2.0;
		if (isReferenceLap) {
			gc.setStroke(Settings.getBlueLineColor());
		} else {
			gc.setStroke(TelemetryChannel3.REVS.getStrokeColor());
		}
		// Revs hang below the 0.3 baseline, with 14000 at the baseline; on a 600-pixel canvas
		// 12000 revs give 180 + 2000 / 50 = 220.
		gc.strokeLine(lastX, ch * 0.3 + (14000.0 - lastValues[1]) / 50.0 * s2, x, ch * 0.3 + (14000.0 - nf.getRevs()) / 50.0 * s2);
		lastValues[1]= nf.getRevs();
		if (isReferenceLap) {
			gc.setStroke(Settings.getBlueLineColor());
		} else {
			gc.setStroke(TelemetryChannel3.CLUTCH.getStrokeColor());
		}
		gc.strokeLine(lastX, ch * 0.2 - lastValues[2] * s2,             x, ch * 0.2 - nf.getClutch() / 2.0 * s2);
		lastValues[2]= nf.getClutch() / 2.0;
		if (isReferenceLap) {
			gc.setStroke(Settings.getBlueLineColor());
		} else {
			gc.setStroke(Color.GREEN);
		}

		// Distance is measured from the early distance of the recording being drawn, so the
		// reference and the live start each begin near zero.
		double earlyDist= PacketHandler.getStartMonitor().getEarlyDistance();
		if (isReferenceLap) {
			earlyDist= refLap.getEarlyDistance();
		}

		// The distance baseline sits 9.6% of the height above the bottom edge.
		gc.strokeLine(lastX, gc.getCanvas().getHeight() - ch * 0.096 - lastValues[3] * s2,             x, gc.getCanvas().getHeight() - ch * 0.096 - (nf.getDistance() - earlyDist)     * s2);
		lastValues[3]= nf.getDistance() - earlyDist;
		if (isReferenceLap) {
			gc.setStroke(Settings.getBlueLineColor());
		} else {
			gc.setStroke(TelemetryChannel3.SPEED.getStrokeColor());
		}
		// Speed hangs below the 0.62 baseline, with 400 at the baseline; lower speeds drop
		// further, at half a unit per speed unit.
		gc.strokeLine(lastX, ch * 0.62 + (400.0 - lastValues[4]) / 2.0 * s2, x, ch * 0.62 + (400.0 - nf.getSpeed()) / 2.0 * s2);
		lastValues[4]= nf.getSpeed();
		if (isReferenceLap) {
			gc.setStroke(Settings.getBlueLineColor());
		} else {
			gc.setStroke(TelemetryChannel3.GEAR.getStrokeColor());
		}
		// Each gear raises the line by 10 units above the 0.31 baseline.
		gc.strokeLine(lastX, ch * 0.31 - lastValues[5] * 10 * s2,             x, ch * 0.31 - nf.getGear() * 10.0 * s2);
		lastValues[5]= nf.getGear();
		if (isReferenceLap) {
			gc.setStroke(Settings.getBlueLineColor());
		} else {
			gc.setStroke(TelemetryChannel3.WS_RL.getStrokeColor());
		}
		// Wheel spin is the rear wheel speed minus the car speed, plotted above the 0.69 baseline
		// for rear-left and the 0.79 baseline for rear-right.
		gc.strokeLine(lastX, ch * 0.69 - lastValues[6] * s2,             x, ch * 0.69 - (nf.getWheelSpeed(Wheel.REAR_LEFT)  - nf.getSpeed()) * s2);
		lastValues[6]= (nf.getWheelSpeed(Wheel.REAR_LEFT)  - nf.getSpeed());
		if (isReferenceLap) {
			gc.setStroke(Settings.getBlueLineColor());
		} else {
			gc.setStroke(TelemetryChannel3.WS_RR.getStrokeColor());
		}
		gc.strokeLine(lastX, ch * 0.79 - lastValues[7] * s2,             x, ch * 0.79 - (nf.getWheelSpeed(Wheel.REAR_RIGHT) - nf.getSpeed()) * s2);
		lastValues[7]= (nf.getWheelSpeed(Wheel.REAR_RIGHT) - nf.getSpeed());
	}
}
