/*
 * Axis tick formatter that shows each value truncated to an integer with its sign flipped.
 */
package unnamed;

import javafx.scene.chart.NumberAxis;

final class InvertedAxisFormatter extends NumberAxis.DefaultFormatter {

    private TelemetryPane owner;

    InvertedAxisFormatter(TelemetryPane owner, NumberAxis axis) {
        super(axis);
        this.owner = owner;
    }

    @Override
    public final String toString(Number value) {

        // Truncation happens before negation, so 3.9 shows "-3" and -2 shows "2".
        return Integer.toString(-value.intValue());
    }

}
