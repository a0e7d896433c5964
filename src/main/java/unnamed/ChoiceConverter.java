/*
 * Maps AdjustmentType items to their labels and back for a combo box, resolving text against the
 * items it currently holds.
 */
package unnamed;

import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

final class ChoiceConverter extends StringConverter<AdjustmentType> {
    private TelemetryApp owner;
    private ComboBox<AdjustmentType> comboBox;
    
    ChoiceConverter(final TelemetryApp owner, final KeyNavComboBox comboBox) {
        this.owner = owner;
        this.comboBox = comboBox;
    }
    
    @Override
    public final AdjustmentType fromString(final String s) {
        return (AdjustmentType)this.comboBox.getItems().stream().filter(p -> p.getLabel().equals(s)).findFirst().orElse(null);
    }
    
    @Override
    public final String toString(final AdjustmentType o) {
        // A null value, such as an empty selection, renders as an empty string rather than a
        // label.
        return o == null ? "" : o.getLabel();
    }
}
