/*
 * Collects EventData items in insertion order and keeps the telemetry state it was built with;
 * getItems returns the live list itself, so callers see and change the same contents.
 */
package unnamed;

import java.util.ArrayList;

public final class EventBuffer {

	private TelemetryState session;
	private ArrayList items;

	public EventBuffer(TelemetryState telemetryState) {
		this.session = telemetryState;
		this.items = new ArrayList();
	}

	public final ArrayList getItems() {
		return this.items;
	}

	public final boolean addItem(EventData item) {
		return this.items.add(item);
	}

	public final void clear() {
		this.items.clear();
	}
}
