/*
 * Builds, parses and serialises the car setups packet. The byte and string constructors slice the
 * input into a header and one fixed-size chunk per car, and decoding is delegated to
 * PacketHeader2022 and CarSetup2022. toBytes writes the chunks back at the same offsets.
 * expectedByteLength comes from the FeedParams.defaultStride field, while the array and the loops
 * use getDefaultStride(), so the two must agree for the offsets to line up. Only the byte
 * constructor checks the input length.
 */
package unnamed;

import java.util.Arrays;

/**
 * A 24-byte PacketHeader2022 (10 strings) followed by one 49-byte (22-string) CarSetup2022 per car slot.
 */
public final class CarSetupsPacket2022
{
   private static long instanceCount = 0;
   public static long getPacketCount() { return CarSetupsPacket2022.instanceCount; }

   private final long instanceId;

   /**
    * 1102 = 24 + 22 * 49 and 494 = 10 + 22 * 22.
    */
   private static int expectedByteLength = 24 + FeedParams.defaultStride * 49;

   public static int stringCount = 10 + FeedParams.defaultStride * 22;

   PacketHeader2022 header;
   CarSetup2022[] setups = new CarSetup2022[ FeedParams.getDefaultStride() ];

   public CarSetupsPacket2022()
   {
       this.header = new PacketHeader2022();
       this.header.setPacketType(PacketType7.CarSetups);

       for (int i = 0; i < this.setups.length; i++)
       {
           this.setups[i] = new CarSetup2022();
       }

       this.instanceId = CarSetupsPacket2022.instanceCount++;
   }

   public CarSetupsPacket2022(byte[] bytes)
   {
       if (bytes.length != CarSetupsPacket2022.expectedByteLength)
       {
           if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + expectedByteLength);
           else
           {
               // Header and setups stay null here, so toBytes on this instance throws
               // NullPointerException, and the instance counter is not advanced.
               this.instanceId = -1L;
               return;
           }
       }

       int doneBytes = 0;

       this.header = new PacketHeader2022(Arrays.copyOfRange(bytes, 0, 24));
       doneBytes+=24;

       for (int i = 0; i < FeedParams.getDefaultStride(); i++)
       {
           setups[i] = new CarSetup2022(Arrays.copyOfRange(bytes, doneBytes, doneBytes+49));
           doneBytes += 49;
       }

       this.instanceId = CarSetupsPacket2022.instanceCount++;
   }

   public CarSetupsPacket2022(String[] strings)
   {
       int doneBytes = 0;

       // There is no length check: any strings beyond 10 + stride * 22 are ignored.
       this.header = new PacketHeader2022(Arrays.copyOfRange(strings, 0, 10));
       doneBytes+=10;

       for (int i = 0; i < FeedParams.getDefaultStride(); i++)
       {
           setups[i] = new CarSetup2022(Arrays.copyOfRange(strings, doneBytes, doneBytes+22));
           doneBytes += 22;
       }

       this.instanceId = CarSetupsPacket2022.instanceCount++;
   }

   public final byte[] toBytes()
   {
       byte[] out = new byte[CarSetupsPacket2022.expectedByteLength];

       // Exactly 24 header bytes are copied, so each setup starts at offset 24 + 49i: 24, 73, 122
       // and so on.
       System.arraycopy(header.toBytes(), 0, out, 0, 24);
       int doneBytes = 24;

       for(int i=0;i<FeedParams.getDefaultStride();i++)
       {
           byte[] cs = setups[i].toBytes();
           System.arraycopy(cs, 0, out, doneBytes, cs.length);
           doneBytes += cs.length;
       }

       return out;
   }

   public final void fillTestData()
   {
       this.header = new PacketHeader2022();
       this.header.resetToDefaults();
       this.header.setPacketType(PacketType7.CarSetups);

       for (int i = 0; i < FeedParams.getDefaultStride(); i++)
       {
           CarSetup2022 r = new CarSetup2022();
           // reset fills each field with its 1-based position, 1 to 22, so a test packet has
           // recognisable values.
           r.reset();
           this.setups[ i ] = r;
       }
   }

   /**
    * Indices that are negative or at least the stride return null instead of throwing.
    */
   public final CarSetup2022 getCarSetup(int i)
   {
       if(i < 0 || i >= FeedParams.getDefaultStride())
       {
           return null;
       }
       return this.setups[i];
   }


}
