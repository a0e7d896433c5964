/*
 * Lets a combo box of telemetry channels show each channel by its title, and turns typed text back
 * into the first listed channel whose title equals it.
 */
package unnamed;

import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

final class ColorByConverter extends StringConverter {
	private ComboBox comboBox;
	private DnaPane owner;
	
	ColorByConverter(DnaPane dna, ComboBox comboBox) {
		this.owner = dna;
		this.comboBox = comboBox;
	}

	@Override
	public final Object fromString(String string) {
		// Returns null when no listed item has a title equal to the text.
		return (TelemetryChannel) comboBox.getItems().stream()
				.filter(ap -> ((TelemetryChannel)ap).getTitle().equals(string))
				.findFirst().orElse(null);
	}

	@Override
	public final String toString(Object object) {
		return ((TelemetryChannel) object).getTitle();
	}
	
	
}
