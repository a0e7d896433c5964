/*
 * Converts between help topics and their displayed titles for the help screen's selector. Text is
 * looked up among the selector's own items, so only listed topics can be returned.
 */
package unnamed;

import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

// -----------------------------------------------------------------------------
//
// HelpTopic Converter
//
// -----------------------------------------------------------------------------
final class HelpTopicConverter extends StringConverter<HelpTopic>
{
	private HelpPane helpPane;
	private ComboBox comboBox;

	// -------------------------------------------------------------------------

	HelpTopicConverter(HelpPane helpPane, ComboBox comboBox)
	{
		this.helpPane = helpPane;
		this.comboBox = comboBox;
	}

	// -------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	@Override
	public final HelpTopic fromString(String string)
	{
		// A linear search by exact title: the first match wins, and unmatched text yields null.
		return (HelpTopic) comboBox.getItems().stream()
				.filter(v -> ((HelpTopic) v).title.equals(string)).findFirst().orElse(null);
	}

	@Override
	public final String toString(HelpTopic object)
	{
		return ((HelpTopic) object).title;
	}
}
