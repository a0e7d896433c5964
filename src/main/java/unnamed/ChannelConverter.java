/*
 * Converts between telemetry channels and the text shown in the histogram's channel selector. A
 * channel is shown by its name, and text is turned back into a channel by searching the selector's
 * current items for one with exactly that name.
 */
package unnamed;

import javafx.util.StringConverter;

// -----------------------------------------------------------------------------
//
// KeyNavComboBox Converter
//
// -----------------------------------------------------------------------------
final class ChannelConverter extends StringConverter<TelemetryChannel>
{
	private HistogramPane panel;

	// -------------------------------------------------------------------------

	ChannelConverter(HistogramPane panel)
	{
		this.panel = panel;
	}

	// -------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	@Override
	public final TelemetryChannel fromString(String string)
	{
		// The first item that matches wins, and text that matches no item yields null.
		return (TelemetryChannel) panel.channelSelector.getItems().stream() //
				.filter(v -> ((TelemetryChannel) v).getName().equals(string)).findFirst().orElse(null);
	}

	@Override
	public final String toString(TelemetryChannel object)
	{
		return ((TelemetryChannel) object).getName();
	}
}
