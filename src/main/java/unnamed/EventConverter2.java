/*
 * Converts SessionDescriptor values to their long names and back, resolving text against the items
 * in the panel's eventBox.
 */
package unnamed;

import javafx.util.StringConverter;

final class EventConverter2 extends StringConverter<SessionDescriptor> {
    private LapStatsPane panel;
    
    EventConverter2(final LapStatsPane panel) {
        this.panel = panel;
    }
    
    @Override
    public final SessionDescriptor fromString(final String s) {
        return (SessionDescriptor)this.panel.eventBox.getItems().stream().filter(p -> p.getLongName().equals(s)).findFirst().orElse(null);
    }
    
    @Override
    public final String toString(final SessionDescriptor object) {
        SessionDescriptor descriptor;
        // With nothing selected the box shows the placeholder "Event"; fromString maps that text
        // to null unless some item's long name is exactly "Event".
        if ((descriptor = object) == null) {
            return "Event";
        }
        return descriptor.getLongName();
    }
}
