/*
 * Maps plot styles in the panel's style selector to their labels and back.
 */
package unnamed;

import javafx.util.StringConverter;

final class ComboOptionConverter extends StringConverter{
    private TelemetryGraph panel;
    ComboOptionConverter(TelemetryGraph p) { this.panel = p; }
    /**
     * Label lookup scans the selector's live items, giving the first match or null when none
     * matches.
     */
    @Override
    public final Object fromString(String s) {
        return panel.styleSelector.getItems().stream().filter(o -> ((PlotStyle) o).getLabel().equals(s)).findFirst().orElse(null);
    }

    @Override
    public final String toString(Object o) {
        return ((PlotStyle)o).getLabel();
    }
}
