/*
 * Holds one car-setups packet: a PacketHeader2021 followed by one CarSetup2021 per slot of
 * FeedParams.getDefaultStride(). The byte and string constructors cut their input into consecutive
 * fixed-width slices for the header and the entries. toBytes writes them back in the same order,
 * and reset swaps in fresh entries with defaults applied. A static counter numbers built
 * instances, and rejected byte input gets id -1.
 */
package unnamed;

import java.util.Arrays;

/**
 * A 24-byte header (10 strings) followed by one 49-byte (22-string) CarSetup2021 per car slot.
 */
public final class CarSetupsPacket2021
{
	private static long instanceCount = 0;

   private final long instanceId;

   /**
    * 1102 = 24 + 22 × 49 and 494 = 10 + 22 × 22, which matches a layout of 22 slots.
    */
   private static int expectedByteLength = 1102;
   
   public static int expectedStringLength = 494;

   PacketHeader2021 header;
   CarSetup2021[] carSetupsData = new CarSetup2021[ FeedParams.getDefaultStride() ];
   
   
   public CarSetupsPacket2021()
   {
       this.header = new PacketHeader2021();
       this.header.setPacketType(PacketType6.CarSetups);

       for (int i = 0; i < this.carSetupsData.length; i++)
       {
           this.carSetupsData[i] = new CarSetup2021();
       }

       this.instanceId = CarSetupsPacket2021.instanceCount++;
   }

   public CarSetupsPacket2021(byte[] bytes)
   {
       // A wrong length throws in debug mode; otherwise the constructor stops with id -1 and
       // leaves the header null.
       if (bytes.length != CarSetupsPacket2021.expectedByteLength)
       {
           if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + expectedByteLength);
           else 
           {
               this.instanceId = -1L;
               return;
           }
       }

       int doneBytes = 0;

       this.header = new PacketHeader2021(Arrays.copyOfRange(bytes, 0, 24));
       doneBytes+=24;
       
       for (int i = 0; i < FeedParams.getDefaultStride(); i++)
       {
    	   CarSetup2021 thisCd = new CarSetup2021(Arrays.copyOfRange(bytes, doneBytes, doneBytes+49));
           doneBytes += 49;

           carSetupsData[i] = thisCd;
       }
 
       this.instanceId = CarSetupsPacket2021.instanceCount++;
   }

   /**
    * Slot i takes strings 10 + 22·i through 31 + 22·i; past the end of a short array,
    * Arrays.copyOfRange pads the slice with null.
    */
   public CarSetupsPacket2021(String[] strings)
   {
       int size = strings.length;

       int doneBytes = 0;

       this.header = new PacketHeader2021(Arrays.copyOfRange(strings, 0, 10));
       doneBytes+=10;
       
       for (int i = 0; i < FeedParams.getDefaultStride(); i++)
       {
    	   CarSetup2021 thisCd = new CarSetup2021(Arrays.copyOfRange(strings, doneBytes, doneBytes+22));
           doneBytes += 22;

           carSetupsData[ i ] = thisCd;
       }

       this.instanceId = CarSetupsPacket2021.instanceCount++;
   }
   
   public final byte[] toBytes()
   {
       byte[] out = new byte[CarSetupsPacket2021.expectedByteLength];
       
       System.arraycopy(header.toBytes(), 0, out, 0, header.toBytes().length);
       int doneBytes = 24;
       
       // Entries are packed back to back from byte 24, and each offset advances by that entry's
       // own byte length.
       for(int i=0;i<FeedParams.getDefaultStride();i++)
       {
    	   CarSetup2021 cs = carSetupsData[i];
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
   
   public final void reset()
   {
	   // Builds a new header and new entries, each with applyDefaults run, so references obtained
	   // earlier from getCarSetup keep their old values.
	   this.header = new PacketHeader2021();
	   this.header.reset();
       this.header.setPacketType(PacketType6.CarSetups);
	   
       for (int i = 0; i < FeedParams.getDefaultStride(); i++)
       {
    	   CarSetup2021 r = new CarSetup2021();
    	   r.applyDefaults();
           this.carSetupsData[ i ] = r;
       }
   }

   public final CarSetup2021 getCarSetup(int i)
   {
       // The bound comes from the stride, the same value that sized the array, so any index
       // outside 0 to stride-1 gives null.
       if(i < 0
               || i >= FeedParams.getDefaultStride())
       {
           return null;
       }
       else
       {
           return this.carSetupsData[i];
       }
   }

   public static final long getInstanceCount()
   {
	   return CarSetupsPacket2021.instanceCount;
   }
	
}
