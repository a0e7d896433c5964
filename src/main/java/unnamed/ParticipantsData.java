/*
 * Holds one participants packet: a header, a count and a fixed array of participant records, plus
 * a map from driver id to record. The three constructors build it empty, from the packed byte form
 * or from the string-cell form, and toBytes and toStrings write those same layouts back.
 * resetToDefaults refills it with sample drivers. Each accepted construction takes the next value
 * of a class-wide counter as its instance id.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ParticipantsData
{
	// Lengths of the byte-packed and the string forms.
	private static int byteLength = 25 + FeedParams.MAX_PARTICIPANTS * 56;
	/**
	 * String form: 10 header cells, one count cell, then 9 cells per participant. The byte length
	 * above is built the same way: 24 header bytes, one count byte, then 56 bytes per participant.
	 */
	public static final int stringLength = 11 + FeedParams.MAX_PARTICIPANTS * 9;

	/**
	 * Shared by every instance and advanced once per accepted construction; a rejected input does
	 * not advance it.
	 */
	private static long instanceCount = 0;
	private final long instanceId;

	private PacketHeader2021 header;
	private int participantCount;
	private final ParticipantData[] participants = new ParticipantData[FeedParams.MAX_PARTICIPANTS];
	/**
	 * Raw map keyed by driver id; a later put with the same id replaces the earlier record, so for
	 * duplicate ids the last slot wins.
	 */
	private HashMap participantsById = new HashMap();
	 
	public ParticipantsData()
	{
		header = new PacketHeader2021();
		header.setPacketType(PacketType6.Participants);
		participantCount = 0;
		for (int i = 0; i < FeedParams.getMaxParticipants(); i++)
		{
			this.participants[i] = new ParticipantData();
			this.participantsById.put(this.participants[i].getDriverId(), this.participants[i]);
		}
		this.instanceId = instanceCount++;
	}
	
	public ParticipantsData(byte[] bytes)
	{
		// A wrong length throws in debug mode; otherwise the object keeps instance id -1 with no
		// header and no records.
		if (bytes.length != byteLength)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be "+byteLength+" long, was "+bytes.length
					+ " type "+(bytes.length > 5 ? PacketType6.fromCode(bytes[5]) : "unknown"));
			}
			else
			{
				this.instanceId = -1;
				return;
			}
		}
		int start = 0;
		header = new PacketHeader2021(Arrays.copyOfRange(bytes,start,start+24));
		start += 24;
		// Masked so the count reads as 0..255 rather than as a signed byte.
		participantCount = bytes[start++] & 0xFF;
		for (int i = 0; i < FeedParams.getMaxParticipants(); i++)
		{
			ParticipantData p
				= new ParticipantData(Arrays.copyOfRange(bytes,start,start+56));
			start += 56;
			this.participants[i] = p;
			// Only a positive driver id, or id 0 with a positive race number, is mapped. Id 0 with
			// race number 5 is mapped under 0, while id 0 with race number 0 and any negative id
			// are left out.
			if (this.participants[i].getDriverId() > 0
				|| (this.participants[i].getDriverId() == 0 && this.participants[i].getRaceNumber() > 0))
			{
				this.participantsById.put(this.participants[i].getDriverId(), this.participants[i]);
			}
		}
		this.instanceId = instanceCount++;
	}

	public ParticipantsData(String[] cells)
	{
		if (cells.length != stringLength)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("String[] for " + this.getClass() + " should be "+stringLength+" long, was "+cells.length);
			}
			else
			{
				this.instanceId = -1;
				return;
			}
		}
		this.header = new PacketHeader2021(Arrays.copyOfRange(cells, 0, 10));
		// The count cell is parsed as a float and rounded, so "22.0" gives 22.
		this.participantCount = UnitConversions.roundToInt(Float.parseFloat(cells[10]));
		for (int i = 0; i < FeedParams.getMaxParticipants(); i++)
		{
			// Participant i takes cells 11+9i up to, not including, 11+9(i+1); participant 2 gets
			// cells 29 to 37.
			ParticipantData p = new ParticipantData(Arrays.copyOfRange(cells,
				11 + i * 9,
				11 + (i+1) * 9)
				);
			this.participants[i] = p;
			if (this.participants[i].getDriverId() > 0
				|| (this.participants[i].getDriverId() == 0 && this.participants[i].getRaceNumber() > 0))
			{
				this.participantsById.put(this.participants[i].getDriverId(), this.participants[i]);
			}
		}
		this.instanceId = instanceCount++;
	}

	public final void resetToDefaults()
	{
		this.header = new PacketHeader2021();
		this.header.reset();
		this.header.setPacketType(PacketType6.Participants);
		// The count is fixed at 22 whatever number of slots the loop below fills.
		this.participantCount = 22;
		Driver2021 p = Driver2021.SebastianVettel;
		this.participantsById.clear();
		for (int i = 0; i < FeedParams.getMaxParticipants(); i++)
		{
			ParticipantData part = new ParticipantData();
			part.reset();
			part.setDriverId(p.getNumericId());
			part.setName(p.getDisplayName());
			// Team id is driverId % 7 + 1, so 1..7 for non-negative ids; driver id 10 gives team
			// 4.
			part.setTeamId((part.getDriverId() % 7) + 1);
			// The id map is rebuilt here, so getParticipantById returns the default entries.
			this.participants[i] = part;
			this.participantsById.put(part.getDriverId(), part);
			// Steps to the next driver in declaration order, wrapping to the first after the last.
			p = Driver2021.values()[(p.ordinal()+1) % Driver2021.values().length];
		}
	}

	public final byte[] toBytes()
	{
		byte[] bytes = new byte[byteLength];
		byte[] b = header.toBytes();
		System.arraycopy(b, 0, bytes, 0, b.length);
		int start = 24;
		// The cast keeps only the low 8 bits, so a count above 255 wraps.
		bytes[start++] = (byte) participantCount;
		for (int i = 0; i < FeedParams.getMaxParticipants(); i++)
		{
			b = this.getParticipant(i).toBytes();
			System.arraycopy(b, 0, bytes, start, b.length);
			start += b.length;
		}
		return bytes;
	}

	public final String[] toStrings()
	{
		String[] cells = new String[stringLength];
		System.arraycopy(this.header.toStrings(),0,cells,0,10);
		cells[10] = Integer.toString(this.participantCount);
		for (int i = 0; i < FeedParams.getMaxParticipants(); i++)
		{
			// cachedStrings is reused as scratch; after the loop it holds the last participant's
			// cells.
			this.cachedStrings = this.getParticipant(i).toStrings();
			System.arraycopy(this.cachedStrings, 0, cells, 11 + i * 9, this.cachedStrings.length);
		}
		return cells;
	}
	
	private String[] cachedStrings;

	public final ParticipantData getParticipant(int i)
	{
		try
		{
			// Any index outside the array, negative included, returns null instead of throwing.
			return this.participants[i];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return null;
		}
	}

	public final ParticipantData getParticipantById(int id)
	{
    // Returns null when no record was mapped under this id, which includes the empty slots the
    // parsers skip.
    return (ParticipantData) participantsById.get(id);
	}

  /** @return the participant count */
	public final int getParticipantCount()
	{
		return this.participantCount;
	}

}
