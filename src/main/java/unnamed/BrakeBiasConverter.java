/*
 * Maps BrakeBias items to their labels and back, so a combo box shows labels and resolves entered
 * text to items.
 */
package unnamed;

import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

final class BrakeBiasConverter extends StringConverter<BrakeBias> {
    private TelemetryApp owner;
    private ComboBox<BrakeBias> comboBox;
    
    BrakeBiasConverter(final TelemetryApp owner, final KeyNavComboBox comboBox) {
        this.owner = owner;
        this.comboBox = comboBox;
    }
    
    @Override
    public final BrakeBias fromString(final String s) {
        // Scans the box's current items in order; the first item whose label equals s wins, and no
        // match gives null.
        return (BrakeBias)this.comboBox.getItems().stream().filter(p -> p.getLabel().equals(s)).findFirst().orElse(null);
    }
    
    @Override
    public final String toString(final BrakeBias o) {
        return o.getLabel();
    }
}
