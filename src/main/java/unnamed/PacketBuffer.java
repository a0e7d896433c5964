/*
 * Holds EventPacket2021 objects in insertion order for a RaceDataHub owner. getItems returns the
 * live list itself, so callers see later adds and clears.
 */
package unnamed;

import java.util.ArrayList;

public final class PacketBuffer {

	private final ArrayList items;
	private RaceDataHub owner;


	public PacketBuffer(RaceDataHub aDataHub) {
		super();

		this.owner = aDataHub;

		this.items = new ArrayList();
	}


	public final ArrayList getItems() {
		return this.items;
	}


	public final boolean addPacket(EventPacket2021 aPacket) {
		return this.items.add(aPacket);
	}


	public final void clear() {

		this.items.clear();

	}


}
