/*
 * Maps channel entries of the panel's colour selector to their names and back.
 */
package unnamed;

import javafx.util.StringConverter;

final class ChannelComboConverter extends StringConverter {
    private TelemetryGraph panel;
    ChannelComboConverter(TelemetryGraph p) { this.panel = p; }
    /**
     * Searches the selector's current items on each call, returning the first name match or null.
     */
    @Override
    public final Object fromString(String s) { return panel.colorSelector.getItems().stream().filter(o -> ((TelemetryChannel) o).getName().equals(s)).findFirst().orElse(null); }

    @Override
    public final String toString(Object o) { return ((TelemetryChannel)o).getName(); }

}
