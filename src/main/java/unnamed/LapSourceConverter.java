/*
 * Lets a car selector show each entry by its label, and turns text back into the first selector
 * item whose label equals it.
 */
package unnamed;

import javafx.util.StringConverter;

final class LapSourceConverter extends StringConverter {
	private DrivingPanel source;
	
	LapSourceConverter(DrivingPanel source) {
		this.source = source;
	}

	private static String labelOf(IndexedLabel label) {
		try {
			return label.getLabel();
		} catch(Exception e) {
			// Any exception from reading the label, including one from a null entry, gives a
			// placeholder text instead of being thrown.
			return "EXCEP";
		}
	}
	
	private IndexedLabel findByName(String string) {
		try {
			return (IndexedLabel) source.carSelector.getItems().stream()
					.filter(ap -> ((IndexedLabel)ap).getLabel().equals(string))
					.findFirst().orElse(null);
		} catch(Exception e) {
			// If the search throws, falls back to the selector's current value.
			return (IndexedLabel) source.carSelector.getValue();
		}
	}
	
	
	@Override
	public final Object fromString(String string) {
		return findByName(string);
	}

	@Override
	public final String toString(Object object) {
		return labelOf((IndexedLabel) object);
	}

	
	
}
