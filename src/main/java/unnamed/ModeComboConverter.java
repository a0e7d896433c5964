/*
 * Maps comparisons in the panel's filter selector to their symbols and back.
 */
package unnamed;

import javafx.util.StringConverter;

final class ModeComboConverter extends StringConverter {
    private TelemetryGraph panel;
    ModeComboConverter(TelemetryGraph p) { this.panel = p; }
    /**
     * Matches text exactly against each item's symbol; the first match wins, and null is returned
     * when there is none.
     */
    @Override
    public final Object fromString(String s) {
        return panel.filterSelector.getItems().stream().filter(o -> ((Comparison) o).getSymbol().equals(s)).findFirst().orElse(null);
    }

    @Override
    public final String toString(Object o) {
        return ((Comparison)o).getSymbol();
    }
}
