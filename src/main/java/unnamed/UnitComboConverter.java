/*
 * Maps channel entries in the panel's limit selector to their names and back.
 */
package unnamed;

import javafx.util.StringConverter;

final class UnitComboConverter extends StringConverter {
    private TelemetryGraph panel;
    UnitComboConverter(TelemetryGraph p) { this.panel = p; }

    /**
     * Looks up the typed name among the selector's current items and returns null if none matches.
     */
    @Override
    public final Object fromString(String s) {
        return panel.limitSelector.getItems().stream().filter(o -> ((TelemetryChannel) o).getName().equals(s)).findFirst().orElse(null);
    }

    @Override
    public final String toString(Object o) { return ((TelemetryChannel)o).getName(); }

}
