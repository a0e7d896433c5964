/*
 * Builds a panel for one car that shows its laps as a text table with sector splits, read from the
 * app context's multi-lap view. The table is rebuilt at construction, whenever the update button
 * is pressed, and every two seconds from a timeline while the periodic checkbox is ticked. Each
 * rebuild clears the lap grid, then adds one header label and one label per lap, so rows never
 * pile up across rebuilds.
 */
package unnamed;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

/**
 * This class defines the panel that shows laptimes.
 */
public final class LaptimeBox extends Pane {
	private final TelemetryApp app;
	private GridPane grid;
	private GridPane lapGrid;
	/**
	 * Selects which entry of the multi-lap view is read, and whose driver name titles the panel.
	 */
	private final int carIndex;
	private final CheckBox periodicBox;

	public LaptimeBox(final TelemetryApp app, final int carIndex) {
		this.app = app;
		this.carIndex= carIndex;
		grid= new GridPane();
		this.getChildren().add(grid);
		grid.getStyleClass().add("laptimeboxbase");

		final Button updateButton;
		updateButton= new Button("Update data");
		updateButton.setOnAction(e -> {
			rebuildLapTable();
		});
		grid.add(updateButton, 1, 0, 1, 1);

		periodicBox= new CheckBox("periodic updates");
		periodicBox.setSelected(true);
		grid.add(periodicBox, 3, 0, 1, 1);

		final Label label= new Label("Laptimes for " + RaceData2.getDriverName(carIndex));
		grid.add(label, 1, 1, 3, 1);

		lapGrid= new GridPane();
		grid.add(lapGrid, 1, 2, 3, 1);

		// Fills the table at once, so it is not empty until the first timer tick two seconds
		// later.
		rebuildLapTable();

		final Timeline timeline= new Timeline();
		timeline.setCycleCount(Timeline.INDEFINITE);

		// The timeline runs forever, and the handler checks the checkbox on each tick, so
		// unticking it pauses refreshes without stopping the timeline.
		final KeyFrame keyFrame= new KeyFrame(Duration.seconds(2),
				event -> {
					if (periodicBox.isSelected()) {
						rebuildLapTable();
					}
				},
				new KeyValue[0]
				);

		timeline.getKeyFrames().add(keyFrame);
		timeline.play();

	}

	/**
	 * Rebuilds lap table.
	 */
	private void rebuildLapTable() {
		lapGrid.getChildren().clear();

		int lineNo= 0;

		Label h;

		switch (Settings.getLapDisplayMode()) {
		case LAPTIME_FIRST:
			h= new Label(" Lap | Laptime |   S1 |  S2  |  S3  |\n" +
					" ----+---------+------+------+------+");
			break;
		default:
			h= new Label(" Lap |   S1 |  S2  |  S3  | Laptime |\n" +
					" ----+------+------+------+---------+");
			break;
		}
		lapGrid.add(h, 1, 0, 3, 1);

		// With no entry for this car, only the header row is shown.
		if (app.getContext().getMultiLapView().getEntry(carIndex) != null) {

			// Index 0 gets no row of its own, though it is read below as the previous lap of index
			// 1; lineNo starts rows at 1 because the header sits in row 0.
			for (int i= 1; i < app.getContext().getMultiLapView().getEntry(carIndex).getLapCount(); i++) {
				lineNo++;
				app.getContext().getMultiLapView().getEntry(carIndex).getEntry(i).refresh();
				final double laptime=
						app.getContext().getMultiLapView().getEntry(carIndex).getEntry(i).getLapTimeValue();
				final double s1=        app.getContext().getMultiLapView().getEntry(carIndex).getEntry(i).getSector1();
				final double s2=        app.getContext().getMultiLapView().getEntry(carIndex).getEntry(i).getSector2();
				// S3 is not read but derived, for example laptime 90.0, s1 30.0 and s2 31.5 give
				// s3 28.5.
				final double s3= laptime-(s1+s2);
				// The status code comes from the previous entry, i-1; if that read throws
				// NullPointerException it is logged and st stays 0, so the row gets no highlight.
				int st= 0;
				try {
					st= app.getContext().getMultiLapView().getEntry(carIndex).getEntry(i-1).getStatusCode();
				} catch (final NullPointerException ex) {
					RaceTelemetryHub.logException(ex);
				}
				final int clock= app.getContext().getMultiLapView().getEntry(carIndex).getEntry(i).getLapNumber();
				String lineText= " L";
				switch (Settings.getLapDisplayMode()) {
				case LAPTIME_FIRST:
					lineText+= TextFormat.padRight(Integer.toString(clock), 3)+
					"|"+
					TextFormat.padLeft(TextFormat.formatSignedTime(laptime), 9)+
					"|"+
					TextFormat.formatDoubleHalfUp(s1, 1, 6)+
					"|"+
					TextFormat.formatDoubleHalfUp(s2, 1, 6)+
					"|"+
					TextFormat.formatDoubleHalfUp(s3, 1, 6)+
					"|";
					break;
				default:
					lineText+= TextFormat.padRight(Integer.toString(clock), 3)+
					"|"+
					TextFormat.formatDoubleHalfUp(s1, 1, 6)+
					"|"+
					TextFormat.formatDoubleHalfUp(s2, 1, 6)+
					"|"+
					TextFormat.formatDoubleHalfUp(s3, 1, 6)+
					"|"+
					TextFormat.padLeft(TextFormat.formatSignedTime(laptime), 9)+
					"|";
					break;
				}
				// In debug mode a three-wide column is appended, holding "*" when the status is
				// nonzero.
				if (RaceTelemetryHub.isDebugMode()) {
					lineText+= TextFormat.padLeft((st == 0 ? "" : "*") + " ", 3);
				}

				final Label ll= new Label(lineText);
				// Any nonzero status paints the row salmon, whether or not debug mode is on.
				if (st != 0) {
					ll.setBackground(ColorPalette.getSalmonBackground());
				}
				lapGrid.add(ll, 1, lineNo, 3, 1);
			}
		}
	}
}
