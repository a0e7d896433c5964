/*
 * Pairs a combo box of ReferenceLapType items with their short labels, turning items into text and
 * text back into items.
 */
package unnamed;

import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

final class LapReferenceConverterC extends StringConverter<ReferenceLapType> {
    private TelemetryApp owner;
    private ComboBox<ReferenceLapType> comboBox;
    
    LapReferenceConverterC(final TelemetryApp owner, final KeyNavComboBox comboBox) {
        this.owner = owner;
        this.comboBox = comboBox;
    }
    
    @Override
    public final ReferenceLapType fromString(final String s) {
        // Text typed by the user must match a short label exactly, including case, or the result
        // is null.
        return (ReferenceLapType)this.comboBox.getItems().stream().filter(p -> p.getShortLabel().equals(s)).findFirst().orElse(null);
    }
    
    @Override
    public final String toString(final ReferenceLapType o) {
        return o.getShortLabel();
    }
}
