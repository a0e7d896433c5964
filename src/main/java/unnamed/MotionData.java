/*
 * Holds one motion frame: a packet header, one pose block per car, and a trailer of thirty floats.
 * The trailer holds four-wheel pressures, temperatures, wears, speeds and angles, then position,
 * velocity, three acceleration values and throttle. A frame can be built blank, decoded from a
 * 1464-byte buffer, or decoded from a 436-value string array. toBytes and toStrings write the same
 * fields in the order the constructors read them. The trailer is always walked rear-left,
 * rear-right, front-left, front-right, with each value stored at its Wheel.getFeedIndex() slot. A
 * static counter shared by every instance supplies serials.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class MotionData
{
   /** Number of string values, not bytes */
   public static final int SIZE = 436;
   
   /**
    * Next serial to hand out. Successful constructors copy it into serial and then advance it.
    * getIdCounter reads it back.
    */
   private static long nextId = 0L;
   
   /**
    * Assigned once per construction. It is -1 for a wrong-length string array outside debug mode.
    * A 10- or 2000-byte buffer takes the current counter value without consuming it.
    */
   private final long serial;
   
   private PacketHeader2022 header;
   /**
    * Sized from FeedParams.getCarCount() when the instance is created, so getCar and every loop
    * are bounded by that count. The decoders' fixed trailer offsets assume 22 blocks: 24 + 22 × 60
    * = 1344 and 10 + 22 × 18 = 406.
    */
   private final VehiclePose[] cars = new VehiclePose[FeedParams.getCarCount()];
   
   /**
    * Each per-wheel array holds four values indexed by Wheel.getFeedIndex() rather than by the
    * order in which the trailer is read.
    */
   private final float[] pressures  = new float[4];
   private final float[] temperatures = new float[4];
   private final float[] wears  = new float[4];
   private final float[] speeds  = new float[4]; // wheel speeds
   private final float[] angles = new float[4];
   
   private float posX;
   private float posY;
   private float posZ;
   private float velX;
   private float velY;
   private float velZ;
   private float accelX;
   private float accelY;
   private float accelZ;
   private float throttle;
   
   /** Byte offset of the per-wheel and motion floats behind the car blocks */
   private static final int TRAILER_OFFSET = 1344;
   
   
   /**
    * Builds a blank frame with a fresh header tagged Motion and a new pose per car. The thirty
    * trailer floats keep Java's default 0.0f until reset or a decoder fills them.
    */
   public MotionData()
   {
      header = new PacketHeader2022();
      header.setPacketType(PacketType7.Motion);
      for (int i = 0; i < FeedParams.getCarCount(); i++)
         cars[i] = new VehiclePose();
      serial = nextId++;
   }
   
   
   public MotionData(byte[] bytes)
   {
      // 1464 = 24-byte header + 22 × 60-byte car blocks + 120-byte trailer (30 floats of 4 bytes
      // each).
      final int expectedSize = 1464;
      
      if (bytes.length != expectedSize)
      {
         // Buffers of 10 or 2000 bytes are tested before debug mode, so they never throw. They
         // keep the current counter as serial without advancing it, and they leave header and
         // every car slot null.
         if (bytes.length == 10 || bytes.length == 2000)
         {
            serial = nextId;
         }
         else if (RaceTelemetryHub.isDebugMode())
         {
            // The packet type is looked up from byte 5 only when the buffer is long enough to
            // contain it. Otherwise the message says unknown.
            throw new IllegalArgumentException("bytes[] for " + this.getClass()
               + " should be " + expectedSize + " long, was "
               + bytes.length
               + " type " + (bytes.length > 5 ? PacketType7.fromCode(bytes[5]) : "unknown")
            );
         }
         else serial = nextId++;
         // Every early return leaves header null and the cars array unfilled, which is what the
         // null check in toStrings detects.
         return;
      }
      
      int bi = 0; // byte index
      
      // The header owns bytes 0 to 23. Each car then takes the next 60 bytes, so car i starts at
      // 24 + 60 × i; for example, car 2 starts at byte 144.
      header = new PacketHeader2022(Arrays.copyOfRange(bytes, 0, 24));
      bi += 24;
      
      for (int i = 0; i < FeedParams.getCarCount(); i++)
      {
         cars[i] = new VehiclePose(Arrays.copyOfRange(
               bytes, bi, bi + 60
            ));
         bi += 60;
      }
      
      // The trailer is read from the fixed offset 1344, not from where the car loop stopped.
      // Copying 120 bytes from there ends exactly at byte 1464. bytes is replaced by this slice,
      // so bi restarts at 0.
      bytes = Arrays.copyOfRange(bytes, TRAILER_OFFSET, TRAILER_OFFSET + 20*6);
      bi = 0;
      
      // Java evaluates arguments left to right, so each packFloat call consumes four consecutive
      // bytes in ascending order. The thirty calls together consume all 120 trailer bytes.
      pressures[Wheel.REAR_LEFT    .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      pressures[Wheel.REAR_RIGHT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      pressures[Wheel.FRONT_LEFT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      pressures[Wheel.FRONT_RIGHT  .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      temperatures[Wheel.REAR_LEFT    .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      temperatures[Wheel.REAR_RIGHT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      temperatures[Wheel.FRONT_LEFT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      temperatures[Wheel.FRONT_RIGHT  .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      wears[Wheel.REAR_LEFT    .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      wears[Wheel.REAR_RIGHT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      wears[Wheel.FRONT_LEFT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      wears[Wheel.FRONT_RIGHT  .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      speeds[Wheel.REAR_LEFT    .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      speeds[Wheel.REAR_RIGHT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      speeds[Wheel.FRONT_LEFT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      speeds[Wheel.FRONT_RIGHT  .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      angles[Wheel.REAR_LEFT    .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      angles[Wheel.REAR_RIGHT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      angles[Wheel.FRONT_LEFT   .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      angles[Wheel.FRONT_RIGHT  .getFeedIndex()] = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      posX = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      posY = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      posZ = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      velX = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      velY = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      velZ = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      accelX = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      accelY = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      accelZ = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      throttle = ByteCodec.packFloat(bytes[bi++], bytes[bi++], bytes[bi++], bytes[bi++]);
      
      // The counter advances only after every field has decoded. An exception thrown above leaves
      // it unchanged.
      serial = nextId++;
   }
   
   
   public MotionData(String[] strings)
   {
      if (strings.length != SIZE)
      {
         if (RaceTelemetryHub.isDebugMode())
         {
            throw new IllegalArgumentException("String[] for "
                  + this.getClass() + " should be " + SIZE + " long, was "
               + strings.length
               );
         }
         else
         {
            // Outside debug mode a wrong-length array yields serial -1 and a null header, with
            // nothing else filled.
            serial = -1L;
            return;
         }
      }
      
      int i = 0;
      
      // The layout is 10 header values, then 18 per car from index 10. Car c therefore starts at
      // 10 + 18 × c; for example, car 3 starts at index 64.
      header = new PacketHeader2022(Arrays.copyOfRange(strings, 0, 10));
      i += 10;
      
      for (int c = 0; c < FeedParams.getCarCount(); c++)
      {
         cars[c] = new VehiclePose(Arrays.copyOfRange(
               strings, i, i + 18
            ));
            
         i += 18;
      }
      
      // The trailer values sit at the fixed indices 406 to 435. These thirty values are read in
      // the same order as the byte trailer.
      strings = Arrays.copyOfRange(strings, 406, 436);
      i = 0;
      
      // A non-numeric entry makes Float.parseFloat throw NumberFormatException. That exception
      // leaves the constructor before the counter advances.
      pressures[Wheel.REAR_LEFT    .getFeedIndex()] = Float.parseFloat(strings[i++]);
      pressures[Wheel.REAR_RIGHT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      pressures[Wheel.FRONT_LEFT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      pressures[Wheel.FRONT_RIGHT  .getFeedIndex()] = Float.parseFloat(strings[i++]);
      temperatures[Wheel.REAR_LEFT    .getFeedIndex()] = Float.parseFloat(strings[i++]);
      temperatures[Wheel.REAR_RIGHT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      temperatures[Wheel.FRONT_LEFT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      temperatures[Wheel.FRONT_RIGHT  .getFeedIndex()] = Float.parseFloat(strings[i++]);
      wears[Wheel.REAR_LEFT    .getFeedIndex()] = Float.parseFloat(strings[i++]);
      wears[Wheel.REAR_RIGHT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      wears[Wheel.FRONT_LEFT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      wears[Wheel.FRONT_RIGHT  .getFeedIndex()] = Float.parseFloat(strings[i++]);
      speeds[Wheel.REAR_LEFT    .getFeedIndex()] = Float.parseFloat(strings[i++]);
      speeds[Wheel.REAR_RIGHT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      speeds[Wheel.FRONT_LEFT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      speeds[Wheel.FRONT_RIGHT  .getFeedIndex()] = Float.parseFloat(strings[i++]);
      angles[Wheel.REAR_LEFT    .getFeedIndex()] = Float.parseFloat(strings[i++]);
      angles[Wheel.REAR_RIGHT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      angles[Wheel.FRONT_LEFT   .getFeedIndex()] = Float.parseFloat(strings[i++]);
      angles[Wheel.FRONT_RIGHT  .getFeedIndex()] = Float.parseFloat(strings[i++]);
      posX = Float.parseFloat(strings[i++]);
      posY = Float.parseFloat(strings[i++]);
      posZ = Float.parseFloat(strings[i++]);
      velX = Float.parseFloat(strings[i++]);
      velY = Float.parseFloat(strings[i++]);
      velZ = Float.parseFloat(strings[i++]);
      accelX = Float.parseFloat(strings[i++]);
      accelY = Float.parseFloat(strings[i++]);
      accelZ = Float.parseFloat(strings[i++]);
      throttle = Float.parseFloat(strings[i++]);
      
      serial = nextId++;
   }
   
   
   /**
    * An unseeded generator owned by each instance, used only by randomize.
    */
   private Random random = new Random();
   /**
    * Scatters each car's pose: x and z are uniform in [-200, 200), y in [-10, 10), and both speed
    * values in [-3, 3). nextFloat() returns [0, 1), so a draw of 0.75 gives x = 0.75 × 400 − 200 =
    * 100. The header and trailer are left untouched.
    */
   public final void randomize()
   {
      for (int i = 0; i < FeedParams.getCarCount(); i++)
      {
         getCar(i).setPosX(random.nextFloat() * 400f - 200f);
         getCar(i).setPosY(random.nextFloat() * 20f - 10f);
         getCar(i).setPosZ(random.nextFloat() * 400f - 200f);
         
         getCar(i).setSpeedA(random.nextFloat() * 6f - 3f);
         getCar(i).setSpeedB(random.nextFloat() * 6f - 3f);
      }
   }
   
   
   /**
    * Replaces the header and every car with fresh objects, and runs the header through
    * resetToDefaults, unlike the no-argument constructor. It then fills the thirty trailer floats
    * with their position in the trailer order, from 2 for rear-right pressure to 30 for throttle.
    * Rear-left pressure is the exception, getting 9,999,999.
    */
   public final void reset()
   {
      header = new PacketHeader2022();
      header.resetToDefaults();
      header.setPacketType(PacketType7.Motion);
      for (int i = 0; i < FeedParams.getCarCount(); i++)
      {
         cars[i] = new VehiclePose();
         getCar(i).reset();
      }
      
      pressures[Wheel.REAR_LEFT    .getFeedIndex()] = 9_999_999f;
      pressures[Wheel.REAR_RIGHT   .getFeedIndex()] = 2f;
      pressures[Wheel.FRONT_LEFT   .getFeedIndex()] = 3f;
      pressures[Wheel.FRONT_RIGHT  .getFeedIndex()] = 4f;
      temperatures[Wheel.REAR_LEFT    .getFeedIndex()] = 5f;
      temperatures[Wheel.REAR_RIGHT   .getFeedIndex()] = 6f;
      temperatures[Wheel.FRONT_LEFT   .getFeedIndex()] = 7f;
      temperatures[Wheel.FRONT_RIGHT  .getFeedIndex()] = 8f;
      wears[Wheel.REAR_LEFT    .getFeedIndex()] = 9f;
      wears[Wheel.REAR_RIGHT   .getFeedIndex()] = 10f;
      wears[Wheel.FRONT_LEFT   .getFeedIndex()] = 11f;
      wears[Wheel.FRONT_RIGHT  .getFeedIndex()] = 12f;
      speeds[Wheel.REAR_LEFT    .getFeedIndex()] = 13f;
      speeds[Wheel.REAR_RIGHT   .getFeedIndex()] = 14f;
      speeds[Wheel.FRONT_LEFT   .getFeedIndex()] = 15f;
      speeds[Wheel.FRONT_RIGHT  .getFeedIndex()] = 16f;
      angles[Wheel.REAR_LEFT    .getFeedIndex()] = 17f;
      angles[Wheel.REAR_RIGHT   .getFeedIndex()] = 18f;
      angles[Wheel.FRONT_LEFT   .getFeedIndex()] = 19f;
      angles[Wheel.FRONT_RIGHT  .getFeedIndex()] = 20f;
      posX = 21f;
      posY = 22f;
      posZ = 23f;
      velX = 24f;
      velY = 25f;
      velZ = 26f;
      accelX = 27f;
      accelY = 28f;
      accelZ = 29f;
      throttle = 30f;
   }
   
   
   /**
    * Encodes the frame in the order the byte constructor reads it: header at byte 0, car blocks in
    * sequence, then the thirty trailer floats. Here the trailer starts wherever the car blocks
    * end. The output therefore lines up with the decoder's offset of 1344 only when getCarCount()
    * is 22 and every car block is 60 bytes.
    */
   public final byte[] toBytes()
   {
      final int size = 1464;
      int bi = 0; // byte index
      
      byte[] bytes = new byte[size];
      
      // header.toBytes() is built twice, once for the data and once for its length. bi then
      // advances by a fixed 24 whatever that length is.
      System.arraycopy(header.toBytes(), 0, bytes, bi, header.toBytes().length);
      bi += 24;
      
      for (int i = 0; i < FeedParams.getCarCount(); i++)
      {
         byte[] source;
         // Each car block advances bi by the length its toBytes returns, not by a fixed 60.
         System.arraycopy(source = getCar(i).toBytes(), 0, bytes, bi, source.length);
         bi += source.length;
      }
      
      byte[] source;
      // Each float goes through ByteCodec.floatToBytes and bi moves by the returned length. Thirty
      // 4-byte results fill 120 bytes, ending at 1464 when the car blocks total 1320.
      System.arraycopy(source = ByteCodec.floatToBytes(pressures[Wheel.REAR_LEFT    .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(pressures[Wheel.REAR_RIGHT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(pressures[Wheel.FRONT_LEFT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(pressures[Wheel.FRONT_RIGHT  .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(temperatures[Wheel.REAR_LEFT    .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(temperatures[Wheel.REAR_RIGHT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(temperatures[Wheel.FRONT_LEFT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(temperatures[Wheel.FRONT_RIGHT  .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(wears[Wheel.REAR_LEFT    .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(wears[Wheel.REAR_RIGHT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(wears[Wheel.FRONT_LEFT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(wears[Wheel.FRONT_RIGHT  .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(speeds[Wheel.REAR_LEFT    .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(speeds[Wheel.REAR_RIGHT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(speeds[Wheel.FRONT_LEFT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(speeds[Wheel.FRONT_RIGHT  .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(angles[Wheel.REAR_LEFT    .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(angles[Wheel.REAR_RIGHT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(angles[Wheel.FRONT_LEFT   .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(angles[Wheel.FRONT_RIGHT  .getFeedIndex()]),
            0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(posX), 0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(posY), 0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(posZ), 0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(velX), 0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(velY), 0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(velZ), 0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(accelX), 0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(accelY), 0, bytes, bi, source.length);
      bi += source.length;
      System.arraycopy(source = ByteCodec.floatToBytes(accelZ), 0, bytes, bi, source.length);
      bi += source.length;
      // This is the final write, so bi is not advanced after it.
      System.arraycopy(source = ByteCodec.floatToBytes(throttle), 0, bytes, bi, source.length);
      
      return bytes;
   }
   
   
   /**
    * Scratch reference written by toStrings. It holds the last car's string array during the loop,
    * then the trailer array.
    */
   private String[] cache;
   /**
    * Produces the 436-value layout that the string constructor reads. A frame with a null header,
    * as left by a rejected input, returns an empty array instead. Callers should therefore check
    * the length before indexing.
    */
   public final String[] toStrings()
   {
      final String[] strings = new String[SIZE];
      
      if (header == null)
         return new String[0];
      
      // Exactly 10 header values are copied. Car c lands at 10 + 18 × c and the trailer at the
      // fixed index 406. When fewer than 22 cars are configured, the slots between the last car
      // and index 406 stay null.
      System.arraycopy(header.toStringArray(), 0, strings, 0, 10);
      
      for (int c = 0; c < FeedParams.getCarCount(); c++)
      {
         cache = getCar(c).toStrings();
         System.arraycopy(cache, 0, strings, 10 + c * 18, cache.length);
      }
      
      // The trailer array is built in the same wheel order as both decoders. Its 30 entries fill
      // indices 406 to 435.
      System.arraycopy(
            cache = new String[] {
                  Float.toString(pressures[Wheel.REAR_LEFT    .getFeedIndex()]),
                  Float.toString(pressures[Wheel.REAR_RIGHT   .getFeedIndex()]),
                  Float.toString(pressures[Wheel.FRONT_LEFT   .getFeedIndex()]),
                  Float.toString(pressures[Wheel.FRONT_RIGHT  .getFeedIndex()]),
                  Float.toString(temperatures[Wheel.REAR_LEFT    .getFeedIndex()]),
                  Float.toString(temperatures[Wheel.REAR_RIGHT   .getFeedIndex()]),
                  Float.toString(temperatures[Wheel.FRONT_LEFT   .getFeedIndex()]),
                  Float.toString(temperatures[Wheel.FRONT_RIGHT  .getFeedIndex()]),
                  Float.toString(wears[Wheel.REAR_LEFT    .getFeedIndex()]),
                  Float.toString(wears[Wheel.REAR_RIGHT   .getFeedIndex()]),
                  Float.toString(wears[Wheel.FRONT_LEFT   .getFeedIndex()]),
                  Float.toString(wears[Wheel.FRONT_RIGHT  .getFeedIndex()]),
                  Float.toString(this.speeds[Wheel.REAR_LEFT    .getFeedIndex()]),
                  Float.toString(this.speeds[Wheel.REAR_RIGHT   .getFeedIndex()]),
                  Float.toString(this.speeds[Wheel.FRONT_LEFT   .getFeedIndex()]),
                  Float.toString(this.speeds[Wheel.FRONT_RIGHT  .getFeedIndex()]),
                  Float.toString(angles[Wheel.REAR_LEFT    .getFeedIndex()]),
                  Float.toString(angles[Wheel.REAR_RIGHT   .getFeedIndex()]),
                  Float.toString(angles[Wheel.FRONT_LEFT   .getFeedIndex()]),
                  Float.toString(angles[Wheel.FRONT_RIGHT  .getFeedIndex()]),
                  Float.toString(posX),
                  Float.toString(posY),
                  Float.toString(posZ),
                  Float.toString(velX),
                  Float.toString(velY),
                  Float.toString(velZ),
                  Float.toString(accelX),
                  Float.toString(accelY),
                  Float.toString(accelZ),
                  Float.toString(throttle)
            }, 0, strings, 406, cache.length);
      
      return strings;
   }
   
   
   /**
    * Returns null for any negative or too-large index instead of throwing, so callers must handle
    * a null result.
    */
   public final VehiclePose getCar(int index)
   {
      return index >= 0 && index < cars.length ? cars[index] : null;
   }
   
   
   public final float getPressure(Wheel wheel)
   {
      return pressures[wheel.getFeedIndex()];
   }
   
   public final float getTemperature(Wheel wheel)
   {
      return temperatures[wheel.getFeedIndex()];
   }
   
   public final float getWear(Wheel wheel)
   {
      return wears[wheel.getFeedIndex()];
   }
   
   public final float getSpeed(Wheel wheel)
   {
      return speeds[wheel.getFeedIndex()];
   }
   
   /** Returns speed in km/h */
   public final float getSpeedKmh(Wheel wheel)
   {
      // Multiplies by 3.6, the factor from metres per second to km/h, so a stored 25 gives 90.
      return speeds[wheel.getFeedIndex()] * 3.6f;
   }
   
   public final float getAngle(Wheel wheel)
   {
      return angles[wheel.getFeedIndex()];
   }
   
   public final float getPosX()
   {
      return posX;
   }
   
   public final float getPosY()
   {
      return posY;
   }
   
   public final float getPosZ()
   {
      return posZ;
   }
   
   public final float getVelX()
   {
      return velX;
   }
   
   public final float getVelY()
   {
      return velY;
   }
   
   public final float getVelZ()
   {
      return velZ;
   }
   
   public final float getThrottle()
   {
      return throttle;
   }
   public final float getAngularAccelerationX()
   {
      return accelX;
   }
   public final float getAngularAccelerationY()
   {
      return accelY;
   }
   public final float getAngularAccelerationZ()
   {
      return accelZ;
   }
   
   /**
    * Only player indices 0 to 21 reach the cars array; any other index returns 0.0. The result is
    * the player car's getYaw() value widened to double.
    */
   public final double getCurrentLapTime()
   {
      if (header.getPlayerCarIndex() < 0 || header.getPlayerCarIndex() >= 22)
         return 0.0;
      return cars[header.getPlayerCarIndex()].getYaw();
   }
   
   public final double getHeading()
   {
      // Math.atan2(posX, posZ) gives the angle from the +Z axis towards +X in radians, within [-π,
      // π]. For example, posX = 1 and posZ = 0 give π/2, and both zero give 0.
      return Math.atan2(posX, posZ);
   }
   
   /**
    * Returns the next serial to be issued, which equals the number of serials consumed so far.
    */
   public static long getIdCounter()
   {
      return nextId;
   }
}
