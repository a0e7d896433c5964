/*
 * Maps lap colour entries in the panel's lap selector to their descriptions and back.
 */
package unnamed;

import javafx.util.StringConverter;

final class SettingComboConverter extends StringConverter {
    private TelemetryGraph panel;
    SettingComboConverter(TelemetryGraph p) { this.panel = p; }
    /**
     * Descriptions are compared exactly; the first equal entry is returned, otherwise null.
     */
    @Override
    public final Object fromString(String s) {
        return panel.lapSelector.getItems().stream().filter(o -> ((LapColour) o).getDescription().equals(s)).findFirst().orElse(null);
    }

    @Override
    public final String toString(Object o) {
        return ((LapColour)o).getDescription();
    }
}
