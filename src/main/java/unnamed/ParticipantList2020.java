/*
 * Holds one 2020-format participant packet: a header, a count byte and a fixed table of driver
 * records, plus a map from car number to record. The byte, float and string forms all walk the
 * table in index order with a running offset, and each record parses or writes its own slice.
 * Every loop runs to FeedParams.getSectorCountD(), while the sizes assume 22 records: 24 + 1 + 22
 * × 54 = 1213 bytes and 10 + 1 + 22 × 7 = 165 strings. The constructors and reset fill the map;
 * setDriver does not touch it.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ParticipantList2020
{
	private static long instanceCount   = 0;
	private final long  id;
	private  PacketHeader2020 header;
	private  int count;
	/**
	 * Capacity is fixed at 22, so any loop bound above 22 throws when it stores past the end.
	 */
	private  final ParticipantData2020[] drivers  = new ParticipantData2020[22];
	/**
	 * Raw map keyed by car number; a later record with the same number replaces an earlier one.
	 */
	private  HashMap            driversByNumber  = new HashMap();
	private String[] lastRow;

	public ParticipantList2020()
	{
		header = new PacketHeader2020();
		header.setPacketType(PacketType4.Participants);
		count = 0;
		for (int i = 0; i < FeedParams.getSectorCountD(); i++)
		{
			drivers[i] = new ParticipantData2020();
			// New records all have number -1, so they share one key and the map ends up holding
			// only the last of them.
			driversByNumber.put(drivers[i].getNumber(), drivers[i]);
		}
		id = instanceCount++;
	}

	public ParticipantList2020(byte[] bytes)
	{
		// With debug mode off, a wrong length gives id -1, a null header and an empty table and
		// map.
		if (bytes.length != 1213)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				// Byte 5 of the header is decoded only to label the error message.
				throw new IllegalArgumentException("bytes[] for " + this.getClass() +
						" should be " + 1213 + " long, was " + bytes.length
						+ " type " + (bytes.length > 5 ? PacketType4.fromId(bytes[5]) : "unknown"));
			}

			this.id = -1L;
			return;
		}
		int offset = 0;

		header = new PacketHeader2020(Arrays.copyOfRange(bytes, offset, offset + 24));
		offset = offset + 24;

		// The count is read as unsigned but does not limit the loop below.
		count = Byte.toUnsignedInt(bytes[offset]);
		offset++;

		for (int i = 0; i < FeedParams.getSectorCountD(); i++)
		{
			ParticipantData2020 driver = new ParticipantData2020(Arrays.copyOfRange(bytes, offset, offset + 54));
			offset = offset + 54;
			drivers[i] = driver;
			// A record with number 0 goes into the map only if its pitStops value is above zero,
			// which keeps all-zero slots out of it.
			if (drivers[i].getNumber() > 0 ||
					(drivers[i].getNumber() == 0 && drivers[i].getPitStops() > 0))
				driversByNumber.put(drivers[i].getNumber(), drivers[i]);
		}
		id = instanceCount++;
	}

	public ParticipantList2020(String[] strings)
	{
		if (strings.length != 165)
		{
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("String[] for " + this.getClass() +
						" should be " + 165 + " long, was " + strings.length);

			this.id = -1L;
			return;
		}
		int offset = 0;

		header = new PacketHeader2020(Arrays.copyOfRange(strings, offset, offset + 10));
		offset = offset + 10;

		// The count is parsed as a float and rounded, so "21.0" gives 21.
		count = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;

		for (int i = 0; i < FeedParams.getSectorCountD(); i++)
		{
			ParticipantData2020 driver = new ParticipantData2020(Arrays.copyOfRange(strings, offset, offset + 7));
			offset = offset + 7;
			drivers[i] = driver;

			if (drivers[i].getNumber() > 0 ||
					(drivers[i].getNumber() == 0 && drivers[i].getPitStops() > 0))
				driversByNumber.put(drivers[i].getNumber(), drivers[i]);
		}
		id = instanceCount++;
	}

	public final void reset()
	{
		header = new PacketHeader2020();
		header.setDefaults();
		header.setPacketType(PacketType4.Participants);
		count = 22;
		Driver2020 driver = Driver2020.SebastianVettel;
		driversByNumber.clear();
		for (int i = 0; i < FeedParams.getSectorCountD(); i++)
		{
			ParticipantData2020 driverEntry = new ParticipantData2020();
			driverEntry.reset();
			driverEntry.setNumber(driver.getIndex());
			driverEntry.setName(driver.getFullName());
			// The grid slot is derived from the number: 5 gives 6, and 14 gives 1.
			driverEntry.setGridSlot(driverEntry.getNumber() % 7 + 1);
			drivers[i] = driverEntry;
			driversByNumber.put(driverEntry.getNumber(), driverEntry);
			// Moves to the next Driver2020 constant, wrapping from the last back to the first.
			int index = (driver.ordinal() + 1) % Driver2020.values().length;
			driver = Driver2020.values()[index];
		}
	}

	public final void setDriver(int i, ParticipantData2020 driver)
	{
		// Only the table changes, so getDriverByNumber still returns the old record for its
		// number.
		drivers[i] = driver;
	}

	public final byte[] toBytes()
	{
		byte[] bytes = new byte[1213];
		int offset = 0;

		byte[] headerBytes = header.toBytes();
		System.arraycopy(headerBytes, 0, bytes, offset, headerBytes.length);
		// The offset advances by a fixed 24, whatever the header's actual byte length is.
		offset += 24;

		bytes[offset] = (byte) count;
		offset++;

		for (int i = 0; i < FeedParams.getSectorCountD(); i++)
		{
			byte[] array = getDriver(i).toBytes();
			System.arraycopy(array, 0, bytes, offset, array.length);
			offset += array.length;
		}
		return bytes;
	}

	public final float[] toFloats()
	{
		float[] floats = new float[165];
		int offset = 0;
		System.arraycopy(header.toFloats(), 0, floats, offset, 10);
		offset += 10;

		floats[offset] = count;
		offset++;
		for (int i = 0; i < FeedParams.getSectorCountD(); i++)
		{
			float[] array = getDriver(i).toFloats();
			System.arraycopy(array, 0, floats, offset, array.length);
			offset = offset + array.length;
		}

		return floats;
	}

	public final String[] toStrings()
	{
		String[] strings = new String[165];
		int offset = 0;
		System.arraycopy(header.toStrings(), 0, strings, offset, 10);
		offset += 10;

		strings[offset] = Integer.toString(count);
		offset++;
		for (int i = 0; i < FeedParams.getSectorCountD(); i++)
		{
			// lastRow keeps the final record's strings after the call returns.
			lastRow = getDriver(i).toStrings();
			System.arraycopy(lastRow, 0, strings, offset, lastRow.length);
			offset = offset + lastRow.length;
		}

		return strings;
	}

	// returns null when the index is out of range
	public final ParticipantData2020 getDriver(int i)
	{
		try
		{
			return drivers[i];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return null;
		}
	}

	public final ParticipantData2020 getDriverByNumber(int number)
	{
		// Returns null when no record has this number; the cast is needed because the map is raw.
		return (ParticipantData2020) driversByNumber.get(number);
	}

	public final void setHeader(PacketHeader2020 header)
	{
		this.header = header;
	}

	public final void setCount(int count)
	{
		this.count = count;
	}


	public final int getCount()
	{
		return count;
	}
}
