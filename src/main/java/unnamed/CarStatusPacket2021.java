/*
 * Holds one car-status packet: a PacketHeader2021 plus one CarStatus2021 per slot of the feed
 * stride, with the expected lengths computed from FeedParams.defaultStride. The byte and string
 * constructors split their input into consecutive header and entry slices, and toBytes and
 * toStrings join the parts back in that order. reset installs fresh defaulted objects, and
 * randomize changes only each entry's flag code. Entries are reached through getCarStatus, which
 * substitutes slot 0 for an out-of-range index. A static counter numbers accepted instances, and
 * rejected input gets id -1.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Car Status Packet
 */
public final class CarStatusPacket2021
{

    /**
     * For a stride of 22 these give 24 + 1034 = 1058 bytes and 10 + 506 = 516 strings.
     */
    private static int expectedByteLength = 24 + FeedParams.defaultStride * 47;
    public final static int expectedStringLength = 10 + FeedParams.defaultStride * 23;


    private static long instanceCounter = 0;
    private final long instanceId;

    private PacketHeader2021 header;
    private final CarStatus2021[] carStatusData = new CarStatus2021[FeedParams.getDefaultStride()];

    public CarStatusPacket2021()
    {
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            this.carStatusData[i] = new CarStatus2021();
        }
        this.header = new PacketHeader2021();
        this.header.setPacketType(PacketType6.CarStatus);

        this.instanceId = CarStatusPacket2021.instanceCounter++;
    }

    public CarStatusPacket2021(byte[] bytes)
    {
        if (bytes.length != expectedByteLength)
        {
            // When the input has more than five bytes, the message reads byte 5 as a packet type
            // code, showing which packet arrived instead.
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + expectedByteLength + " long, was " + bytes.length + " type " + (bytes.length > 5 ? PacketType6.fromCode(bytes[5]) : "unknown"));
            else 
            {
                // Rejected input leaves header and entries null; toBytes and toStrings then give
                // empty arrays, and other calls on this instance fail.
                this.instanceId =  -1L;
                return;
            }
        }

        /* 1st. parse header */
        int doneBytes = 0;
        header = new PacketHeader2021(Arrays.copyOfRange(bytes, 0, 24));
        doneBytes += 24;

        // Slot i covers bytes 24 + 47·i up to 71 + 47·i; for example, slot 1 spans bytes 71 to
        // 117.
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            CarStatus2021 thisCar = new CarStatus2021(Arrays.copyOfRange(bytes, doneBytes, doneBytes + 47));
            doneBytes += 47;

            carStatusData[i] = thisCar;
        }

        this.instanceId = CarStatusPacket2021.instanceCounter++;
    }

    public CarStatusPacket2021(String[] strings)
    {

        if (strings.length != CarStatusPacket2021.expectedStringLength)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + expectedStringLength
                    + " long, was " + strings.length);
            else 
            {
                this.instanceId =  -1L;
                return;
            }
        }

        // The id is taken before parsing, so an exception thrown below still uses up a counter
        // value.
        this.instanceId = CarStatusPacket2021.instanceCounter++;

        int doneBytes = 0;

        this.header = new PacketHeader2021(Arrays.copyOfRange(strings, doneBytes, 10));
        doneBytes += 10;
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            CarStatus2021 thisCar = new CarStatus2021(Arrays.copyOfRange(strings, doneBytes, doneBytes + 23));
            doneBytes += 23;

            carStatusData[i] = thisCar;
        }
    }
    
    /**
     * Each packet has its own generator; it is used only by randomize.
     */
    private Random random = new Random();
    
    /**
     * Sets a random flag type code (0 to 8) on every car status.
     */
    public final void randomize()
    {
        for(int i=0;i<FeedParams.getDefaultStride();i++)
        {
        	getCarStatus(i).setFlagTypeCode(random.nextInt(9));
        }
    }

    public final void reset()
    {
        this.header = new PacketHeader2021();
        this.header.reset();
        this.header.setPacketType(PacketType6.CarStatus);

        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            CarStatus2021 r = new CarStatus2021();
            r.applyDefaults();
            this.carStatusData[i] = r;
        }

    }

    /**
     * toBytes reuses this field to hold one entry's bytes at a time, and after the call it still
     * refers to the last entry's array.
     */
    private byte[] carBytesBuffer;

    public final byte[] toBytes()
    {
        byte[] out = new byte[expectedByteLength];
        // A null header marks an instance built from rejected input, and such an instance
        // serialises to an empty array.
        if (this.header == null)
            return new byte[0];

        System.arraycopy(header.toBytes(), 0, out, 0, this.header.toBytes().length);
        int doneBytes = 24;
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
        	carBytesBuffer = getCarStatus(i).toBytes();
        	
            System.arraycopy(carBytesBuffer, 0,out, doneBytes, carBytesBuffer.length);
            doneBytes += carBytesBuffer.length;
        }
        return out;
    }

    private String[] carStringsBuffer;

    public final String[] toStrings()
    {
        String[] out = new String[CarStatusPacket2021.expectedStringLength];
        if (this.header == null)
            return new String[0];

        // The header fills strings 0 to 9, and slot i starts at 10 + 23·i; for example, slot 2
        // starts at 56.
        System.arraycopy(header.toStrings(), 0, out, 0, 10);
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
        	carStringsBuffer = getCarStatus(i).toStrings();
            System.arraycopy(carStringsBuffer, 0, out, 10 + (i * 23), carStringsBuffer.length);
        }

        return out;
    }

    public final PacketHeader2021 getHeader()
    {
        return header;
    }

    public final CarStatus2021 getCarStatus(int i)
    {
        try
        {
            // An index that is negative or too large is passed to logException, and slot 0 is
            // returned instead of the exception propagating.
            return carStatusData[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            RaceTelemetryHub.logException(e);
            return carStatusData[0];
        }
    }

    public static long getInstanceCount()
    {
        return CarStatusPacket2021.instanceCounter;
    }

}
