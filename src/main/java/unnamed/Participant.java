package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Participant
{
	private static long nextId = 0;
	private final long id;

	private int aiControlled;
	private int driverId;
	private int networkId;
	private int teamId;
	private int myTeam;
	private String name;

	public Participant()
	{
		name = "";
		id = nextId++;
	}

	public Participant(byte[] data)
	{
		if (data.length != 53)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 53 + " long, was " + data.length);
			}
			else
			{
				id = -1;
				return;
			}
		}

		aiControlled = Byte.toUnsignedInt(data[0]);
		driverId = Byte.toUnsignedInt(data[1]);
		networkId = Byte.toUnsignedInt(data[2]);
		teamId = Byte.toUnsignedInt(data[3]);
		myTeam = Byte.toUnsignedInt(data[4]);

		name = new String(Arrays.copyOfRange(data, 5, 53), StandardCharsets.UTF_8);
		name = name.replaceAll("\u0000", "");
		if (name.length() > 47)
		{
			name = name.substring(0, 47);
		}
		id = nextId++;
	}

	public Participant(String[] data)
	{
		if (data.length != 6)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("float[] for " + this.getClass() + " should be " + 6 + " long, was " + data.length);
			}
			else
			{
				id = -1;
				return;
			}
		}
		
		aiControlled = Integer.parseInt(data[0]);
		driverId = Integer.parseInt(data[1]);
		networkId = Integer.parseInt(data[2]);
		teamId = Integer.parseInt(data[3]);
		myTeam = Integer.parseInt(data[4]);
		name = data[5];
		id = nextId++;
	}

	public final void reset()
	{
		aiControlled = 0;
		driverId = 1;
		networkId = 2;
		teamId = 3;
		myTeam = 4;
		name = "DRIVER 666";
	}

	public final byte[] toBytes()
	{
		byte[] out = new byte[53];
		out[0] = (byte)aiControlled;
		out[1] = (byte)driverId;
		out[2] = (byte)networkId;
		out[3] = (byte)teamId;
		out[4] = (byte)myTeam;
		if (name.getBytes(StandardCharsets.UTF_8).length > 48)
		{
			System.arraycopy(name.getBytes(StandardCharsets.UTF_8), 0, out, 5, 48);
		}
		else
		{
			System.arraycopy(name.getBytes(StandardCharsets.UTF_8), 0, out, 5, name.getBytes(StandardCharsets.UTF_8).length);
		}
		return out;
	}

	public final float[] toFloats()
	{
		float[] out = new float[6];
		out[0] = (float)aiControlled;
		out[1] = (float)driverId;
		out[2] = (float)networkId;
		out[3] = (float)teamId;
		out[4] = (float)myTeam;
		return out;
	}

	public final String[] toStrings()
	{
		String[] out = new String[6];
		out[0] = Integer.toString(aiControlled);
		out[1] = Integer.toString(driverId);
		out[2] = Integer.toString(networkId);
		out[3] = Integer.toString(teamId);
		out[4] = Integer.toString(myTeam);
		out[5] = name;
		return out;
	}

	@Override
	public final String toString()
	{
		return "" + aiControlled + "  " + driverId + "  " + networkId + "  " + teamId + "  " + myTeam + " " + name;
	}

	public final int getAiControlled()
	{
		return aiControlled;
	}

	public final int getDriverId()
	{
		return driverId;
	}

	public final void setDriverId(int driverId)
	{
		this.driverId = driverId;
	}

	public final int getNetworkId()
	{
		return networkId;
	}

	public final int getTeamId()
	{
		return teamId;
	}

	public final int getMyTeam()
	{
		return myTeam;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
		if (name.length() > 47)
		{
			this.name = name.substring(0, 47);
		}
	}

	final String formatRow()
	{
		return this.teamId + ((this.teamId< 10)?"  ":" ") + this.name;
	}
}
