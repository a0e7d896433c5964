/*
 * Stores one flag event as a time in seconds and an integer flag code. The values come from a
 * 5-byte form, a 2-string form or direct arguments, and toBytes writes them back as 5 bytes.
 * getFlag maps the code to a MarshalFlag. A static counter numbers instances, and rejected input
 * gets id -1.
 */
package unnamed;

public final class FlagEvent
{
    private static long instanceCounter = 0;
    private final long instanceId;

    private float timeSeconds;
    private int flagCode;

    public FlagEvent()
    {
        instanceId = instanceCounter++;
    }

    public FlagEvent(byte[] bytes)
    {
        if (bytes.length != 5)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 5 + " long, was " + bytes.length);
            else {
                instanceId = -1L;
                return;
            }
        }

        this.instanceId = FlagEvent.instanceCounter++;

        // Bytes 0 to 3 hold the time as a float. Byte 4 is cast as signed, so 0xFF becomes -1, and
        // toBytes writes back the same low 8 bits.
        this.timeSeconds = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);
        this.flagCode = (int) bytes[4];
    }

    public FlagEvent(String[] strings)
    {
        if (strings.length != 2)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("float[] for " + this.getClass() + " should be " + 2 + " long, was " + strings.length);
            else {
                instanceId = -1L;
                return;
            }
        }

        this.instanceId = FlagEvent.instanceCounter++;

        this.timeSeconds = Float.parseFloat(strings[0]);
        // The code is parsed as a float and then rounded, so both "3" and "3.0" give 3.
        this.flagCode = UnitConversions.roundToInt(Float.parseFloat(strings[1]));
    }

    /**
     * @param timeS time of the event
     * @param flagCode Encoded Flag code. @see MarshalFlag
     */
    public FlagEvent(float timeS, int flagCode)
    {
        this.instanceId = FlagEvent.instanceCounter++;

        this.timeSeconds = timeS;
        this.flagCode = flagCode;
    }

    public final byte[] toBytes()
    {
        byte[] out = new byte[5];

        System.arraycopy(ByteCodec.floatToBytes(timeSeconds), 0, out, 0, ByteCodec.floatToBytes(timeSeconds).length);
        out[4] = (byte) flagCode;

        return out;
    }

    public final float getTimeSeconds()
    {
        return this.timeSeconds;
    }

    public final int getFlagCode()
    {
        return this.flagCode;
    }

    public final MarshalFlag getFlag()
    {
        // Code 0 means no flag, 1 green, 2 blue, 3 yellow and 4 red; any other code, such as -1
        // from a 0xFF byte, maps to UNKNOWN.
        switch (flagCode)
        {
            case 4: return MarshalFlag.RED;

            case 3: return MarshalFlag.YELLOW;

            case 1: return MarshalFlag.GREEN;

            case 0: return MarshalFlag.NO_FLAG;

            case 2: return MarshalFlag.BLUE;

            default: return MarshalFlag.UNKNOWN;
        }
    }
}
