/*
 * Plots one lap of car telemetry as an X/Y scatter or line graph on a canvas, where combo boxes
 * choose the X metric, Y metric, color metric, plot style, lap source and a filter made of a
 * metric, a comparison and a threshold slider. buildControls builds and wires every control so
 * that each change is written to Settings under this graph's CornerPosition and then triggers
 * redraw. redraw clears the canvas and replots every sample of the red or comparison lap held by
 * the session. addSample receives incoming samples: it starts a full redraw when a new lap begins,
 * and for live red-lap data it plots only the newest point. The previous-point and min/max fields
 * are shared, so redraw resets them and addSample continues from the values redraw left behind.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;

import javafx.geometry.Side;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.chart.NumberAxis;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public final class TelemetryGraph extends Pane {
	
	/**
	 * Key for every Settings read and write in this graph. NONE makes buildControls use built-in
	 * default selections, and any other value loads the initial selections from Settings.
	 */
	private final CornerPosition mode;

	final TelemetryApp session;
	/**
	 * Most recent sample given to addSample. It stays null until the first call, and
	 * applySliderRange also passes it to MetricCalculator for the suspension limits.
	 */
	private CarTelemetry lastSample;

	KeyNavComboBox<TelemetryChannel> xSelector, ySelector;
	private CheckBox yScaleCheck;
	/**
	 * Controls whether yAxis is shown and whether redraw recomputes its bounds and tick unit. It
	 * starts false and is hidden to match.
	 */
	private boolean yScaleEnabled = false;
	private NumberAxis yAxis;
	private CheckBox xScaleCheck;
	private boolean xScaleEnabled = false;
	private NumberAxis xAxis;
	KeyNavComboBox colorSelector;
	KeyNavComboBox styleSelector;
	KeyNavComboBox lapSelector;
	private Canvas canvas;
	KeyNavComboBox limitSelector;
	KeyNavComboBox filterSelector;
	/**
	 * Current slider value that compareValue checks the limit metric against. The slider listener
	 * keeps it in sync.
	 */
	private double threshold = 0.00;
	private Comparison filterMode = Comparison.ALL;
	private Slider slider;
	private GraphicsContext gc;
	private TelemetryChannel xMetric;
	private TelemetryChannel yMetric;
	/**
	 * Lowest and highest Y-metric band maximum among the plotted samples. redraw resets them to
	 * positive and negative infinity so the first sample always replaces both.
	 */
	private double minValue;
	private double maxValue;
	/**
	 * Canvas position of the previous sample, used as the start of the next line segment. Zero
	 * means there is no previous point, so nothing is drawn for the first sample after a reset, or
	 * after any sample that maps to zero.
	 */
	private double prevX = 0;
	private double prevY = 0;
	/**
	 * Canvas positions of the samples holding minValue and maxValue, where redraw places the
	 * markers and their text.
	 */
	private double minX = 0;
	private double minY = 0;
	private double maxX = 0;
	private double maxY = 0;
	private final boolean unusedFlag = false;

	/**
	 * Uses CornerPosition.NONE, so every control starts from its built-in default. Later changes
	 * are still stored in Settings under NONE.
	 */
	public TelemetryGraph(TelemetryApp session, String chart_id,
			String graph_id) {
		this.session = session;
		mode = CornerPosition.NONE;
		this.setId(chart_id);
		this.getStyleClass().add(graph_id);
		buildControls();
	}

	/**
	 * Starts each control from the Settings stored for the given corner mode, and stores later
	 * changes under that same mode.
	 */
	public TelemetryGraph(TelemetryApp session, String chart_id,
			String graph_id, CornerPosition mode) {
		this.session = session;
		this.mode = mode;
		this.setId(chart_id);
		this.getStyleClass().add(graph_id);
		buildControls();
	}

	@SuppressWarnings("unchecked")
	private void buildControls() {
		canvas = new Canvas();
		canvas.setWidth(600.0);
		canvas.setHeight(600.0);
		getChildren().add(canvas);
		Label l;
		(l = new Label("X Axis")).translateYProperty().bind(
				heightProperty().divide(2).subtract(32));
		// The label sits 32 px above the vertical middle of the pane, just over xSelector, which
		// sits 10 px above it.
		l.setTranslateX(5);
		xSelector = new KeyNavComboBox();
		xSelector.setTooltip(new Tooltip("Select the values for X-axis"));
		xSelector.setOnAction((t) -> {
			Settings.setCornerMetricC(mode,
					xSelector.getValue());
			redraw();
		});
		// Once the pointer has first left the selector, it fades to 10% opacity and stays faint
		// over the plot until it is hovered again.
		xSelector.setOnMouseEntered((t) -> {
			xSelector.setOpacity(1.0);
		});
		xSelector.setOnMouseExited((t) -> {
			xSelector.setOpacity(0.1);
		});
		xSelector.translateYProperty().bind(heightProperty().divide(2)
				.subtract(10));
		xSelector.setVisibleRowCount(15);
		xScaleCheck = new CheckBox(" Scale");
		xScaleCheck.setSelected(xScaleEnabled);
		// Stores the new state and then redraws, because redraw only sets the X-axis bounds while
		// xScaleEnabled is true.
		xScaleCheck.setOnAction((t) -> {
			xScaleEnabled = xScaleCheck.isSelected();
			Settings.setCornerEnabledB(mode, xScaleEnabled);
			redraw();
			xAxis.setVisible(xScaleEnabled);
		});
		xScaleCheck.translateYProperty().bind(heightProperty().divide(2).add(
				20));
		xScaleCheck.setOnMouseEntered((t) -> {
			xScaleCheck.setOpacity(1.0);
		});
		xScaleCheck.setOnMouseExited((t) -> {
			xScaleCheck.setOpacity(0.1);
		});
		getChildren().add(xScaleCheck);
		// Placeholder range from 0 to 100. redraw replaces the bounds and tick unit whenever X
		// scaling is on.
		xAxis = new NumberAxis(0, 100, 10);
		xAxis.setSide(Side.TOP);
		xAxis.setAnimated(false);
		xAxis.setVisible(xScaleEnabled);
		getChildren().add(xAxis);
		// Keeps the axis 80 px above the bottom of the pane, so it follows the pane's height.
		xAxis.translateYProperty().bind(heightProperty().subtract(80));
		xAxis.prefWidthProperty().bind(canvas.widthProperty());
		session.decimalFormat.setMaximumFractionDigits(1);
		session.decimalFormat.setMinimumFractionDigits(1);
		xAxis.setTickLabelFormatter(new ChartValueFormatter(this, xAxis));
		// Y axis controls
		// ---------------------------------------------
		Label l1;
		(l1 = new Label("Y Axis")).translateXProperty().bind(
				widthProperty().divide(2).subtract(95).subtract(50));
		l1.setTranslateY(7.0);
		ySelector = new KeyNavComboBox();
		ySelector.setTooltip(new Tooltip("Select the values for Y-axis"));
		ySelector.setOnAction((t) -> {
			Settings.setCornerMetric(mode,
					ySelector.getValue());
			redraw();
		});
		ySelector.translateXProperty().bind(
				widthProperty().divide(2).subtract(60).subtract(50));
		yScaleCheck = new CheckBox("Scale");
		yScaleCheck.setSelected(yScaleEnabled);
		yScaleCheck.translateXProperty().bind(widthProperty().divide(2).add(143)
				.subtract(85));
		yScaleCheck.setTranslateY(5.0);
		yAxis = new NumberAxis(0, 100, 10);
		yAxis.setSide(Side.LEFT);
		yAxis.setAnimated(false);
		getChildren().add(yAxis);
		// Height of 92% and an offset of 4% match the band that redraw maps values into, so ticks
		// line up with the points. For a 600 px canvas, that band runs from 24 to 576.
		yAxis.prefHeightProperty().bind(canvas.heightProperty().multiply(0.92));
		yAxis.translateYProperty().bind(
				canvas.translateYProperty().add(
						canvas.heightProperty().multiply(0.04)));
		// Aligns the Y axis to the right edge of the pane, whatever the axis width turns out to
		// be.
		yAxis.translateXProperty().bind(
				widthProperty().subtract(yAxis.widthProperty()));
		yAxis.setVisible(false);
		session.decimalFormat.setMaximumFractionDigits(3);
		session.decimalFormat.setMinimumFractionDigits(0);
		yAxis.setTickLabelFormatter(new ChartValueFormatter(this, yAxis));
		// Each user click flips yScaleEnabled. setYScaleEnabled instead copies the checkbox state
		// directly.
		yScaleCheck.setOnAction((t) -> {
			yScaleEnabled = !yScaleEnabled;
			yAxis.setVisible(yScaleEnabled);
			Settings.setCornerEnabled(mode, yScaleEnabled);
			redraw();
		});
		// add all available metrics
		for (TelemetryChannel m : TelemetryChannel.values()) {
			if (MetricCalculator.isAvailable(m)) {
				xSelector.getItems().add(m);
				ySelector.getItems().add(m);
			}
		}
		// With no corner mode, the defaults are lap distance on X and longitudinal G-force on Y.
		if (mode == CornerPosition.NONE) {
			xSelector.getSelectionModel().select(TelemetryChannel.LAP_DISTANCE);
			ySelector.getSelectionModel().select(TelemetryChannel.GFORCE_LON);
		} else {
			xSelector.getSelectionModel().select(
					Settings.getCornerTertiaryTrace(mode));
			ySelector.getSelectionModel().select(
					Settings.getCornerRangeFilter(mode));
		}
		Collections.sort(xSelector.getItems(),
				TelemetryChannel.titleComparator());
		Collections.sort(ySelector.getItems(),
				TelemetryChannel.titleComparator());
		xSelector.setConverter(new ComboEntryConverter(this));
		ySelector.setConverter(new ComboEntryConverter(this));
		ySelector.setVisibleRowCount(25);

		styleSelector = new KeyNavComboBox();
		styleSelector.setMaxWidth(100);
		styleSelector.setTooltip(new Tooltip("Select, how the lines will be shown"));

		// change line style
		styleSelector.getItems().addAll(
				java.util.Arrays.asList(PlotStyle.values()));
		styleSelector.setConverter(new ComboOptionConverter(this));
		styleSelector.setOnAction((t) -> {
			Settings.setCornerShape(mode,
					(PlotStyle) styleSelector.getValue());
			redraw();
		});
		if (mode == CornerPosition.NONE) {
			styleSelector.getSelectionModel().select(PlotStyle.LINES);
		} else {
			styleSelector.getSelectionModel().select(
					Settings.getCornerCircleStyle(mode));
		}

		Label l2;
		(l2 = new Label("Line Color:")).translateXProperty().bind(
				widthProperty().subtract(210));
		l2.setTranslateY(7);

		colorSelector = new KeyNavComboBox();
		colorSelector.setTooltip(new Tooltip("Select which value will determine the color"));
		// Offers every channel, including those not available for the axes, as the metric that
		// sets the point colors.
		colorSelector.getItems().addAll(
				java.util.Arrays.asList(TelemetryChannel.values()));
		Collections.sort(colorSelector.getItems(),
				TelemetryChannel.titleComparator());
		colorSelector
				.setOnAction((t) -> {
					Settings.setCornerMetricB(mode,
							(TelemetryChannel) colorSelector.getValue());
					redraw();
				});
		colorSelector.translateXProperty().bind(widthProperty().subtract(150));
		if (mode == CornerPosition.NONE) {
			colorSelector.getSelectionModel().select(TelemetryChannel.GEAR);
		} else {
			colorSelector.getSelectionModel().select(
					Settings.getCornerSecondaryTrace(mode));
		}
		colorSelector.setMaxWidth(125);
		colorSelector.setConverter(new ChannelComboConverter(this));

		// ---------------------------------------------------
		Label l3;
		(l3 = new Label("Data from")).translateYProperty().bind(
				heightProperty().subtract(52));
		l3.setTranslateX(5);
		lapSelector = new KeyNavComboBox();
		lapSelector.translateYProperty().bind(heightProperty().subtract(30));
		lapSelector.setTooltip(new Tooltip("Select which graph's values to show"));

		// lap selector
		lapSelector.getItems().addAll(
				java.util.Arrays.asList(LapColour.values()));
		lapSelector.setConverter(new SettingComboConverter(this));
		lapSelector.setOnAction((t) -> {
			Settings.setCornerColor(mode,
					(LapColour) lapSelector.getValue());
			redraw();
		});
		lapSelector.translateYProperty().bind(heightProperty().subtract(30));
		if (mode == CornerPosition.NONE) {
			lapSelector.getSelectionModel().select(LapColour.BLUE_LAP);
		} else {
			lapSelector.getSelectionModel().select(
					Settings.getCornerLapColor(mode));
		}

		HBox filterLine;
		(filterLine =new HBox()).translateYProperty().bind(
				heightProperty().subtract(35));
		filterLine.translateXProperty().bind(widthProperty().subtract(370));
		Label l4;
		(l4 = new Label("Limit ")).setTranslateY(5);
		// filter line -------------------------------------
		limitSelector = new KeyNavComboBox();
		limitSelector
				.getItems()
				.addAll(Arrays.asList(TelemetryChannel.values()));
		java.util.Collections.sort(limitSelector.getItems(),
				TelemetryChannel.titleComparator());
		if (mode == CornerPosition.NONE) {
			limitSelector.getSelectionModel().select(
					TelemetryChannel.THROTTLE);
		} else {
			limitSelector.getSelectionModel().select(
					Settings.getCornerThrottleTrace(mode));
		}
		// applySliderRange runs first so that the slider's range fits the new metric before it is
		// stored. If its setValue changes the value, the slider listener also updates threshold,
		// stores it and redraws, and this handler then redraws once more.
		limitSelector.setOnAction((t) -> {
			applySliderRange((TelemetryChannel) limitSelector.getValue());
			Settings.setCornerMetricD(mode,
					(TelemetryChannel) limitSelector.getValue());
			redraw();
		});
		limitSelector.setMaxWidth(125);
		limitSelector.setConverter(new UnitComboConverter(this));
		filterSelector = new KeyNavComboBox();
		filterSelector.getItems().addAll(Arrays.asList(Comparison.values()));
		if (mode == CornerPosition.NONE) {
			filterSelector.getSelectionModel().select(filterMode);
		} else {
			filterSelector.getSelectionModel().select(
					Settings.getCornerPrimaryTrace(mode));
		}
		// filterSelector's handler is attached only after this initial select, so filterMode has
		// to be copied from the selection by hand.
		filterMode = (Comparison) filterSelector.getValue();

		filterSelector.setOnAction((t) -> {
			filterMode = (Comparison) filterSelector.getValue();
			Settings.setCornerRange(mode,
					(Comparison) filterSelector.getValue());
			redraw();
		});
		filterSelector.setConverter(new ModeComboConverter(this));
		slider = new Slider(0, 100, 1);
		slider.setMaxWidth(100);
		slider.setTranslateY(7);
		// Sets the range for the initial limit metric before any saved value is restored, so that
		// the restored value is judged against that metric's range. The listener is not attached
		// yet, so neither call stores anything or redraws.
		applySliderRange((TelemetryChannel) limitSelector.getValue());
		if (mode != CornerPosition.NONE) {
			slider.setValue(Settings.getCornerRangeValue(mode));
		}
		// Synchronised by hand because the listener that normally updates threshold is added only
		// on the next line.
		threshold = slider.getValue();
		slider.valueProperty().addListener(
				(observable, oldValue, newValue) -> {
					threshold = newValue.doubleValue();
					Settings.setCornerScale(mode, threshold);
					redraw();
				});

		Label l5;
		(l5 = new Label("")).setTranslateY(5);
		// Shows the slider value with one decimal and grouping separators, so 1234.56 appears as
		// 1,234.6.
		l5.textProperty().bind(
				slider.valueProperty().asString("%1$,.1f"));

		filterLine.getChildren().addAll(l4, limitSelector, filterSelector,
				slider, l5);
		this.getChildren().addAll(l, xSelector, l1, ySelector,
				yScaleCheck,
				styleSelector, l2, colorSelector, l3, lapSelector);

		yScaleCheck.setVisible(true);
		this.getChildren().add(filterLine);

		// The canvas fills the pane width. Its height leaves 60 px, split by the 30 px offset into
		// bands at the top and bottom for the controls.
		canvas.widthProperty().bind(this.widthProperty());
		canvas.heightProperty().bind(
				this.heightProperty().subtract(60));
		canvas.setTranslateY(30.0);

		// The canvas size follows the pane through bindings, so every resize replots at the new
		// size.
		widthProperty().addListener(observable -> {
			redraw();
		});

		heightProperty().addListener(observable -> {
			redraw();
		});

		// slider now exists, so this redraw is the first one that actually plots.
		gc = canvas.getGraphicsContext2D();
		double width = canvas.getWidth();
		double height = canvas.getHeight();
		gc.clearRect(0, 0, width, height);
		redraw();
	}

	/**
	 * Sets the slider's start value and range for the given limit metric.
	 *
	 * @param metric
	 *            metric used for limiting the drawn samples
	 */
	private void applySliderRange(TelemetryChannel metric) {
		// A metric with no case here throws in debug mode, and otherwise gets a 0–1000 range with
		// steps of 10.
		switch (metric) {
		case STEER:
			slider.setValue(0);
			slider.setMin(-100.0);
			slider.setMax(100.0);
			slider.setBlockIncrement(1.0);
			slider.setSnapToTicks(false);
			break;
		case THROTTLE:
		case BRAKE:
		case CLUTCH:
			slider.setValue(0);
			slider.setMin(0.0);
			slider.setMax(100.0);
			slider.setBlockIncrement(1.0);
			slider.setSnapToTicks(false);
			break;
		case BRAKE_TEMP_FL:
		case BRAKE_TEMP_FR:
		case BRAKE_TEMP_RL:
		case BRAKE_TEMP_RR:
			slider.setValue(150);
			slider.setMin(50.0);
			slider.setMax(600.0);
			slider.setBlockIncrement(10.0);
			slider.setSnapToTicks(false);
			break;
		case TYRE_PRESSURE_FL:
		case TYRE_PRESSURE_FR:
		case TYRE_PRESSURE_RL:
		case TYRE_PRESSURE_RR:
			slider.setValue(24);
			slider.setMin(20.0);
			slider.setMax(33.0);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;
		case TYRE_TEMP_FL:
		case TYRE_TEMP_FR:
		case TYRE_TEMP_RL:
		case TYRE_TEMP_RR:
		case TYRE_CARCASS_TEMP_FL:
		case TYRE_CARCASS_TEMP_FR:
		case TYRE_CARCASS_TEMP_RL:
		case TYRE_CARCASS_TEMP_RR:
			slider.setValue(0);
			slider.setMin(-3.14);
			slider.setMax(3.14);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;

		// Takes the bounds from MetricCalculator. The upper bound uses lastSample, which is still
		// null if no sample has arrived through addSample.
		case SUSPENSION_POSITION_FL:
		case SUSPENSION_POSITION_FR:
		case SUSPENSION_POSITION_RL:
		case SUSPENSION_POSITION_RR:
		case SUSPENSION_POSITION_DIFF_FRONT:
		case SUSPENSION_POSITION_DIFF_REAR:
		case SUSPENSION_POSITION_DIFF_LEFT:
		case SUSPENSION_POSITION_DIFF_RIGHT:
			slider.setValue(0);
			slider.setMin(MetricCalculator.getMin(metric));
			slider.setMax(MetricCalculator.getMax(metric, lastSample));
			slider.setBlockIncrement(0.01);
			slider.setSnapToTicks(false);
			break;

		case SUSPENSION_ACCELERATION_FL:
		case SUSPENSION_ACCELERATION_FR:
		case SUSPENSION_ACCELERATION_RL:
		case SUSPENSION_ACCELERATION_RR:
			slider.setValue(0);
			slider.setMin(-3.14);
			slider.setMax(3.14);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;

		case SUSPENSION_VELOCITY_FL:
		case SUSPENSION_VELOCITY_FR:
		case SUSPENSION_VELOCITY_RL:
		case SUSPENSION_VELOCITY_RR:
			slider.setValue(0);
			slider.setMin(-3.14);
			slider.setMax(3.14);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;

		case WHEEL_SPIN_RL:
		case WHEEL_SPIN_RR:
			slider.setValue(0);
			slider.setMin(-3.14);
			slider.setMax(3.14);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;
		case WHEEL_SKID_FL:
		case WHEEL_SKID_FR:
			// Whether the profile is a recent F1 one picks between two very different skid ranges.
			if (Settings.getActiveProfile().isRecentF1()) {
				slider.setValue(5000);
				slider.setMin(2000.0);
				slider.setMax(10000.0);
				slider.setBlockIncrement(10.0);
			} else {
				slider.setValue(0);
				slider.setMin(-3.14);
				slider.setMax(3.14);
				slider.setBlockIncrement(0.1);
			}

			slider.setSnapToTicks(false);
			break;

		case WHEEL_SLIP_FL:
		case WHEEL_SLIP_FR:
		case WHEEL_SLIP_RL:
		case WHEEL_SLIP_RR:
			slider.setValue(0);
			slider.setMin(0.0);
			slider.setMax(30.0);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;
		case INVERSE_RADIUS:
			slider.setValue(0);
			slider.setMin(-1.0);
			slider.setMax(1.0);
			slider.setBlockIncrement(0.05);
			slider.setSnapToTicks(false);
			break;
		case DIRECTION:
			slider.setValue(0);
			slider.setMin(-3.14);
			slider.setMax(3.14);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;
		case ROLL:
		case YAW:
		case PITCH:
			slider.setValue(0);
			slider.setMin(-3.14);
			slider.setMax(3.14);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;
		case SPIN:
		case SKID:
		case SLIP:
			slider.setValue(0);
			slider.setMin(0);
			slider.setMax(10.0);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;
		case COORD_Y:
			slider.setValue(0);
			slider.setMin(-1000.0);
			slider.setMax(1000.0);
			slider.setBlockIncrement(10.0);
			slider.setSnapToTicks(false);
			break;
		case COORD_X:
		case COORD_Z:
			slider.setValue(0);
			slider.setMin(-6000.0);
			slider.setMax(6000.0);
			slider.setBlockIncrement(100.0);
			slider.setSnapToTicks(false);
			break;
		case LAP_DISTANCE:
			slider.setValue(0);
			slider.setMin(0);
			slider.setMax(15000.0);
			slider.setBlockIncrement(100.0);
			slider.setSnapToTicks(false);
			break;
		case LAPTIME:
			slider.setValue(0);
			slider.setMin(0);
			slider.setMax(500.0);
			slider.setBlockIncrement(10.0);
			slider.setSnapToTicks(false);
			break;
		
		
		case ENGINE_RPM:
			slider.setValue(5000);
			slider.setMin(1000);
			slider.setMax(15000);
			slider.setBlockIncrement(100.0);
			slider.setSnapToTicks(false);
			break;
		case REVS_TO_SPEED:
			slider.setValue(0);
			slider.setMin(0);
			slider.setMax(80);
			slider.setBlockIncrement(1);
			slider.setSnapToTicks(false);
			break;
		case SPEED:
		case WHEEL_SPEED_FL:
		case WHEEL_SPEED_FR:
		case WHEEL_SPEED_RL:
		case WHEEL_SPEED_RR:
			slider.setValue(0);
			slider.setMin(50);
			slider.setMax(350);
			slider.setBlockIncrement(1);
			slider.setSnapToTicks(false);
			break;
		case GFORCE_LAT:
		case GFORCE_LON:
		case GFORCE_VER:
		case ACCELERATION:
			slider.setValue(0);
			slider.setMin(-8.0);
			slider.setMax(8.0);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break;
		// A major tick unit of 1 with no minor ticks, plus snapping, limits gear to whole numbers.
		// The tick unit stays on the slider for later metrics, because the other cases do not
		// reset it.
		case GEAR:
			slider.setValue(1);
			slider.setMin(0);
			slider.setMax(9);
			slider.setBlockIncrement(1);
			slider.setMajorTickUnit(1);
			slider.setMinorTickCount(0);
			slider.setSnapToTicks(true);
			break;
		case FUEL_USE:
			slider.setValue(0.0);
			slider.setMin(0.0);
			slider.setMax(10.0);
			slider.setBlockIncrement(0.1);
			slider.setSnapToTicks(false);
			break; 
		case DRS:
			slider.setValue(0.0);
			slider.setMin(0);
			slider.setMax(1);
			slider.setBlockIncrement(1);
			slider.setSnapToTicks(true);
			break;
		case ERS_GAINED_OR_SPENT:
		case ERS_SPENT:
		case ERS_USE:
		case MGUK_HARVESTED:
		case MGUH_HARVESTED:
			slider.setValue(0.0);
			slider.setMin(0);
			slider.setMax(4000000);
			slider.setBlockIncrement(1000);
			slider.setSnapToTicks(false);
			break;
		case TORQUE:
		case HORSEPOWER:
			slider.setValue(0);
			slider.setMin(-500);
			slider.setMax(800);
			slider.setBlockIncrement(1);
			slider.setMajorTickUnit(1);
			slider.setMinorTickCount(0);
			slider.setSnapToTicks(false);
			break;
		case ERS_MODE:
		case FUEL_MIX_MODE:
			slider.setValue(0.0);
			slider.setMin(0);
			slider.setMax(12);
			slider.setBlockIncrement(1);
			slider.setSnapToTicks(true);
			break;
		// Debug mode exposes unhandled metrics by throwing, while normal mode falls back to a
		// generic range.
		default:
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Not implemented for " + metric);
			}else{
				slider.setValue(0);
				slider.setMin(0);
				slider.setMax(1000.0);
				slider.setBlockIncrement(10.0);
				slider.setSnapToTicks(false);
			}
			break;
		}
	}

	/**
	 * Entry point for incoming frames, which delegates to addSample.
	 */
	public final void updateFrame(CarTelemetry sample) { addSample(sample); }

	/**
	 * Adds a new telemetry sample; draws it directly when live data of the
	 * red lap is shown, and redraws everything when a new lap begins.
	 *
	 * @param credits
	 *            the new telemetry sample
	 */
	public final void addSample(CarTelemetry credits) {
		boolean needsRedraw = false;
		// The first sample is only stored, and nothing is drawn for it.
		if (this.lastSample == null) {
			this.lastSample = credits;
			return;
		} else if (this.lastSample.getLapTime() > credits.getLapTime()
				|| this.lastSample.getLap() != credits.getLap()) {
			// new lap
			this.lastSample = credits;
			double width = canvas.getWidth();
			double height = canvas.getHeight();
			gc.clearRect(0, 0, width, height);
			redraw();
			return;
		} else if (lapSelector.getValue() != LapColour.RED_LAP) {
			this.lastSample = credits;
		} else if (session.getDataMode() != LapSource.LIVE_DATA) {
			this.lastSample = credits;
		} else {
			// Uses the same mapping as redraw and relies on xMetric and yMetric as cached by the
			// last redraw. With height 600, a band minimum of 0.5 gives y = 0.5 × 552 + 24 = 300.
			double width = canvas.getWidth();
			double height = canvas.getHeight();
			double x = (float) width
					* MetricCalculator.getBarStyle(xMetric, credits).getMin();
			// When the overlay setting is off, a G-force axis is mirrored, so x becomes width − x.
			if (!Settings.getShowOverlay()
					&& (xMetric == TelemetryChannel.GFORCE_LAT || xMetric == TelemetryChannel.GFORCE_LON)) {
				x = width - x;
			}
			ColorBand cs = MetricCalculator.getBarStyle(yMetric, credits);

			double y = (1.0 - cs.getMin()) * (height * 0.92) + height * 0.04;
			if (!Settings.getShowOverlay()
					&& (yMetric == TelemetryChannel.GFORCE_LAT || yMetric == TelemetryChannel.GFORCE_LON)) {
				y = height - y;
			}
			// A new extreme means the min or max marker has to move. needsRedraw makes the whole
			// graph replot from the session lap, and the markers are redrawn there.
			if (cs.getMax() < minValue) {
				minValue = cs.getMax();
				minX = x;
				minY = y;
				needsRedraw = true;
			}
			if (cs.getMax() > maxValue) {
				maxValue = cs.getMax();
				maxX = x;
				maxY = y;
				needsRedraw = true;
			}
			// A point is drawn only when it passes the filter and a previous point exists, meaning
			// both prevX and prevY are above zero.
			if (passesFilter(credits)) {
				if (prevX > 0 && prevY > 0) {
					ColorBand cs2 = MetricCalculator.getBarStyle(
							(TelemetryChannel) colorSelector.getValue(),
							credits);
					// The color comes from the color metric's band with its 0–1 channels scaled to
					// 0–255. The opacity comes from Settings.
					Color fillColor = Color.rgb(
							(int) (255 * (cs2.getColor().getRed())),
							(int) (255 * (cs2.getColor().getGreen())),
							(int) (255 * (cs2.getColor().getBlue())),
							Settings.getCornerScaleTopLeft());
					gc.setFill(fillColor);
					gc.setStroke(fillColor);
					// DOTS_AND_LINES falls through to the default small dot, and the line is added
					// by the next check.
					if (styleSelector.getValue() == PlotStyle.CIRCLES
							|| styleSelector.getValue() == PlotStyle.BIG_CIRCLES
							|| styleSelector.getValue() == PlotStyle.DOTS
							|| styleSelector.getValue() == PlotStyle.DOTS_AND_LINES
							|| styleSelector.getValue() == PlotStyle.BIG_DOTS) {
						switch ((PlotStyle) styleSelector.getValue()) {
						case CIRCLES:
							gc.strokeOval(x - 1.0, y - 1.0, 2.0, 2.0);
							break;
						case DOTS:
							gc.fillOval(x - 1.0, y - 1.0, 2.0, 2.0);
							break;
						case BIG_CIRCLES:
							gc.strokeOval(x - 2.5, y - 2.5, 5.0, 5.0);
							break;
						case BIG_DOTS:
							gc.fillOval(x - 2.5, y - 2.5, 5.0, 5.0);
							break;
						default:
							gc.fillOval(x - 1.0, y - 1.0, 2.0, 2.0);
						}
					}
					if (styleSelector.getValue() == PlotStyle.LINES
							|| styleSelector.getValue() == PlotStyle.DOTS_AND_LINES) {
						gc.strokeLine(prevX, prevY, x, y);
					}
				}
			}
			// The previous point is updated even for samples that fail the filter. If sample 5 is
			// filtered out, the segment for sample 6 still starts at sample 5's position.
			prevX = x;
			prevY = y;
			if (yMetric == TelemetryChannel.SUSPENSION_POSITION_FL
					|| yMetric == TelemetryChannel.SUSPENSION_POSITION_FR
					|| yMetric == TelemetryChannel.SUSPENSION_POSITION_RL
					|| yMetric == TelemetryChannel.SUSPENSION_POSITION_RR
					|| yMetric == TelemetryChannel.ENGINE_RPM
					|| yMetric == TelemetryChannel.SPEED
					|| yMetric == TelemetryChannel.WHEEL_SPEED_FL
					|| yMetric == TelemetryChannel.WHEEL_SPEED_FR
					|| yMetric == TelemetryChannel.WHEEL_SPEED_RL
					|| yMetric == TelemetryChannel.WHEEL_SPEED_RR) {

			}
			if (yMetric == TelemetryChannel.ENGINE_RPM
					|| yMetric == TelemetryChannel.SPEED
					|| yMetric == TelemetryChannel.WHEEL_SPEED_FL
					|| yMetric == TelemetryChannel.WHEEL_SPEED_FR
					|| yMetric == TelemetryChannel.WHEEL_SPEED_RL
					|| yMetric == TelemetryChannel.WHEEL_SPEED_RR) {
			}
			lastSample = credits;
		}
		// Any NullPointerException thrown by the full replot is discarded here, so the incoming
		// sample has already been recorded either way.
		if (needsRedraw) {
			try {
				redraw();
			} catch (NullPointerException npe) {
			}
		}
	}

	/**
	 * The second parameter is the Y of the start point at the left edge, the third is the end X
	 * and the fourth is the end Y. Callers pass one height twice and the canvas width to get a
	 * full-width horizontal line. Any exception makes it return false.
	 */
	private static boolean drawLine(GraphicsContext context, double x, double x2,
			double y, Color color) {
		try {

			context.beginPath();
			context.moveTo(0, x);
			context.lineTo(x2, y);
			context.setStroke(color);
			context.closePath();
			context.stroke();
			return true;
		} catch (Exception npe) {
			return false;
		}
	}

	/**
	 * Redraws the whole graph from the selected lap's samples
	 */
	public final void redraw() {
		// slider is the last thing created in buildControls, so redraw calls fired by selections
		// during setup return here.
		if (slider == null) {
			return;
		}
		gc = canvas.getGraphicsContext2D();
		double width = canvas.getWidth();
		double height = canvas.getHeight();
		gc.clearRect(0, 0, width, height);
		// Metrics are re-read on each redraw, and addSample uses these cached values between
		// redraws.
		xMetric = xSelector.getValue();
		yMetric = ySelector.getValue();
		// Resetting these means the first sample draws no segment and always becomes both the min
		// and the max.
		prevX = 0;
		prevY = 0;
		minValue = Double.POSITIVE_INFINITY;
		minX = 0;
		minY = 0;
		maxValue = Double.NEGATIVE_INFINITY;
		maxX = 0;
		maxY = 0;
		int sampleCount = 0;
		// If the selected lap is missing, the canvas is left blank because it has already been
		// cleared.
		if (lapSelector.getValue() == LapColour.RED_LAP) {
			if (session.getRedLap() == null) {
				return;
			} else {
				sampleCount = session.getRedLap().getSampleCount();
			}
		} else {
			if (session.getComparisonLap() == null) {
				return;
			} else {
				sampleCount = session.getComparisonLap().getSampleCount();
			}
		}

		// reference lines
		if (yMetric == TelemetryChannel.SUSPENSION_POSITION_FL
				|| yMetric == TelemetryChannel.SUSPENSION_POSITION_FR
				|| yMetric == TelemetryChannel.SUSPENSION_POSITION_RL
				|| yMetric == TelemetryChannel.SUSPENSION_POSITION_RR) {
			drawLine(gc, (float) height * 0.6667f, width,
					(float) height * 0.6667f, Color.GRAY);
		}
		if (yMetric == TelemetryChannel.STEER) {
			drawLine(gc, (float) height * 0.5, width, (float) height * 0.5,
					Color.GRAY);
		}
		if (yScaleEnabled) {
			for (int iSample = 1; iSample < sampleCount; iSample++) {
				try {
					CarTelemetry sample = session.getComparisonLap().getSample(iSample);
					ColorBand cs = MetricCalculator.getBarStyle(yMetric, sample);
					double y = cs.getMax();
				} catch (NullPointerException npe) {
				}
			}
			// Axis bounds are based on the last sample of the shown lap, at index sampleCount − 1.
			CarTelemetry lastLapSample = null;
			if( lapSelector.getValue() == LapColour.RED_LAP) {
				if( session.getRedLap() == null)
					return;
				lastLapSample = session.getRedLap().getSample(sampleCount - 1);
			} else {
				if( session.getComparisonLap() ==null )
					return;
				lastLapSample = session.getComparisonLap().getSample(sampleCount - 1);
			}
			// COORD_X takes its bounds from TrackData3's Z extent and COORD_Z from its X extent.
			// Each tick unit is a tenth of the extent, which gives ten intervals.
			switch (yMetric) {
			case COORD_X:
				yAxis.setLowerBound(TrackData3.getMinZ());
				yAxis.setUpperBound(TrackData3.getMaxZ());
				yAxis.setTickUnit(TrackData3.getRawWidthZ() / 10.0);
				break;
			case COORD_Z:
				yAxis.setLowerBound(TrackData3.getMinX());
				yAxis.setUpperBound(TrackData3.getMaxX());
				yAxis.setTickUnit(TrackData3.getRawWidthX() / 10.0);
				break;
			case COORD_Y:
				yAxis.setLowerBound(TrackData3.getMinY());
				yAxis.setUpperBound(TrackData3.getMaxY());
				yAxis.setTickUnit(TrackData3.getHeight() / 10.0);
				break;
			// Runs from 0 to the last sample's lap time, so a 90 s lap gets ticks every 9 s.
			case LAPTIME:
				yAxis.setLowerBound(0.0);
				yAxis.setUpperBound(lastLapSample.getLapTime());
				yAxis.setTickUnit(lastLapSample.getLapTime() / 10.0);
				break;
			default:
				yAxis.setLowerBound(MetricCalculator.getMin(yMetric));
				yAxis.setUpperBound(MetricCalculator.getMax(yMetric, lastLapSample));
				yAxis.setTickUnit(valueScaled(yMetric, lastLapSample));
			}
		}
		// The early returns above have already checked that the selected lap exists, so it is read
		// without another check.
		if (xScaleEnabled) {
			CarTelemetry lastLapSample = null;
			if (lapSelector.getValue() == LapColour.RED_LAP) {
				lastLapSample = session.getRedLap().getSample(sampleCount - 1);
			} else {
				lastLapSample = session.getComparisonLap().getSample(
						sampleCount - 1);
			}
			switch (xMetric) {
			case COORD_X:
				xAxis.setLowerBound(TrackData3.getMinZ());
				xAxis.setUpperBound(TrackData3.getMaxZ());
				xAxis.setTickUnit(TrackData3.getRawWidthZ() / 10.0);
				break;
			case COORD_Z:
				xAxis.setLowerBound(TrackData3.getMinX());
				xAxis.setUpperBound(TrackData3.getMaxX());
				xAxis.setTickUnit(TrackData3.getRawWidthX() / 10.0);
				break;
			case COORD_Y:
				xAxis.setLowerBound(TrackData3.getMinY());
				xAxis.setUpperBound(TrackData3.getMaxY());
				xAxis.setTickUnit(TrackData3.getHeight() / 10.0);
				break;
			case LAPTIME:
				xAxis.setLowerBound(0.0);
				xAxis.setUpperBound(lastLapSample.getLapTime());
				xAxis.setTickUnit(lastLapSample.getLapTime() / 10.0);
				break;
			default:
				xAxis.setLowerBound(MetricCalculator.getMin(xMetric));
				xAxis.setUpperBound(MetricCalculator.getMax(xMetric, lastLapSample));
				xAxis.setTickUnit(valueScaled(xMetric, lastLapSample));
			}
		}

		// single lap pass
		for (int iLap = 0; iLap <= 0; iLap++) {
			// cycle track samples
			for (int i = 1; i < sampleCount; i++) {
				CarTelemetry credits;
				// Reads from the red lap only while it is selected and present, and otherwise from
				// the comparison lap.
				if (lapSelector.getValue() == LapColour.RED_LAP
						&& session.getRedLap() != null) {
					credits = session.getRedLap().getSample(i);
				} else {
					if (session.getComparisonLap() == null) {
						return;
					} else {
						credits = session.getComparisonLap().getSample(i);
					}
				}
				double x = width
						* MetricCalculator.getBarStyle(xMetric, credits).getMin();
				if (!Settings.getShowOverlay()
						&& (xMetric == TelemetryChannel.GFORCE_LAT || xMetric == TelemetryChannel.GFORCE_LON)) {
					x = width - x;
				}
				ColorBand cs = MetricCalculator.getBarStyle(yMetric, credits);
				double y = (1.0 - cs.getMin()) * (height * 0.92) + height
						* 0.04 + (iLap * 20);
				if (!Settings.getShowOverlay()
						&& (yMetric == TelemetryChannel.GFORCE_LAT || yMetric == TelemetryChannel.GFORCE_LON)) {
					y = height - y;
				}
				// The value tracked is the band's maximum, and the recorded position is where that
				// sample was drawn.
				if (cs.getMax() < minValue) {
					minValue = cs.getMax();
					minX = x;
					minY = y;
				}
				if (cs.getMax() > maxValue) {
					maxValue = cs.getMax();
					maxX = x;
					maxY = y;
				}
				if (passesFilter(credits)) {
					if (i > 0 && prevX > 0 && prevY > 0) {
						ColorBand cs2 = MetricCalculator.getBarStyle(
								(TelemetryChannel) colorSelector.getValue(),
								credits);
						Color fillColor = Color.rgb(
								(int) (255 * (cs2.getColor().getRed())),
								(int) (255 * (cs2.getColor().getGreen())),
								(int) (255 * (cs2.getColor().getBlue())),
								Settings.getCornerScaleTopLeft());
						gc.setFill(fillColor);
						gc.setStroke(fillColor);
						if (styleSelector.getValue() == PlotStyle.CIRCLES
								|| styleSelector.getValue() == PlotStyle.BIG_CIRCLES
								|| styleSelector.getValue() == PlotStyle.DOTS
								|| styleSelector.getValue() == PlotStyle.DOTS_AND_LINES
								|| styleSelector.getValue() == PlotStyle.BIG_DOTS) {
							switch ((PlotStyle) styleSelector.getValue()) {
							case CIRCLES:
								gc.strokeOval(x - 1.0, y - 1.0, 2.0, 2.0);
								break;
							case DOTS:
								gc.fillOval(x - 1.0, y - 1.0, 2.0, 2.0);
								break;
							case BIG_CIRCLES:
								gc.strokeOval(x - 2.5, y - 2.5, 5.0, 5.0);
								break;
							case BIG_DOTS:
								gc.fillOval(x - 2.5, y - 2.5, 5.0, 5.0);
								break;
							default:
								gc.fillOval(x - 1.0, y - 1.0, 2.0, 2.0);
							}
						}
						if (styleSelector.getValue() == PlotStyle.LINES
								|| styleSelector.getValue() == PlotStyle.DOTS_AND_LINES) {
							gc.strokeLine(prevX, prevY, x, y);
						}
					}
				}
				// Updated whether or not the sample passed the filter, just as in addSample.
				prevX = x;
				prevY = y;
			} // for samples
		} // for laps
		// min/max lines
		if (yMetric == TelemetryChannel.SUSPENSION_POSITION_FL
				|| yMetric == TelemetryChannel.SUSPENSION_POSITION_FR
				|| yMetric == TelemetryChannel.SUSPENSION_POSITION_RL
				|| yMetric == TelemetryChannel.SUSPENSION_POSITION_RR
				|| yMetric == TelemetryChannel.ENGINE_RPM
				|| yMetric == TelemetryChannel.SPEED
				|| yMetric == TelemetryChannel.WHEEL_SPEED_FL
				|| yMetric == TelemetryChannel.WHEEL_SPEED_FR
				|| yMetric == TelemetryChannel.WHEEL_SPEED_RL
				|| yMetric == TelemetryChannel.WHEEL_SPEED_RR) {
			// Suspension, RPM and speed metrics get a white line at the lowest value's height. RPM
			// and speed also get a coral line at the highest value's height.
			drawLine(gc, minY, width, minY, Color.WHITE);
		}
		if (yMetric == TelemetryChannel.ENGINE_RPM
				|| yMetric == TelemetryChannel.SPEED
				|| yMetric == TelemetryChannel.WHEEL_SPEED_FL
				|| yMetric == TelemetryChannel.WHEEL_SPEED_FR
				|| yMetric == TelemetryChannel.WHEEL_SPEED_RL
				|| yMetric == TelemetryChannel.WHEEL_SPEED_RR) {
			drawLine(gc, maxY, width, maxY, Color.CORAL);
		}
		// min/max markers
		if (lapSelector.getValue() == LapColour.RED_LAP) {
			gc.setFill(Settings.getRedLineColor());
			gc.setStroke(Settings.getRedLineColor());
		} else {
			gc.setFill(Settings.getBlueLineColor());
			gc.setStroke(Settings.getBlueLineColor());

		}
		// Circle styles get a hollow 9 px ring around each extreme, and the other styles get a
		// filled disc.
		if (styleSelector.getValue() == PlotStyle.CIRCLES
				|| styleSelector.getValue() == PlotStyle.BIG_CIRCLES) {
			gc.strokeOval(minX - 4.5, minY - 4.5, 9.0, 9.0);
		} else {
			gc.fillOval(minX - 4.5, minY - 4.5, 9.0, 9.0);
		}
		// Prints the raw double followed by a space. If no sample was plotted, minValue is still
		// infinity and the marker sits at the canvas origin.
		gc.strokeText(minValue + " ", minX - 3.0, minY + 14.0);
		if (styleSelector.getValue() == PlotStyle.CIRCLES
				|| styleSelector.getValue() == PlotStyle.BIG_CIRCLES) {
			gc.strokeOval(maxX - 4.5, maxY - 4.5, 9.0, 9.0);
		} else {
			gc.fillOval(maxX - 4.5, maxY - 4.5, 9.0, 9.0);
		}
		gc.strokeText(maxValue + " ", maxX - 3.0, maxY - 10);
		return;
	}

	/**
	 * A null sample fails. Otherwise the limit metric's value for the sample is compared with
	 * threshold using the current filterMode.
	 */
	private boolean passesFilter(CarTelemetry credits) {

		if (credits == null) {
			return false;
		} else {
			return compareValue(MetricCalculator.getValue(
					(TelemetryChannel) limitSelector.getValue(), credits),
					threshold);
		}
	}

	/**
	 * The threshold parameter shadows the field of the same name. EQUALS needs exact double
	 * equality. The two inclusive modes allow 0.01 of slack, so with a threshold of 50,
	 * LESS_OR_EQUAL accepts values up to 50.01 and MORE_OR_EQUAL accepts values from 49.99. ALL
	 * and any unlisted mode pass everything.
	 */
	private boolean compareValue(double value, double threshold) {
		switch (filterMode) {
		case ALL:
			return true;
		case MORE:
			if (value > threshold) {
				return true;
			} else {

				return false;
			}
		case EQUALS:
			if (value == threshold) {
				return true;
			} else {

				return false;
			}
		case LESS:
			if (value < threshold) {
				return true;
			} else {
				return false;
			}
		case LESS_OR_EQUAL:
			if (value - 0.01 <= threshold) {
				return true;
			} else {
				return false;
			}
		case MORE_OR_EQUAL:
			if (value + 0.01 >= threshold) {
				return true;
			} else {
				return false;
			}
		default:
			break;
		}
		return true;
	}

	private static double valueScaled(TelemetryChannel metric,
			CarTelemetry sample) {
		// The tick unit is a tenth of the metric's range, giving ten intervals, so a range of 300
		// gives ticks every 30.
		return MetricCalculator.getRange(metric, sample) / 10.0;
	}

	/**
	 * Sets the plot style
	 *
	 * @param selected
	 *            option from combo box
	 */
	public final void setLineStyle(PlotStyle selected) {
		// If the value changes, the combo's action handler also stores it in Settings and redraws
		// before this explicit redraw.
		styleSelector.getSelectionModel().select(selected);
		redraw();
	}

	/**
	 * Sets metric for Y axis
	 *
	 * @param telemetryMetric
	 *            metric shown on the Y axis
	 */
	public final void setYMetric(TelemetryChannel telemetryMetric) {
		ySelector.getSelectionModel().select(telemetryMetric);
		redraw();
	}

	/**
	 * Sets whether to show the Y axis scale
	 *
	 * @param scaleSetting
	 *            true for scaling
	 */
	public final void setYScaleEnabled(boolean scaleSetting) {
		// Setting the checkbox in code does not fire its action handler, so this does not store
		// anything in Settings. The flag is copied from the checkbox instead.
		yScaleCheck.setSelected(scaleSetting);
		yScaleEnabled = yScaleCheck.isSelected();
		redraw();
		yAxis.setVisible(yScaleEnabled);
	}

	/**
	 * Sets color scale metric
	 *
	 * @param colorMetric
	 *            value to be used for calculation of color
	 */
	public final void setColorMetric(TelemetryChannel colorMetric) {
		// A changed selection fires the handler, which stores the color metric under this graph's
		// mode.
		colorSelector.getSelectionModel().select(colorMetric);
		redraw();
	}

	/**
	 * Sets whether to show the X axis scale
	 *
	 * @param scale
	 *            true for scaling
	 */
	public final void setXScaleEnabled(boolean scale) {
		// Like setYScaleEnabled, this bypasses the checkbox handler, so nothing is written to
		// Settings.
		xScaleCheck.setSelected(scale);
		xScaleEnabled = xScaleCheck.isSelected();
		redraw();
		xAxis.setVisible(xScaleEnabled);
	}

	/**
	 * Sets X axis metric
	 *
	 * @param xMetric
	 *            metric shown on the X axis
	 */
	public final void setXMetric(TelemetryChannel xMetric) {
		xSelector.getSelectionModel().select(xMetric);
		redraw();
	}

	/**
	 * A changed selection fires lapSelector's handler, which stores the source and redraws.
	 */
	public final void setLapSource(LapColour lapSource) {
		lapSelector.getSelectionModel().select(lapSource);
		redraw();
	}

	/**
	 * Returns the lap currently chosen in lapSelector, which decides whether addSample draws live
	 * points.
	 */
	public final LapColour getLapSource() {
		return (LapColour) lapSelector.getValue();
	}

	/**
	 * If the metric changes, its handler resets the slider range and value for the new metric.
	 */
	public final void setLimitMetric(TelemetryChannel filterMetric) {
		limitSelector.getSelectionModel().select(filterMetric);
		redraw();
	}

	/**
	 * filterMode itself is updated only by filterSelector's handler, which fires when the
	 * selection actually changes.
	 */
	public final void setFilterMode(Comparison filterMode) {
		filterSelector.getSelectionModel().select(filterMode);
		redraw();
	}

	/**
	 * The slider keeps the value inside its current range. Its listener then updates threshold,
	 * stores it and redraws, ahead of this redraw.
	 */
	public final void setThreshold(double filterThreshold) {
		slider.setValue(filterThreshold);
		redraw();
	}

}
