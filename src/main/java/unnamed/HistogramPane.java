/*
 * Shows a histogram of one telemetry channel over the red or the blue lap, rebuilt when the user
 * changes the lap, axis, channel or bin count. The control handlers call refreshSafely, which
 * rebuilds in a fixed order. First computePoints makes one point per lap sample, then binValues
 * sums the points into binCount buckets, and finally a new BarChart replaces the old one. Each
 * choice is stored in Settings under this pane's CornerPosition.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.util.Duration;
import javafx.util.StringConverter;

public final class HistogramPane extends Pane
{
	private final TelemetryApp context;

	private CarTelemetry currentSample;

	private BorderPane layout;
	private VBox rightPanel;

	/**
	 * Chooses the value range: the channel's preset min and max when true, or the lap's observed
	 * range otherwise. It must agree with the checkbox, whose handler flips it.
	 */
	private boolean showMinMax = true;

	/**
	 * Grouping is off and the symbols come from the default locale, so a label looks like 1234.5
	 * with that locale's decimal mark.
	 */
	private final DecimalFormat numberFormat = new DecimalFormat("########.###");
	private static DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();

	/**
	 * The key under which each control's choice is stored in Settings; the first constructor uses
	 * NONE.
	 */
	private final CornerPosition mode;

	private BarChart chart;
	private CategoryAxis categoryAxis;

	private Pane chartHolder;

	/**
	 * Package visible so that LapColourConverter and ChannelConverter can search these items.
	 */
	KeyNavComboBox lapSelector;
	KeyNavComboBox channelSelector;

	private Spinner stepSpinner;
	private KeyNavComboBox axisSelector;

	private CheckBox minMaxCheckBox;

	private Label hintLabel;

	private ArrayList<Coordinate> points = new ArrayList<>();

	/**
	 * The range used to scale points into bins and to label the bins; set by computePoints.
	 */
	private double maxValue;
	private double minValue;

	private int sampleCount = 1000;
	private double[] samples = new double[sampleCount];
	/**
	 * binValues replaces this with an array of binCount entries, so its length equals the last bin
	 * count used.
	 */
	private double[] bins = new double[10];

	// -------------------------------------------------------------------------

	public HistogramPane(TelemetryApp context, String name, String className)
	{
		this.context = context;
		this.mode = CornerPosition.NONE;

		this.numberFormat.setDecimalFormatSymbols(formatSymbols);
		this.numberFormat.setGroupingUsed(false);

		setId(name);
		this.getStyleClass().add(className);
		buildControls();

		// buildControls must run first, because it creates the layout that receives the right
		// panel.
		createRightPanel();
		this.layout.setRight(rightPanel);
	}

	// -------------------------------------------------------------------------

	public HistogramPane(TelemetryApp context, String name, String className, CornerPosition mode)
	{
		this.context = context;
		this.mode = mode;

		this.numberFormat.setDecimalFormatSymbols(formatSymbols);
		this.numberFormat.setGroupingUsed(false);

		setId(name);
		this.getStyleClass().add(className);
		buildControls();

		createRightPanel();
		this.layout.setRight(rightPanel);
	}

	// -------------------------------------------------------------------------

	private boolean buildControls()
	{
		this.layout = new BorderPane();
		getChildren().add(layout);

		// ---------------------------------------------------------------------

		VBox holderBox = new VBox();

		HBox holderA;
		holderA = new HBox();
		holderA.getChildren().add(new Label("  Lap             "));
		holderA.getChildren().addAll(new Label("  Y Axis                                     "), //
				new Label("  Graph                          "), //
				new Label("  Intervals  ") //
		);

		HBox holderB;
		holderB = new HBox();

		lapSelector = new KeyNavComboBox();
		lapSelector.getItems().addAll(LapColour.values());
		lapSelector.getSelectionModel().select(0);
		lapSelector.setConverter(new LapColourConverter(this));

		axisSelector = new KeyNavComboBox();
		axisSelector.getItems().addAll(XAxisUnit.values());
		axisSelector.getSelectionModel().select(XAxisUnit.PACKETS);
		axisSelector.setMaxWidth(110);

		channelSelector = new KeyNavComboBox();
		channelSelector.setMaxWidth(180);
		for (TelemetryChannel tc : TelemetryChannel.values())
		{
			// Only channels that MetricCalculator can compute are offered, so the selector may
			// hold fewer than all channels.
			if (MetricCalculator.isAvailable(tc))
			{
				channelSelector.getItems().add(tc);
			}
		}
		channelSelector.setConverter(new ChannelConverter(this));
		channelSelector.getSelectionModel().select(TelemetryChannel.ENGINE_RPM);
		Collections.sort(channelSelector.getItems(), TelemetryChannel.titleComparator());

		stepSpinner = new Spinner();
		stepSpinner.setEditable(true);
		stepSpinner.setMaxWidth(70);
		// The bin count is kept between 1 and 500 and starts at 25.
		SpinnerValueFactory svf = new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 500, 25);
		stepSpinner.setValueFactory(svf);

		// Commit typed text to the spinner value
		stepSpinner.getEditor().setOnAction((e) ->
		{
			if (stepSpinner.isEditable())
			{
				Spinner spinner = stepSpinner;
				String text = spinner.getEditor().getText();
				SpinnerValueFactory<Integer> valueFactory = spinner.getValueFactory();

				if (valueFactory != null)
				{
					StringConverter<Integer> converter = valueFactory.getConverter();
					if (converter != null)
					{
						try
						{
							// The factory clamps a parsed value outside 1 to 500 to the nearest
							// bound.
							Integer value = converter.fromString(text);
							valueFactory.setValue(value);
						}
						catch (NumberFormatException ex)
						{
							// Unparsable text is replaced with the current value, which stays
							// unchanged.
							spinner.getEditor().setText(converter.toString(valueFactory.getValue()));
						}
					}
				}
				// If the parsed value differed, setValue has already run the value listener below,
				// so the chart is rebuilt and the index stored a second time here.
				e.consume();

				refreshSafely((TelemetryChannel) channelSelector.getValue(), //
						(Integer) stepSpinner.getValue(), //
						(XAxisUnit) axisSelector.getValue() //
				);
				Settings.setCornerIndex(mode, (Integer) stepSpinner.getValue());
				if (Settings.getShowTimeline()) context.saveWindowState();
			}
		});

		// ---------------------------------------------------------------------

		lapSelector.setOnAction(ev ->
		{
			refreshSafely((TelemetryChannel) channelSelector.getValue(), //
					(Integer) stepSpinner.getValue(), //
					(XAxisUnit) axisSelector.getValue() //
			);
			// Each selector handler rebuilds first and then stores its own choice under mode; the
			// window state is saved only when the timeline setting is on.
			Settings.setCornerColorB(mode, (LapColour) lapSelector.getSelectionModel().getSelectedItem());

			if (Settings.getShowTimeline()) context.saveWindowState();
		});

		channelSelector.setOnAction(ev ->
		{
			refreshSafely( //
					(TelemetryChannel) channelSelector.getValue(), //
					(Integer) stepSpinner.getValue(), //
					(XAxisUnit) axisSelector.getValue() //
			);
			Settings.setCornerMetricE(mode, (TelemetryChannel) channelSelector.getSelectionModel().getSelectedItem());

			if (Settings.getShowTimeline()) context.saveWindowState();
		});

		axisSelector.setOnAction(ev ->
		{
			refreshSafely( //
					(TelemetryChannel) channelSelector.getValue(), //
					(Integer) stepSpinner.getValue(), //
					(XAxisUnit) axisSelector.getValue() //
			);
			Settings.setCornerSource(mode, (XAxisUnit) axisSelector.getSelectionModel().getSelectedItem());

			if (Settings.getShowTimeline()) context.saveWindowState();
		});

		stepSpinner.valueProperty().addListener((obs, oldval, newval) ->
		{
			refreshSafely((TelemetryChannel) channelSelector.getValue(), //
					(Integer) stepSpinner.getValue(), //
					(XAxisUnit) axisSelector.getValue() //
			);
			Settings.setCornerIndex(mode, (Integer) stepSpinner.getValue());

			if (Settings.getShowTimeline()) context.saveWindowState();
		});

		minMaxCheckBox = new CheckBox("min/max");
		minMaxCheckBox.setSelected(showMinMax);
		minMaxCheckBox.setOnAction((ae) ->
		{
			// The field is flipped, not read from the box. It stays in step because the box starts
			// from this field and setMinMax sets both. No refresh runs here, so the change shows
			// at the next rebuild.
			showMinMax = !showMinMax;
			Settings.setCornerEnabledC(mode, minMaxCheckBox.isSelected());

			if (Settings.getShowTimeline()) context.saveWindowState();
		});

		Button showButton = new Button("Show");
		showButton.setOnAction((ae) ->
		{
			refreshSafely((TelemetryChannel) channelSelector.getValue(), //
					(Integer) stepSpinner.getValue(), //
					(XAxisUnit) axisSelector.getValue() //
			);
		});

		// ---------------------------------------------------------------------

		holderB.getChildren().addAll(lapSelector, //
				new Label(" "), axisSelector, //
				new Label(" "), channelSelector, //
				new Label(" "), stepSpinner, //
				new Label(" "), minMaxCheckBox //
		);

		holderBox.getChildren().addAll(holderA, holderB);
		layout.setTop(holderBox);

		// ---------------------------------------------------------------------

		chartHolder = new Pane();
		layout.setCenter(chartHolder);

		chartHolder.prefWidthProperty().bind(this.widthProperty());
		chartHolder.prefWidthProperty().bind(this.widthProperty());

		// ---------------------------------------------------------------------

		hintLabel = new Label("  Select the y-axis values, the graph and how many steps\n" //
				+ "should be in the historgram. Graphs updates, when you use\n" //
				+ "the controls.");
		getChildren().add(hintLabel);
		hintLabel.setVisible(true);
		// Placed over the chart area at a fixed offset, outside the layout.
		hintLabel.setTranslateX(150);
		hintLabel.setTranslateY(60);
		hintLabel.toFront();

		// A one-shot timer hides the hint after 240 seconds, unless a rebuild has already hidden
		// it.
		Timeline timelineHideHint = new Timeline( //
				new KeyFrame( //
						Duration.seconds(240), //
						ev ->
						{
							hideHint();
						} //
				));

		timelineHideHint.setCycleCount(1);
		timelineHideHint.play();

		return true;
	}

	// -------------------------------------------------------------------------

	private void hideHint()
	{
		hintLabel.setVisible(false);
	}

	// -------------------------------------------------------------------------

	private boolean createRightPanel()
	{
		rightPanel = new VBox();

		return true;
	}

	// -------------------------------------------------------------------------

	public final void refresh()
	{
		// The same rebuild the controls trigger, using their current values, but nothing is
		// written to Settings.
		refreshSafely((TelemetryChannel) channelSelector.getValue(), //
				(Integer) stepSpinner.getValue(), //
				(XAxisUnit) axisSelector.getValue() //
		);
	}

	// =========================================================================

	public final void update(CarTelemetry sample)
	{
		if (sample == null) return;

		// ---------------------------------------------------------------------

		if (lapSelector.getValue() == LapColour.RED_LAP && context.getRedLap() != null)
		{
			// Only the red lap is redrawn on each sample. With another lap choice, or no red lap
			// loaded, the chart changes only through the controls.
			try
			{
				TelemetryChannel metric = (TelemetryChannel) channelSelector.getValue();
				Integer binCount = (Integer) stepSpinner.getValue();
				XAxisUnit XAxisUnit = (XAxisUnit) axisSelector.getValue();
				rebuildChart(metric, binCount, XAxisUnit);
			}
			catch (NullPointerException e)
			{
				// A null selection surfaces as a NullPointerException, which is logged instead of
				// reaching the caller.
				RaceTelemetryHub.logException(e);
			}
		}

		// ---------------------------------------------------------------------

		if (currentSample == null)
		{
			this.currentSample = sample;
			return;
		}

		// ---------------------------------------------------------------------

		this.currentSample = sample;
	}

	// -------------------------------------------------------------------------

	private void refreshSafely( //
			TelemetryChannel metric, Integer binCount, XAxisUnit XAxisUnit)
	{
		// Logs a NullPointerException from rebuildChart, such as a null bin count failing on
		// unboxing when it is passed to binValues, or a null channel when the axis is labelled.
		try
		{
			rebuildChart(metric, binCount, XAxisUnit);
		}
		catch (NullPointerException e)
		{
			RaceTelemetryHub.logException(e);
		}
	}

	// -------------------------------------------------------------------------

	private void rebuildChart( //
			TelemetryChannel metric, Integer binCount, XAxisUnit XAxisUnit)
	{
		// The order matters: computePoints sets points and the range, which binValues then reads.
		hideHint();

		computePoints(metric, XAxisUnit);
		binValues(binCount);

		categoryAxis = new CategoryAxis();
		categoryAxis.setLabel(metric.getDescription());
		categoryAxis.setAnimated(false);

		NumberAxis y = new NumberAxis();
		y.setLabel(XAxisUnit.name());
		y.setAnimated(false);

		chartHolder.getChildren().remove(chart);

		// Each rebuild makes a fresh chart with fresh axes instead of updating the old series;
		// zero gaps make adjacent bars touch.
		chart = new BarChart(categoryAxis, y);
		chart.setLegendVisible(false);
		chart.setCategoryGap(0);
		chart.setBarGap(0);

		// ---------------------------------------------------------------------

		XYChart.Series series = new XYChart.Series();

		switch (metric)
		{
		case SUSPENSION_POSITION_FL:
		case SUSPENSION_POSITION_FR:
		case SUSPENSION_POSITION_RL:
		case SUSPENSION_POSITION_RR:
		{
			// Suspension channels get a fourth fraction digit in bin labels. The minimum of 0
			// drops trailing zeros, so 320.0 prints as 320.
			numberFormat.setMaximumFractionDigits(4);
			numberFormat.setMinimumFractionDigits(0);
			break;
		}
		default:
		{
			numberFormat.setMaximumFractionDigits(3);
			numberFormat.setMinimumFractionDigits(0);
		}
		}

		for (int i = 0; i < bins.length; i++)
		{
			// Each label is its bin's lower edge. With minValue 0, maxValue 8000 and 25 bins, the
			// step is 320, giving 0, 320, ..., 7680. bins.length equals binCount here because
			// binValues has just reallocated it.
			double value = minValue + ((maxValue - minValue) / binCount) * i;

			series.getData().add(new XYChart.Data(numberFormat.format(value), bins[i]));
		}

		chart.getData().add(series);
		chartHolder.getChildren().add(chart);

		chartHolder.prefWidthProperty().bind(this.widthProperty());
		chart.prefWidthProperty().bind(chartHolder.widthProperty());
		// The bindings are set again because each rebuild creates a new chart; its height is the
		// pane's height less 40.
		chart.prefHeightProperty().bind(this.heightProperty().subtract(40));
	}

	// -------------------------------------------------------------------------

	private void computePoints(TelemetryChannel metric, XAxisUnit XAxisUnit)
	{
		// Uses preset bounds from MetricCalculator, or infinities that the loop below narrows to
		// the lap's own extremes.
		if (showMinMax)
		{
			maxValue = MetricCalculator.getMaxDefault(metric);
			minValue = MetricCalculator.getMin(metric);
		}
		else
		{
			maxValue = Double.NEGATIVE_INFINITY;
			minValue = Double.POSITIVE_INFINITY;
		}

		points.clear();

		CarTelemetry comparisonSample = null;
		Lap firstLap = null;

		// Only RED_LAP and BLUE_LAP select a lap, and only when that lap is loaded; otherwise
		// points stays empty.
		if (lapSelector.getValue() == LapColour.RED_LAP && context.getRedLap() != null)
		{
			firstLap = context.getRedLap();
		}
		else if (lapSelector.getValue() == LapColour.BLUE_LAP && context.getComparisonLap() != null)
		{
			firstLap = context.getComparisonLap();
		}

		if (firstLap != null)
		{
			// Starts at index 1, so the sample at index 0 never becomes a point.
			for (int i = 1; i < firstLap.lapCount(); i++)
			{
				// -----------------------------------------------------------------

				CarTelemetry firstSample = firstLap.getLap(i);
				double value = MetricCalculator.getValue(metric, firstSample);

				// -----------------------------------------------------------------

				double horizontal = 0;

				// comparisonSample is null only on the first pass. The first point therefore uses
				// the absolute distance or time, and each later point uses the difference from the
				// previous sample. For example, distances 100, 105 and 111 give 100, 5 and 6.
				if (comparisonSample == null)
				{
					switch (XAxisUnit)
					{
					case DISTANCE:
						horizontal = firstSample.getLapDistance();
						break;
					case PACKETS:
						horizontal = firstSample.getLapTime();
						break;
					default:
						// Any other axis unit gives every point the same horizontal value of 1.
						horizontal = 1.0;
					}
				}
				else
				{
					switch (XAxisUnit)
					{
					case DISTANCE:
						horizontal = firstSample.getLapDistance() - comparisonSample.getLapDistance();
						break;
					case PACKETS:
						horizontal = firstSample.getLapTime() - comparisonSample.getLapTime();
						break;
					default:
						horizontal = 1.0;
					}
				}

				// -----------------------------------------------------------------

				points.add(new Coordinate(this, value, horizontal));

				if (!showMinMax)
				{
					// Without preset bounds, the range grows to cover each channel value seen.
					if (value > maxValue) maxValue = value;
					if (value < minValue) minValue = value;
				}

				comparisonSample = firstSample;
			}
		}
	}

	// -------------------------------------------------------------------------

	private void binValues(int binCount)
	{
		// A fresh array on each call, so sums from an earlier rebuild never carry over.
		bins = new double[binCount];
		boolean showMinMax = this.showMinMax;
		double range = maxValue - minValue;

		// Every point is binned, and an empty list runs no iterations.
		for (int i = 0; i < points.size(); i++)
		{
			// Scales the horizontal value into 0..binCount. With minValue 0, maxValue 8000 and 25
			// bins, 4000 gives 12.5, truncated to 12, and exactly 8000 gives 25, which is clamped
			// to the last bin, 24.
			int fit = (int) ((points.get(i).horizontal - minValue) / range * binCount);
			if (fit == binCount) fit = binCount - 1;

			try
			{
				// An index outside the array throws, and the empty catch drops that point. A value
				// just below minValue truncates to 0 and still lands in bin 0. With a zero range,
				// a point equal to minValue gives NaN, which casts to 0; any other point gives an
				// infinity, which casts far out of bounds.
				bins[fit] += points.get(i).vertical;
			}
			catch (ArrayIndexOutOfBoundsException e)
			{}
		}
	}

	// -------------------------------------------------------------------------

	public final void selectLapSource(LapColour value)
	{
		try
		{
			// A changed selection fires the selector's action handler, which rebuilds the chart
			// and stores the choice in Settings.
			lapSelector.getSelectionModel().select(value);
		}
		catch (NullPointerException e)
		{
			RaceTelemetryHub.logException(e);
		}
	}

	// -------------------------------------------------------------------------

	public final void selectChannel(TelemetryChannel value)
	{
		try
		{
			channelSelector.getSelectionModel().select(value);
		}
		catch (NullPointerException e)
		{
			RaceTelemetryHub.logException(e);
		}
	}

	// -------------------------------------------------------------------------

	public final void setStepCount(int value)
	{
		try
		{
			// A new value fires the spinner's value listener, which rebuilds and stores it; the
			// factory clamps values outside 1 to 500.
			stepSpinner.getValueFactory().setValue(value);
		}
		catch (NullPointerException e)
		{
			RaceTelemetryHub.logException(e);
		}
	}

	// -------------------------------------------------------------------------

	public final void selectAxis(XAxisUnit value)
	{
		try
		{
			axisSelector.getSelectionModel().select(value);
		}
		catch (NullPointerException e)
		{
			RaceTelemetryHub.logException(e);
		}
	}

	// -------------------------------------------------------------------------

	public final void setMinMax(boolean value)
	{
		try
		{
			// setSelected fires no action event, so the field is set here directly and the chart
			// rebuilt; nothing is written to Settings.
			minMaxCheckBox.setSelected(value);
			this.showMinMax = value;
			refreshSafely((TelemetryChannel) channelSelector.getValue(), //
					(Integer) stepSpinner.getValue(), //
					(XAxisUnit) axisSelector.getValue() //
			);
		}
		catch (NullPointerException e)
		{
			RaceTelemetryHub.logException(e);
		}
	}

	// -------------------------------------------------------------------------
}
