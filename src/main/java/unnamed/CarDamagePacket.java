/*
 * Holds one car-damage packet: a PacketHeader2021 followed by one CarDamage2021 per slot of
 * FeedParams.getDefaultStride(). An instance is built empty, from a fixed-length byte array or
 * from a fixed-length string array, and the parsing constructors hand consecutive fixed-width
 * slices to the header and entry constructors. toBytes writes the parts back in the same order,
 * and reset swaps in fresh defaulted objects. A static counter numbers accepted instances, and
 * rejected input gets id -1.
 */
package unnamed;

import java.util.Arrays;

/**
 * A 24-byte header (10 strings) followed by one 39-byte (27-string) CarDamage2021 per car slot.
 */
public final class CarDamagePacket
{
    private static long instanceCount = 0;

    private final long instanceId;

    /**
     * 882 = 24 + 22 × 39 and 604 = 10 + 22 × 27, so both lengths fit the layout only for 22 entry
     * slots.
     */
    private static int expectedByteLength = 882;
    public static int expectedStringLength = 604;

    PacketHeader2021 header;

    CarDamage2021[] carDamageData = new CarDamage2021[ FeedParams.getDefaultStride() ];


    public CarDamagePacket()
    {
        this.header = new PacketHeader2021();
        this.header.setPacketType(PacketType6.CarDamage);

        for (int i = 0; i < this.carDamageData.length; i++)
        {
            this.carDamageData[i] = new CarDamage2021();
        }
        this.instanceId = CarDamagePacket.instanceCount++;
    }

    public CarDamagePacket(byte[] bytes)
    {
        // A wrong length throws only in debug mode; otherwise the constructor returns with id -1,
        // a null header and an array of null entries.
        if (bytes.length != CarDamagePacket.expectedByteLength)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + CarDamagePacket.expectedByteLength);
            else {
                this.instanceId = -1L;
                return;
            }
        }

        int doneBytes = 0;

        this.header = new PacketHeader2021(Arrays.copyOfRange(bytes, 0, 24));
        doneBytes += 24;

        // Slot i is read from bytes 24 + 39·i up to 63 + 39·i; for example, slot 2 covers bytes
        // 102 to 140.
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            CarDamage2021 thisCd = new CarDamage2021(Arrays.copyOfRange(bytes, doneBytes, doneBytes + 39));
            doneBytes += 39;

            carDamageData[i] = thisCd;
        }

        this.instanceId = CarDamagePacket.instanceCount++;
    }

    public CarDamagePacket(String[] strings)
    {
        if (strings.length != CarDamagePacket.expectedStringLength)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong lenght of byte[], was " + strings.length + ", expected " + CarDamagePacket.expectedStringLength);
            else {
                this.instanceId = -1L;
                return;
            }
        }

        int doneBytes = 0;

        this.header = new PacketHeader2021(Arrays.copyOfRange(strings, 0, 10));
        doneBytes += 10;

        // Slot i takes strings 10 + 27·i through 36 + 27·i, so the 22nd slot ends exactly at 604.
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            CarDamage2021 thisCd = new CarDamage2021(Arrays.copyOfRange(strings, doneBytes, doneBytes + 27));
            doneBytes += 27;

            carDamageData[ i ] = thisCd;
        }

        this.instanceId = CarDamagePacket.instanceCount++;
    }

    public final byte[] toBytes()
    {
        byte[] out = new byte[CarDamagePacket.expectedByteLength];

        System.arraycopy(header.toBytes(), 0, out, 0, header.toBytes().length);
        int doneBytes = 24;

        // Each entry is written right after the previous one, and the offset advances by that
        // entry's own byte length.
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            CarDamage2021 cs = carDamageData[i];
            System.arraycopy(cs.toBytes(), 0, out, doneBytes, cs.toBytes().length);
            doneBytes += cs.toBytes().length;
        }

        return out;
    }

    @Override
    public final String toString()
    {
    	return "EMPTY";
    }
    
    /**
     * Installs new header and entry objects rather than changing the old ones, so entries obtained
     * earlier from getCarDamage keep their values; the instance id is unchanged.
     */
    public final void reset()
    {
    	this.header = new PacketHeader2021();
    	this.header.reset();
        this.header.setPacketType(PacketType6.CarDamage);
    	
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
        	CarDamage2021 r = new CarDamage2021();
        	r.resetDefaults();
            this.carDamageData[ i ] = r;
        }
    }

    public static final long getInstanceCount()
    {
        return CarDamagePacket.instanceCount;
    }

    public final CarDamage2021 getCarDamage(int i)
    {
        // An index that is negative or past the end gives null instead of an exception.
        if(i < 0 || i >= carDamageData.length)
            return null;
        else
            return carDamageData[i];
    }
}
