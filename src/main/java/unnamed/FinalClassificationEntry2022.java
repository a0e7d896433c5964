/*
 * Holds one fixed-width record of eleven scalar readings plus three arrays of eight values, and
 * converts it to and from a 45-byte array and a 35-string array. Both layouts keep the same order:
 * six single values, the session time, the pit loss double, three more single values, then the A,
 * B and C arrays. The idx counters carry the position past the scalars so the array loops start in
 * the right place. reset fills every field with fixed sample values.
 */
package unnamed;

import java.util.Arrays;

public final class FinalClassificationEntry2022 {
   private static long nextSerial = 0L;
   private final long serial;
   private int engineCode;
   private int ambientTemp;
   private int trackTemp;
   private int weather;
   private int airPressure;
   private int humidity;
   private int sessionTime;
   private double pitLoss;
   private int tyreCompound;
   private int fuelMix;
   private int pitLimiter;
   /**
    * toBytes stores each entry of these arrays in one byte, so only values 0 to 255 come back
    * unchanged after a byte round trip.
    */
   private int[] sectorTimesA = new int[8];
   private int[] sectorTimesB = new int[8];
   private int[] sectorTimesC = new int[8];

   public FinalClassificationEntry2022() {
      this.serial = nextSerial++;
   }

   public FinalClassificationEntry2022(byte[] bytes) {
      // A wrong length throws only in debug mode; otherwise the fields keep their zero defaults
      // and serial is -1.
      if (bytes.length != 45) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + 45);
         }

         this.serial = -1L;
      } else {
         int idx = 0;
         ++idx;
         this.engineCode = Byte.toUnsignedInt(bytes[0]);
         ++idx;
         this.ambientTemp = Byte.toUnsignedInt(bytes[1]);
         ++idx;
         this.trackTemp = Byte.toUnsignedInt(bytes[2]);
         ++idx;
         this.weather = Byte.toUnsignedInt(bytes[3]);
         ++idx;
         this.airPressure = Byte.toUnsignedInt(bytes[4]);
         ++idx;
         this.humidity = Byte.toUnsignedInt(bytes[5]);
         // Bytes 6 to 9 hold the session time and bytes 10 to 17 hold the pit loss double, both
         // decoded through ByteCodec.
         this.sessionTime = (int)ByteCodec.packUnsigned32(bytes[6], bytes[7], bytes[8], bytes[9]);
         idx += 4;
         this.pitLoss = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 10, 18));
         idx += 8;
         ++idx;
         this.tyreCompound = Byte.toUnsignedInt(bytes[18]);
         ++idx;
         this.fuelMix = Byte.toUnsignedInt(bytes[19]);
         ++idx;
         this.pitLimiter = Byte.toUnsignedInt(bytes[20]);

         // idx is 21 here (six single bytes, then 4, then 8, then three more), so the arrays fill
         // bytes 21 to 28, 29 to 36 and 37 to 44, ending exactly at the 45th byte.
         int i;
         for(i = 0; i < 8; ++i) {
            this.sectorTimesA[i] = Byte.toUnsignedInt(bytes[idx++]);
         }

         for(i = 0; i < 8; ++i) {
            this.sectorTimesB[i] = Byte.toUnsignedInt(bytes[idx++]);
         }

         for(i = 0; i < 8; ++i) {
            this.sectorTimesC[i] = Byte.toUnsignedInt(bytes[idx++]);
         }

         this.serial = nextSerial++;
      }
   }

   /**
    * There is no length check here: fewer than 35 strings throws ArrayIndexOutOfBoundsException, a
    * non-numeric entry throws NumberFormatException, and any extra strings are ignored.
    */
   public FinalClassificationEntry2022(String[] strings) {
      int idx = 0;
      ++idx;
      this.engineCode = Integer.parseInt(strings[0]);
      ++idx;
      this.ambientTemp = Integer.parseInt(strings[1]);
      ++idx;
      this.trackTemp = Integer.parseInt(strings[2]);
      ++idx;
      this.weather = Integer.parseInt(strings[3]);
      ++idx;
      this.airPressure = Integer.parseInt(strings[4]);
      ++idx;
      this.humidity = Integer.parseInt(strings[5]);
      ++idx;
      this.sessionTime = Integer.parseInt(strings[6]);
      ++idx;
      this.pitLoss = Double.parseDouble(strings[7]);
      ++idx;
      this.tyreCompound = Integer.parseInt(strings[8]);
      ++idx;
      this.fuelMix = Integer.parseInt(strings[9]);
      ++idx;
      this.pitLimiter = Integer.parseInt(strings[10]);

      int i;
      // idx is 11 here, so the arrays are read from strings 11 to 18, 19 to 26 and 27 to 34.
      for(i = 0; i < 8; ++i) {
         this.sectorTimesA[i] = Integer.parseInt(strings[idx++]);
      }

      for(i = 0; i < 8; ++i) {
         this.sectorTimesB[i] = Integer.parseInt(strings[idx++]);
      }

      for(i = 0; i < 8; ++i) {
         this.sectorTimesC[i] = Integer.parseInt(strings[idx++]);
      }

      this.serial = nextSerial++;
   }

   public final byte[] toBytes() {
      byte[] data = new byte[45];
      data[0] = (byte)this.engineCode;
      data[1] = (byte)this.ambientTemp;
      data[2] = (byte)this.trackTemp;
      data[3] = (byte)this.weather;
      data[4] = (byte)this.airPressure;
      data[5] = (byte)this.humidity;
      byte[] dst = ByteCodec.intToBytes(this.sessionTime);
      System.arraycopy(dst, 0, data, 6, dst.length);
      dst = ByteCodec.doubleToBytes(this.pitLoss);
      System.arraycopy(dst, 0, data, 10, dst.length);
      // The scalars go at fixed offsets; idx starts at 18 and is moved to 21 before the array
      // loops, which matches the byte constructor.
      int idx = 18;
      ++idx;
      data[18] = (byte)this.tyreCompound;
      ++idx;
      data[19] = (byte)this.fuelMix;
      ++idx;
      data[20] = (byte)this.pitLimiter;

      int i;
      for(i = 0; i < 8; ++i) {
         data[idx++] = (byte)this.sectorTimesA[i];
      }

      for(i = 0; i < 8; ++i) {
         data[idx++] = (byte)this.sectorTimesB[i];
      }

      for(i = 0; i < 8; ++i) {
         data[idx++] = (byte)this.sectorTimesC[i];
      }

      return data;
   }

   public final String[] toStrings() {
      // 11 scalars plus 3 × 8 array entries give the 35 slots that the string constructor reads.
      String[] result = new String[35];
      int idx = 0;
      ++idx;
      result[0] = Integer.toString(this.engineCode);
      ++idx;
      result[1] = Integer.toString(this.ambientTemp);
      ++idx;
      result[2] = Integer.toString(this.trackTemp);
      ++idx;
      result[3] = Integer.toString(this.weather);
      ++idx;
      result[4] = Integer.toString(this.airPressure);
      ++idx;
      result[5] = Integer.toString(this.humidity);
      ++idx;
      result[6] = Integer.toString(this.sessionTime);
      ++idx;
      result[7] = Double.toString(this.pitLoss);
      ++idx;
      result[8] = Integer.toString(this.tyreCompound);
      ++idx;
      result[9] = Integer.toString(this.fuelMix);
      ++idx;
      result[10] = Integer.toString(this.pitLimiter);

      int i;
      for(i = 0; i < 8; ++i) {
         result[idx++] = Integer.toString(this.sectorTimesA[i]);
      }

      for(i = 0; i < 8; ++i) {
         result[idx++] = Integer.toString(this.sectorTimesB[i]);
      }

      for(i = 0; i < 8; ++i) {
         result[idx++] = Integer.toString(this.sectorTimesC[i]);
      }

      return result;
   }

   @Override
   public final String toString() {
      return "EMPTY";
   }

   /**
    * idx reaches 11 before the loops, so sectorTimesA becomes 21 to 28, sectorTimesB becomes 39 to
    * 46 (20 + 19 to 26) and sectorTimesC becomes 57 to 64 (30 + 27 to 34).
    */
   public final void reset() {
      int idx = 0;
      ++idx;
      this.engineCode = 0;
      ++idx;
      this.ambientTemp = 1;
      ++idx;
      this.trackTemp = 2;
      ++idx;
      this.weather = 3;
      ++idx;
      this.airPressure = 4;
      this.humidity = 3;
      ++idx;
      this.sessionTime = 3434321;
      ++idx;
      this.pitLoss = 293.34284377575;
      ++idx;
      ++idx;
      this.tyreCompound = 8;
      ++idx;
      this.fuelMix = 9;
      this.pitLimiter = 4;
      ++idx;

      int i;
      for(i = 0; i < 8; ++i) {
         this.sectorTimesA[i] = 10 + idx++;
      }

      for(i = 0; i < 8; ++i) {
         this.sectorTimesB[i] = 20 + idx++;
      }

      for(i = 0; i < 8; ++i) {
         this.sectorTimesC[i] = 30 + idx++;
      }

   }

   public final int getEngineCode() {
      return this.engineCode;
   }
}
