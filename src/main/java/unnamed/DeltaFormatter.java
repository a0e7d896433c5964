/*
 * Axis tick formatter that renders each value as a signed count of whole seconds.
 */
package unnamed;

import javafx.scene.chart.NumberAxis;

final class DeltaFormatter extends NumberAxis.DefaultFormatter {

    private TelemetryPane owner;

    DeltaFormatter(TelemetryPane owner, NumberAxis axis) {
        super(axis);
        this.owner = owner;
    }

    @Override
    public final String toString(Number value) {
        
        // intValue truncates toward zero, so positives get "+" and zero or negatives a space: 1.7
        // shows "+1s" and -2.5 shows " -2s".
        String temp = value.intValue() > 0 ? "+" : " ";
        
        temp += Integer.toString(value.intValue()) + "s";
        
        return temp;
    }

}
