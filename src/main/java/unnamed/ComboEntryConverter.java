/*
 * Maps entries of the panel's y selector to their channel names and back.
 */
package unnamed;

import javafx.util.StringConverter;

final class ComboEntryConverter extends StringConverter {
    private TelemetryGraph panel;
    ComboEntryConverter(TelemetryGraph p) { this.panel = p; }
    /**
     * Scans the current items on each call; duplicate names resolve to the first entry, and
     * unknown text resolves to null.
     */
    @Override
    public final Object fromString(String s) {
        return panel.ySelector.getItems().stream().filter(o -> o.getName().equals(s)).findFirst().orElse(null);
    }

    @Override
    public final String toString(Object o) {
        return ((TelemetryChannel)o).getName();
    }
}
