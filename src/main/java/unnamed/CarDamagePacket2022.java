/*
 * Decodes and encodes a fixed-size car damage packet made of a header followed by one WheelStatus
 * block per slot, where the slot count comes from FeedParams.getSectorCountE(). The byte and
 * string constructors cut their input into a header slice and per-car slices, and each slice goes
 * to that element's own constructor. toBytes puts the pieces back together in the same order. Each
 * instance that is built successfully takes the next number from a shared static counter, and
 * rejected input gets -1.
 */
package unnamed;

import java.util.Arrays;

public final class CarDamagePacket2022 {
   private static long nextSerial = 0L;
   private final long serial;
   private static int packetLength = 948;
   public static int stringLength = 670;
   PacketHeader2022 header;
   /**
    * Sized once from getSectorCountE(), but the loops below call that method again instead of
    * using cars.length, so they rely on it returning the same count every time.
    */
   WheelStatus[] cars = new WheelStatus[FeedParams.getSectorCountE()];

   public CarDamagePacket2022() {
      this.header = new PacketHeader2022();
      this.header.setPacketType(PacketType7.CarDamage);

      for(int i = 0; i < this.cars.length; ++i) {
         this.cars[i] = new WheelStatus();
      }

      this.serial = nextSerial++;
   }

   public CarDamagePacket2022(byte[] data) {
      // With debug mode off, a wrong length is not thrown; the object stays with header null and
      // every car slot null.
      if (data.length != packetLength) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + packetLength);
         }

         this.serial = -1L;
      } else {
         int idx = 0;
         this.header = new PacketHeader2022(Arrays.copyOfRange(data, 0, 24));
         idx += 24;

         // The byte layout is a 24-byte header, then 42 bytes per car read back to back from
         // offset 24.
         for(int i = 0; i < FeedParams.getSectorCountE(); ++i) {
            WheelStatus element = new WheelStatus(Arrays.copyOfRange(data, idx, idx + 42));
            idx += 42;
            this.cars[i] = element;
         }

         this.serial = nextSerial++;
      }

   }

   public CarDamagePacket2022(String[] data) {
      if (data.length != stringLength) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + stringLength);
         }

         this.serial = -1L;
      } else {
         int idx = 0;
         this.header = new PacketHeader2022(Arrays.copyOfRange(data, 0, 10));
         idx += 10;

         for(int i = 0; i < FeedParams.getSectorCountE(); ++i) {
            WheelStatus element = new WheelStatus(Arrays.copyOfRange(data, idx, idx + 30));
            idx += 30;
            this.cars[i] = element;
         }

         this.serial = nextSerial++;
      }

   }

   public final byte[] toBytes() {
      byte[] bytes = new byte[packetLength];
      byte[] dst = this.header.toBytes();
      System.arraycopy(dst, 0, bytes, 0, dst.length);
      // Each car is written at a running offset that grows by that block's actual length, so the
      // header must yield exactly 24 bytes for the layout to line up.
      int idx = 24;

      for(int i = 0; i < FeedParams.getSectorCountE(); ++i) {
         dst = this.cars[i].toBytes();
         System.arraycopy(dst, 0, bytes, idx, dst.length);
         idx += dst.length;
      }

      return bytes;
   }

   @Override
   public final String toString() {
      return "EMPTY";
   }

   /**
    * New objects replace the old ones instead of being changed in place, so a WheelStatus taken
    * earlier from getCar keeps its old values.
    */
   public final void reset() {
      this.header = new PacketHeader2022();
      this.header.resetToDefaults();
      this.header.setPacketType(PacketType7.CarDamage);

      for(int i = 0; i < FeedParams.getSectorCountE(); ++i) {
         WheelStatus widgets = new WheelStatus();
         widgets.setDefaults();
         this.cars[i] = widgets;
      }

   }

   public final WheelStatus getCar(int idx) {
      if (idx >= 0 && idx < this.cars.length) {
         return this.cars[idx];
      } else {
         return null;
      }
   }

   public static final long getNextSerial() {
      return nextSerial;
   }
}
