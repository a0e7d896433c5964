package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ParticipantData2020
{
	private final int maxNameLength = 48;
	private static long instanceCount = 0;
	private final long id;
	
	private int  position;
	private int  number = -1;
	private int  gridSlot;
	private int  pitStops;
	private int  points;
	private String name = "";
	private int  active;

	public ParticipantData2020()
	{
		this.name = "";

		id = instanceCount++;
	}

	
	public final void setValues(int position, int number, int gridSlot, int pitStops, int points, String name) 
	{
		this.position = position;
		this.number = number;
		this.gridSlot = gridSlot;
		this.pitStops = pitStops;
		this.points = points;
		this.name = name;
		this.active = 1;
	}

	public ParticipantData2020(byte[] bytes)
	{
		if (bytes.length != 54)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("bytes[] for " + this.getClass() +
						" should be " + 54 + " long, was " + bytes.length);
			}

			this.id = -1L;
			return;
		}
		int offset = 0;

		position = Byte.toUnsignedInt(bytes[offset++]);
		number = Byte.toUnsignedInt(bytes[offset++]);
		gridSlot = Byte.toUnsignedInt(bytes[offset++]);
		pitStops = Byte.toUnsignedInt(bytes[offset++]);
		points = Byte.toUnsignedInt(bytes[offset++]);
		name = new String(Arrays.copyOfRange(bytes, offset, offset + maxNameLength), StandardCharsets.UTF_8);
		name = name.replaceAll("\u0000", "");
		offset += maxNameLength;
		if (name.length() > maxNameLength)
			name = name.substring(0, maxNameLength - 1);
			
		active = Byte.toUnsignedInt(bytes[offset++]);

		id = instanceCount++;
	}

	public ParticipantData2020(String[] strings)
	{
		if (strings.length != 7)
		{
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("String[] for " + this.getClass() +
					" should be " + 7
						+ " long, was " + strings.length);

			id = -1L;
			return;
		}
		int offset = 0;
		
		position = Integer.parseInt(strings[offset++]);
		number = Integer.parseInt(strings[offset++]);
		gridSlot = Integer.parseInt(strings[offset++]);
		pitStops = Integer.parseInt(strings[offset++]);
		points = Integer.parseInt(strings[offset++]);
		name = strings[offset++];
		active = Integer.parseInt(strings[offset++]);

		id = instanceCount++;
	}

	public final void reset()
	{
		position = 0;
		number = 1;
		gridSlot = 2;
		pitStops = 3;
		points = 4;
		name = "DRIVER 666";
		active = 1;
	}

	public final byte[] toBytes()
	{
		int offset = 0;

		byte[] bytes = new byte[54];
		bytes[offset++] = (byte) position;
		bytes[offset++] = (byte) number;
		bytes[offset++] = (byte) gridSlot;
		bytes[offset++] = (byte) pitStops;
		bytes[offset++] = (byte) points;
		try
		{
			if (name.getBytes(StandardCharsets.UTF_8).length > maxNameLength)
				System.arraycopy(name.getBytes(StandardCharsets.UTF_8), 0, bytes, offset, maxNameLength);
			else 
				System.arraycopy(name.getBytes(StandardCharsets.UTF_8), 0, bytes, offset, name.getBytes(StandardCharsets.UTF_8).length);
		}
		catch (NullPointerException e)
		{
			System.arraycopy("".getBytes(StandardCharsets.UTF_8), 0, bytes, offset, 0);
		}
		offset += maxNameLength;
		bytes[offset++] = (byte) active;

		return bytes;
	}

	public final float[] toFloats()
	{
		float[] floats = new float[7];
		floats[0] = position;
		floats[1] = number;
		floats[2] = gridSlot;
		floats[3] = pitStops;
		floats[4] = points;
		floats[5] = 666.0f; // name
		floats[6] = active;

		return floats;
	}

	public final String[] toStrings()
	{
		String[] strings = new String[7];
		int offset = 0;

		strings[offset++] = Integer.toString(position);
		strings[offset++] = Integer.toString(number);
		strings[offset++] = Integer.toString(gridSlot);
		strings[offset++] = Integer.toString(pitStops);
		strings[offset++] = Integer.toString(points);
		strings[offset++] = name.replaceAll("", "");
		strings[offset++] = Integer.toString(active);

		return strings;
	}
	
	public final String describe()
	{
		return "" + position + "  " + number + "  " + gridSlot + "  " + pitStops + "  " + points + " !" + name + "! " + active;
	}

	public final String describeShort()
	{
		return "" + pitStops + " " + name;
	}

	public final String describePadded()
	{
		return pitStops + (pitStops < 10 ? "  " : " ") + name;
	}

	public final int getPosition()
	{
		return position;
	}

	public final int getNumber()
	{
		return number;
	}

	public final void setNumber(int number)
	{
		this.number = number;
	}

	public final int getGridSlot()
	{
		return gridSlot;
	}

	public final void setGridSlot(int gridSlot)
	{
		this.gridSlot = gridSlot;
	}

	public final int getPitStops()
	{
		return pitStops;
	}

	public final int getPoints()
	{
		return points;
	}

	public final String getName()
	{
		try
		{
			return name;
		} 
		catch (NullPointerException e) {
			return "<EMPTY>";
		}
	}

	public final int getActive()
	{
		return active;
	}

	public final boolean isActive()
	{
		if (active == 1)
			return true;

		return false;
	}

	public final void setName(String name)
	{
		this.name = name;
		if (name.length() > maxNameLength - 1)
			this.name = name.substring(0, maxNameLength - 1);
	}
}
