/*
 * Holds one flag reading, a float distance and an integer flag code. It can be built from 5 bytes,
 * from two strings or from direct values, and written back to 5 bytes, while getFlag turns the
 * code into a MarshalFlag. Each instance built successfully takes the next number from a static
 * counter shared by the class. Input of the wrong length gets serial -1 without using up a number,
 * or throws in debug mode.
 */
package unnamed;

public final class FlagData2022 {
   private static long nextSerial = 0L;
   private final long serial;
   private float distance;
   private int flagCode;

   public FlagData2022() {
      this.serial = nextSerial++;
   }

   public FlagData2022(byte[] raw) {
      if (raw.length != 5) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 5 + " long, was " + raw.length);
         }

         // Distance and flag code stay zero here, so getFlag on this instance returns NO_FLAG.
         this.serial = -1L;
      } else {
         this.serial = nextSerial++;
         this.distance = ByteCodec.packFloat(raw[0], raw[1], raw[2], raw[3]);
         // Read without Byte.toUnsignedInt, so bytes 0x80..0xFF become negative codes, which
         // getFlag reports as UNKNOWN.
         this.flagCode = raw[4];
      }

   }

   public FlagData2022(String[] values) {
      if (values.length != 2) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("float[] for " + this.getClass() + " should be " + 2 + " long, was " + values.length);
         }

         this.serial = -1L;
      } else {
         this.serial = nextSerial++;
         this.distance = Float.parseFloat(values[0]);
         // The code is parsed as float text, so "2.0" is accepted where Integer.parseInt would
         // throw.
         this.flagCode = UnitConversions.roundToInt(Float.parseFloat(values[1]));
      }

   }

   /**
    * No range check is made, so any int code is stored and anything outside 0..4 reads as UNKNOWN.
    */
   public FlagData2022(float dist, int code) {
      this.serial = nextSerial++;
      this.distance = dist;
      this.flagCode = code;
   }

   /**
    * Five bytes: the float distance at 0..3 and the low 8 bits of flagCode at 4, matching the byte
    * constructor.
    */
   public final byte[] toBytes() {
      byte[] data = new byte[5];
      byte[] dst = ByteCodec.floatToBytes(this.distance);
      System.arraycopy(dst, 0, data, 0, dst.length);
      // For example, code 260 is written as 4, which reads back through the byte constructor as
      // RED.
      data[4] = (byte)this.flagCode;
      return data;
   }

   public final float getDistance() {
      return this.distance;
   }

   public final int getFlagCode() {
      return this.flagCode;
   }

   /**
    * Codes above 4 and negative codes both map to UNKNOWN.
    */
   public final MarshalFlag getFlag() {
      switch(this.flagCode) {
         case 0:
            return MarshalFlag.NO_FLAG;
         case 1:
            return MarshalFlag.GREEN;
         case 2:
            return MarshalFlag.BLUE;
         case 3:
            return MarshalFlag.YELLOW;
         case 4:
            return MarshalFlag.RED;
         default:
            return MarshalFlag.UNKNOWN;
      }
   }
}
