/*
 * Formats axis tick labels as whole seconds: intValue truncates toward zero, so 12.9 becomes "12s"
 * and -0.5 becomes "0s".
 */
package unnamed;

import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.NumberAxis.DefaultFormatter;

final class SecondsAxisFormatter extends DefaultFormatter {
  private MultiLapPanel owner;

  SecondsAxisFormatter(MultiLapPanel owner, NumberAxis axis) {
    super(axis);
    this.owner = owner;
  }

  @Override
  public final String toString(Number number) {
    return Integer.toString(number.intValue()) + "s";
  }
}
