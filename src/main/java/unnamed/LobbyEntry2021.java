/*
 * Holds one participant's lobby entry: the AI-control value, team, nationality, name, race number
 * and visual tyre compound. It is read from a 53-byte block or from a six-string array. toStrings
 * writes the fields back as strings, and describe builds a one-line label from them. A static
 * counter numbers built instances, and rejected bytes get id -1.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LobbyEntry2021
{

	private static long instanceCount = 0;
	
	private final long instanceId;
	
	int aiControlled;

	int teamId;

	int nationalityCode;

	/**
	 * Name of participant in UTF-8 format, with null characters removed
	 */
	String driverName;

	int raceNumber;

	int visualTyreCompound;
	
	
	public LobbyEntry2021()
	{
		driverName = "?";
		this.instanceId = LobbyEntry2021.instanceCount++; 
	}

	/**
	 * Builds the object from the given {bytes} array, which must be 53 bytes long.
	 */
	public LobbyEntry2021(byte[] bytes)
	{
        if(bytes.length != 53)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + 53);
            else {
                instanceId = -1L;
                return;
            }
        }
		
		this.aiControlled = Byte.toUnsignedInt(bytes[0]);

		this.teamId = Byte.toUnsignedInt(bytes[1]);
		this.nationalityCode = Byte.toUnsignedInt(bytes[2]);
		// Bytes 3 to 50 hold the 48-byte name. Every NUL character is removed, not only the
		// trailing padding, so the text on either side of an embedded NUL is joined.
		this.driverName = new String(Arrays.copyOfRange(bytes, 3, 51), StandardCharsets.UTF_8);
		driverName = driverName.replaceAll("\0","");
		// Bytes 51 and 52 follow the name field.
		this.raceNumber = Byte.toUnsignedInt(bytes[51]);
		this.visualTyreCompound = Byte.toUnsignedInt(bytes[52]);

		this.instanceId = LobbyEntry2021.instanceCount++;
	}

	public LobbyEntry2021(String[] strings)
	{
		// Reads indexes 0 to 5 in the order toStrings writes them. An array with fewer than six
		// strings throws ArrayIndexOutOfBoundsException, and any extra strings are ignored.
		int size = strings.length;
		
		this.aiControlled = Integer.parseInt(strings[0]);
		this.teamId = Integer.parseInt(strings[1]);
		this.nationalityCode = Integer.parseInt(strings[2]);
		this.driverName = strings[3];
		this.raceNumber = Integer.parseInt(strings[4]);
		this.visualTyreCompound = Integer.parseInt(strings[5]);
		
		this.instanceId = LobbyEntry2021.instanceCount++;
	}
	
	public final String[] toStrings()
	{
	    String[] out = new String[6];

	    out[0] = Integer.toString(this.aiControlled);
	    
	    out[1] = Integer.toString(this.teamId);
	    out[2] = Integer.toString(this.nationalityCode);
	    out[3] = this.driverName;
	    out[4] = Integer.toString(this.raceNumber);
	    out[5] = Integer.toString(this.visualTyreCompound);
		
		return out;
	}

	/**
	 * Returns the driver name with nationality country code, tyre compound and team.
	 */
	public final String describe()
    {
        // The label has the shape name(country) -letter- team, with the tyre letter looked up
        // through ReadyStatus.
        return this.driverName
                + "("
                + Nationality4.fromCode(nationalityCode).getCountryCode()
                + ")"
                + " -"
                + ReadyStatus.fromCode(visualTyreCompound).getLetter()
                + "- "
                + TeamInfo.fromId(teamId);
    }

	@Override
	public final String toString()
    {
        return "EMPTY";
    }

	public final ReadyStatus getTyreCompound()
    {
        // Decoded through ReadyStatus, the same lookup that describe uses for the tyre letter.
        return ReadyStatus.fromCode(visualTyreCompound);
    }
	
}
