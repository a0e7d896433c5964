/*
 * Collects Event2 objects in a list held alongside an F12022Data client; callers add to it, read
 * the same live list back, and clear it.
 */
package unnamed;

import java.util.ArrayList;

public final class PacketQueue {


    private final ArrayList packets;

    private F12022Data client;

    public PacketQueue(F12022Data c) {
        client = c;
        packets = new ArrayList<Event2>();
    }

    public final ArrayList getPackets() {
        return packets;
    }

    public final boolean addPacket(Event2 tmp) {
        return packets.add(tmp);
    }

    public final void clearPackets() {
        packets.clear();
    }
}
