/*
 * Maps LapSource items to their short labels and back, so a combo box lists short labels and
 * resolves entered text to items.
 */
package unnamed;

import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

final class ItemListConverter extends StringConverter<LapSource> {
    private TelemetryApp owner;
    private ComboBox<LapSource> currentComboBox;
    
    ItemListConverter(final TelemetryApp owner, final KeyNavComboBox items) {
        this.owner = owner;
        this.currentComboBox = items;
    }
    
    @Override
    public final LapSource fromString(final String s) {
        // Matching is exact and case-sensitive; when two items share a short label, the one
        // earlier in the list is returned.
        return (LapSource)this.currentComboBox.getItems().stream().filter(p -> p.getShortLabel().equals(s)).findFirst().orElse(null);
    }
    
    @Override
    public final String toString(final LapSource o) {
        return o.getShortLabel();
    }
}
