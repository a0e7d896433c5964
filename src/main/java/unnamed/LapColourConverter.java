/*
 * Converts between lap colours and their codes for the histogram's lap selector, resolving typed
 * text against the selector's current items.
 */
package unnamed;

import javafx.util.StringConverter;

// -----------------------------------------------------------------------------
//
// KeyNavComboBox Converter
//
// -----------------------------------------------------------------------------
final class LapColourConverter extends StringConverter<LapColour>
{
	private HistogramPane panel;

	// -------------------------------------------------------------------------

	LapColourConverter(HistogramPane panel)
	{
		this.panel = panel;
	}

	// -------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	@Override
	public final LapColour fromString(String string)
	{
		// Returns the first item whose code equals the text, or null when none does.
		return (LapColour) panel.lapSelector.getItems().stream() //
				.filter(v -> ((LapColour) v).getCode().equals(string)) //
				.findFirst() //
				.orElse(null);
	}

	@Override
	public final String toString(LapColour object)
	{
		// Null arrives when nothing is selected; it is shown as an empty string instead of failing
		// on getCode.
		if (object == null)
			return "";
		return ((LapColour) object).getCode();
	}
}
