/*
 * Holds a position, a lap count, a pit count and a list of result entries, filled either from a
 * byte buffer or lap by lap through setEntry. toStrings writes the three counts and entryCount,
 * then ten strings per entry. entryCount is set separately through setEntryCount and must not
 * exceed the list size, or entries.get throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Participants data.
 */
public final class Participants {

	private final long          instanceId;

	private int                 position, lapCount, pitCount;
	private final ArrayList<ResultEntry> entries    = new ArrayList<ResultEntry>();
	/**
	 * The number of entries toStrings lists. Neither constructor sets it, so after the byte
	 * constructor it stays 0 and no entries are printed.
	 */
	private int                 entryCount;

	private static long         instances  = 0;

	/* ********************************************************************
	 * Convenience methods
	 * ********************************************************************/

	public Participants(){
		this.instanceId = instances++;
	}

	/**
	 * Layout: three 4-byte unsigned counts at bytes 0 to 11, a 2-byte entry count at 12 to 13,
	 * then 26-byte entries from byte 14. No length is checked up front.
	 */
	public Participants(byte[] bytes) {

		int o = 0;

		this.position = (int) ByteCodec.packUnsigned32(bytes[o], bytes[++o], bytes[++o], bytes[++o]);
		this.lapCount = (int) ByteCodec.packUnsigned32(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		this.pitCount = (int) ByteCodec.packUnsigned32(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);

		int numEntries = ByteCodec.packUnsignedShort(bytes[++o], bytes[++o]);
		// o is on byte 13 after the count. This step moves it to 14 because the loop reads from o
		// itself rather than pre-incrementing.
		o++;

		// Entries of 26 bytes each
		for (int i = 0; i < numEntries; i++) {

			// copyOfRange pads with zeros when an entry runs past the buffer end, and throws only
			// once the start lies beyond it.
			entries.add(new ResultEntry(Arrays.copyOfRange(bytes, o, o + 26)));
			o += 26;

		}

		this.instanceId = instances++;
	}

	/**
	 * Formats UDP data to human-readable strings
	 */
	public final String[] toStrings() {

		// Four header strings plus ten per listed entry; for example, entryCount 3 gives 16 slots.
		final int size = 4 + (this.entryCount * 10);
		String[] result = new String[size];

		int index = 0;

		result[index++] = Integer.toString(this.position);
		result[index++] = Integer.toString(this.lapCount);
		result[index++] = Integer.toString(this.pitCount);
		result[index++] = Integer.toString(this.entryCount);

		for (int i = 0; i < this.entryCount; i++) {

			String[] entryValues = this.entries.get(i).toStringArray();
			// Copies exactly ten strings, so each entry's array must hold at least ten.
			System.arraycopy(entryValues, 0, result, index, 10);
			index += 10;
		}

		return result;
	}

	/* ********************************************************************
	 * Getters
	 * ********************************************************************/

	public final int   getLapCount() { return this.lapCount; }
	public final int getPitCount() { return this.pitCount; }
	/**
	 * The cast truncates toward zero, so 2.9 stores 2.
	 */
	public final void setLapCount(float lapCount){this.lapCount = (int)lapCount;}
	public final void setEntryCount(int num) { this.entryCount = num; }

	/**
	 * An empty list yields a fresh default entry, so callers get an entry rather than null.
	 */
	public final ResultEntry getFirstEntry(){
		if(0 < this.entries.size())
			return this.entries.get(0);
		else
			return new ResultEntry();
	}

	/**
	 * Updates the entry at position in place when one exists. Otherwise it appends, so a position
	 * beyond the list end lands at the end rather than at that index. The return value is false on
	 * both paths.
	 */
	public final boolean setEntry(int position, TelemetryTable lap){
		if(position < this.entries.size() && this.entries.get(position) != null){
			entries.get(position).copyFrom(lap);
		} else {
			ResultEntry  result = new ResultEntry(lap);
			entries.add(result);
		}

		return false;
	}
}
