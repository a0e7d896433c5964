/*
 * Holds one packet made of a header and a fixed number of per car status records. It converts to
 * and from a flat byte or string array by taking the header first and then each car in index
 * order. Accepted constructions take the next id from a counter shared by all instances. A
 * wrong-length input throws in debug mode and otherwise leaves an instance with id -1.
 * fillTestData replaces the header and records with reset ones, and finishTestData then sets one
 * random code per car.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * F1 22 car status packet: a 24-byte PacketHeader2022 plus 47 bytes (23 strings) of CarStatus2022 per
 * car, 1058 bytes and 516 strings for a stride of 22.
 */
public final class CarStatusPacket2022
{
    private static int expectedByteLength = 24 + FeedParams.defaultStride * 47;
    public final static int expectedStringLength = 10 + FeedParams.defaultStride * 23;

    /**
     * Advanced only by accepted constructions; a rejected input gets id -1 and leaves the counter
     * unchanged.
     */
    private static long instanceCounter = 0;
    public static long getPacketCount() { return CarStatusPacket2022.instanceCounter; }
    private final long instanceId;

    private PacketHeader2022 header;
    /**
     * Every accepting constructor fills all slots. After a rejected input the slots stay null and
     * header stays null too.
     */
    private final CarStatus2022[] carStatusData = new CarStatus2022[FeedParams.getDefaultStride()];

    public CarStatusPacket2022()
    {
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            this.carStatusData[i] = new CarStatus2022();
        }
        this.header = new PacketHeader2022();
        this.header.setPacketType(PacketType7.CarStatus);

        this.instanceId = CarStatusPacket2022.instanceCounter++;
    }

    public CarStatusPacket2022(byte[] bytes)
    {
        if (bytes.length != expectedByteLength)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + expectedByteLength + " long, was " + bytes.length + " type " + (bytes.length > 5 ? PacketType7.fromCode(bytes[5]) : "unknown"));
            else
            {
                this.instanceId =  -1L;
                return;
            }
        }

        int doneBytes = 0;
        // The header takes bytes 0 to 23, and car i starts at 24 + i × 47, so car 2 reads bytes
        // 118 to 164.
        header = new PacketHeader2022(Arrays.copyOfRange(bytes, 0, 24));
        doneBytes += 24;

        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            carStatusData[i] = new CarStatus2022(Arrays.copyOfRange(bytes, doneBytes, doneBytes + 47));
            doneBytes += 47;
        }

        this.instanceId = CarStatusPacket2022.instanceCounter++;
    }

    public CarStatusPacket2022(String[] strings)
    {
        if (strings.length != CarStatusPacket2022.expectedStringLength)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + expectedStringLength
                    + " long, was " + strings.length);
            else
            {
                this.instanceId =  -1L;
                return;
            }
        }

        // Unlike the byte constructor, the id is taken before parsing, so a header or car parser
        // that throws still advances the counter.
        this.instanceId = CarStatusPacket2022.instanceCounter++;

        int doneBytes = 0;
        this.header = new PacketHeader2022(Arrays.copyOfRange(strings, doneBytes, 10));
        doneBytes += 10;
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            // Car i covers strings 10 + i × 23 up to but not including 33 + i × 23, so car 1 is
            // strings 33 to 55.
            carStatusData[i] = new CarStatus2022(Arrays.copyOfRange(strings, doneBytes, doneBytes + 23));
            doneBytes += 23;
        }
    }

    /**
     * Each packet has its own generator, and only finishTestData uses it.
     */
    private Random random = new Random();

    public final void fillTestData()
    {
        this.header = new PacketHeader2022();
        this.header.resetToDefaults();
        this.header.setPacketType(PacketType7.CarStatus);

        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            CarStatus2022 r = new CarStatus2022();
            r.reset();
            this.carStatusData[i] = r;
        }
    }

    /**
     * Sets a random code (0 to 8) at each car's byte 25, as CarStatusPacket2021.randomize does.
     */
    public final void finishTestData()
    {
        for(int i=0;i<FeedParams.getDefaultStride();i++)
        {
            getCarStatus(i).setSectorColorId(random.nextInt(9));
        }
    }

    public final byte[] toBytes()
    {
        byte[] out = new byte[expectedByteLength];

        System.arraycopy(header.toBytes(), 0, out, 0, 24);
        int doneBytes = 24;
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            // Offsets advance by each car's actual byte count. If the records add up to more than
            // the bytes allocated, arraycopy throws.
            byte[] carBytes = getCarStatus(i).toBytes();
            System.arraycopy(carBytes, 0, out, doneBytes, carBytes.length);
            doneBytes += carBytes.length;
        }
        return out;
    }

    public final String[] toStrings()
    {
        String[] out = new String[CarStatusPacket2022.expectedStringLength];
        // A packet built from a wrong-length buffer has no header and gives an empty array.
        if (header == null)
            return new String[0];

        System.arraycopy(header.toStringArray(), 0, out, 0, 10);
        for (int i = 0; i < FeedParams.getDefaultStride(); i++)
        {
            String[] carStrings = getCarStatus(i).toStrings();
            // Unlike toBytes, each car's slot is fixed at 10 + i × 23, so car 3 starts at 79
            // whatever the earlier cars returned. A car returning more than 23 strings overwrites
            // the start of the next car.
            System.arraycopy(carStrings, 0, out, 10 + (i * 23), carStrings.length);
        }

        return out;
    }

    public final PacketHeader2022 getHeader()
    {
        return header;
    }

    public final CarStatus2022 getCarStatus(int i)
    {
        // An out of range index, negative ones included, is logged and answered with car 0 instead
        // of throwing.
        try
        {
            return carStatusData[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            RaceTelemetryHub.logException(e);
            return carStatusData[0];
        }
    }


}
