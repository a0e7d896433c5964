/*
 * Converts a header plus 60 CarClassEntry slots to and from a 1452-byte buffer (12 + 60*24) or a
 * 126-string array (6 + 60*2), and also accepts a 125-string form that lacks the last slot. Slot
 * windows are computed from the index alone, so the 12-byte and 6-string header sizes and the
 * 24-byte and 2-string entry sizes are fixed assumptions.
 */
package unnamed;

import java.util.Arrays;

public final class TrackData2 {
	
	private static long nextId = 0;
	
	private final long id;
	
	private Pc2PacketHeader header;
	private final CarClassEntry[] slots = new CarClassEntry[60];
	
	public TrackData2() {
		this.header = new Pc2PacketHeader();
		for (int i = 0; i < 60; i++)
			slots[i] = new CarClassEntry();
		this.id = nextId++;
	}
	
	public TrackData2(final byte[] bytes) {
		if (bytes.length != 1452) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 1452 + " long, was " + bytes.length + " type " + (bytes.length > 5 ? PacketType8.fromId(bytes[5]) : "unknown"));
			}
			// Rejected input keeps the empty header and slots of new TrackData2(), so it still prints and writes.
			this.header = new Pc2PacketHeader();
			for (int i = 0; i < 60; i++)
				slots[i] = new CarClassEntry();
			this.id = -1;
			return;
		}
		
		this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
		
		// Slot i covers bytes 12 + 24i up to 12 + 24(i+1), so slot 59 ends exactly at 1452.
		for (int i = 0; i < 60; i++) {
			final CarClassEntry CCE = new CarClassEntry(Arrays.copyOfRange(bytes, 12 + (i * 24), 12 + ((i + 1) * 24)));
			this.slots[i] = CCE;
		}
		this.id = nextId++;
	}
	
	/**
	 * With 125 strings, slots 0-58 parse as usual, with slot 58 using indices 122-123, so index
	 * 124 is never read.
	 */
	public TrackData2(final String[] strings) {
		boolean isShort = false;
		if (strings.length == 125) isShort = true;
		
		if (!(strings.length == 126 || strings.length == 125)) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 126 + " long, was " + strings.length + " type " + (strings.length > 5 ? PacketType8.valueOf(strings[5]) : "unknown"));
			}
			// Rejected input keeps the empty header and slots of new TrackData2(), so it still prints and writes.
			this.header = new Pc2PacketHeader();
			for (int i = 0; i < 60; i++)
				slots[i] = new CarClassEntry();
			this.id = -1;
			return;
		}
		
		this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
		
		CarClassEntry CCE;
		for (int i = 0; i < 60; i++) {
			try {
				CCE = null;
				if (! isShort || i < 59) {
					CCE = new CarClassEntry(Arrays.copyOfRange(strings, 6 + (i << 1), 6 + ((i + 1) << 1)));
				} else {
					// the short form only gets a placeholder in the last slot
					if (i == 59) {
						CCE = new CarClassEntry();
						CCE.setClassName("MISSING");
					}
				}
				this.slots[i] = CCE;
			} catch (Exception ex) {
				ex.printStackTrace(System.out);
				this.slots[i] = new CarClassEntry();
			}
		}
		this.id = nextId++;
	}
	
	public byte[] toBytes() {
		final byte[] bytes = new byte[1452];
		byte[] tmp;
		
		// Copies exactly 12 header bytes; a shorter header array would make arraycopy throw.
		System.arraycopy(header.toBytes(), 0, bytes, 0, 12);
		
		for (int i = 0; i < 60; i++) {
			try {
				// A null slot, or one whose encoding throws, leaves its 24 bytes zero, and the
				// loop goes on.
				if (slots[i] != null) System.arraycopy(tmp = slots[i].toBytes(), 0, bytes, 12 + (i * 24), tmp.length);
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		return bytes;
	}
	
	/**
	 * Has no null check, unlike toBytes; every constructor and reset fill all 60 slots.
	 */
	public String[] toStrings() {
		final String[] strings = new String[126];
		String[] tmp;
		
		System.arraycopy(header.toStrings(), 0, strings, 0, header.toStrings().length);
		for (int i = 0; i < 60; i++) {
			System.arraycopy(tmp = slots[i].toStrings(), 0, strings, 6 + (i << 1), tmp.length);
		}
		return strings;
	}
	
	@Override
	public String toString() {
		String out = this.header.toString();
		for (final CarClassEntry E : this.slots) {
			out += " " + E.toString();
		}
		return out;
	}
	
	/**
	 * Gives every slot a new entry with applyGt3Defaults; self is the same object as this.
	 */
	public void reset() {
		final TrackData2 self = this;
		this.header = new Pc2PacketHeader();
		self.header.reset();
		for (int i = 0; i < 60; i++) {
			CarClassEntry tmp = new CarClassEntry();
			tmp.applyGt3Defaults();
			self.slots[i] = tmp;
		}
	}
	
	public CarClassEntry[] getSlots() {
		return slots;
	}
	
	public Pc2PacketHeader getHeader() {
		return this.header;
	}
	
	public void fillTestData() { this.reset(); }

	public CarClassEntry[] getEntries() { return this.getSlots(); }
}
