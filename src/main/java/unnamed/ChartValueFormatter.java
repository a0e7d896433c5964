/*
 * Formats numeric axis tick labels through the owning graph's session decimal format, converting
 * each value to float first.
 */
package unnamed;

import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.NumberAxis.DefaultFormatter;

final class ChartValueFormatter extends DefaultFormatter {
  private TelemetryGraph owner;

  ChartValueFormatter(TelemetryGraph owner, NumberAxis axis) {
    super(axis);
    this.owner = owner;
  }

  @Override
  public final String toString(Number number) {
    return owner.session.decimalFormat.format(number.floatValue());
  }
}
