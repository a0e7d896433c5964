/*
 * Converts between a KeyNavComboBox's TelemetryChannel items and their titles: toString gives an
 * item's title, and fromString scans the box's current items and returns the first whose title
 * equals the text, or null.
 */
package unnamed;

import javafx.util.StringConverter;

final class ItemConverter extends StringConverter {
    private KeyNavComboBox<TelemetryChannel> comboBox;
    private LapComparisonPane cls;

    ItemConverter(LapComparisonPane cls, KeyNavComboBox comboBox) {
        this.cls = cls;
        this.comboBox = comboBox;
    }

    @Override
    public final Object fromString(String name) {
        return comboBox.getItems().stream().filter(item -> item.getTitle().equals(name)).findFirst().orElse(null);
    }

    @Override
    public final String toString(Object object) {
        return ((TelemetryChannel) object).getTitle();
    }
}
