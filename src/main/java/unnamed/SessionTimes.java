/*
 * Holds session timing values, read either from an 11-byte block or from five strings, with a
 * static counter numbering accepted instances and id -1 for rejected input.
 */
package unnamed;

public final class SessionTimes
{

    private static long instanceCount = 0;

    private final long instanceId;

	int sessionTimeMs;
	int bestLapMs;

	int bestSector1Ms;
	int bestSector2Ms;

	int playerIndex;

    public SessionTimes()
    {
        this.instanceId = SessionTimes.instanceCount++;
    }

	public SessionTimes(byte[] bytes)
	{
        if(bytes.length != 11)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + 11);
            else {
                instanceId = -1L;
                return;
            }
        }
		
		// Bytes 0 to 3 hold the session time. Bytes 4–5, 6–7 and 8–9 are 16-bit, so the best lap
		// and the two sectors are limited to 0 to 65535 ms. Byte 10 holds the player index.
		this.sessionTimeMs = (int) ByteCodec.packUnsigned32(bytes[0], bytes[1],bytes[2],bytes[3] );
		this.bestLapMs = ByteCodec.packUnsignedShort(bytes[4],bytes[5]);
		
		this.bestSector1Ms = ByteCodec.packUnsignedShort(bytes[6], bytes[7]);
		this.bestSector2Ms = ByteCodec.packUnsignedShort(bytes[8], bytes[9]);
		
		this.playerIndex = Byte.toUnsignedInt(bytes[10]);

        this.instanceId = SessionTimes.instanceCount++;
	}

	public SessionTimes(String[] strings)
	{
		if(strings.length != 5)
		{
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong lenght of float[], was " + strings.length + ", expected " + 5);
            else {
                this.instanceId =  -1L;
                return;
            }
		}
		
		// The strings follow the byte field order, and each must be a plain integer for
		// Integer.parseInt.
		sessionTimeMs = Integer.parseInt(strings[0]);
		bestLapMs = Integer.parseInt(strings[1]);
		bestSector1Ms = Integer.parseInt(strings[2]);
		bestSector2Ms = Integer.parseInt(strings[3]);
		playerIndex = Integer.parseInt(strings[4]);

        this.instanceId = SessionTimes.instanceCount++;
	}
}
