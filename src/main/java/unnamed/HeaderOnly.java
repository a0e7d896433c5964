/*
 * Wraps a single Pc2PacketHeader with no payload; it is built empty, from the first 12 bytes or
 * from the first 6 strings of its input, and every conversion is handed to that header.
 */
package unnamed;

import java.util.Arrays;

public final class HeaderOnly {
	
	/**
	 * A static counter shared by all instances; each constructor takes its current value as the id
	 * and then increments it.
	 */
	private static long nextId = 0;
	
	private final long id;
	
	private Pc2PacketHeader header;
	
	public Pc2PacketHeader getHeader() { return this.header; }
	
	/**
	 * The header starts empty; reset fills in the defaults.
	 */
	public HeaderOnly() {
		this.header = new Pc2PacketHeader();
		this.id = nextId++;
	}
	
	public HeaderOnly(final byte[] bytes) {
		this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
		this.id = nextId++;
	}
	
	public HeaderOnly(final String[] strings) {
		this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
		this.id = nextId++;
	}
	
	public byte[] toBytes() {
		return this.header.toBytes();
	}
	
	public String[] toStrings() {
		return this.header.toStrings();
	}
	
	public void reset() {
		this.header = new Pc2PacketHeader();
		this.header.reset();
	}
	
	public void fillTestData() { this.reset(); }
}
