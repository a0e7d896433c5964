/*
 * Decodes one sector record from 11 bytes or from five strings into five integer fields. A
 * successful decode takes a serial number from a static counter; rejected input gets -1.
 */
package unnamed;

public final class SectorData {
   private static long nextSerial = 0L;
   private final long serial;
   int sector;
   int lapNumber;
   int lapTime;
   int pitLap;
   int flags;

   public SectorData() {
      this.serial = nextSerial++;
   }

   public SectorData(byte[] data) {
      if (data.length != 11) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + 11);
         }

         this.serial = -1L;
      } else {
         // Bytes 0 to 3 hold sector, then three unsigned 16-bit values sit at 4 to 5, 6 to 7 and 8
         // to 9, and the flags byte is at 10: 4 + 2 + 2 + 2 + 1 = 11.
         this.sector = (int)ByteCodec.packUnsigned32(data[0], data[1], data[2], data[3]);
         this.lapNumber = ByteCodec.packUnsignedShort(data[4], data[5]);
         this.lapTime = ByteCodec.packUnsignedShort(data[6], data[7]);
         this.pitLap = ByteCodec.packUnsignedShort(data[8], data[9]);
         this.flags = Byte.toUnsignedInt(data[10]);
         this.serial = nextSerial++;
      }

   }

   public SectorData(String[] values) {
      // The strings map to the fields in the same order as the bytes, and each one must parse as
      // an int or Integer.parseInt throws.
      if (values.length != 5) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong lenght of float[], was " + values.length + ", expected " + 5);
         }

         this.serial = -1L;
      } else {
         this.sector = Integer.parseInt(values[0]);
         this.lapNumber = Integer.parseInt(values[1]);
         this.lapTime = Integer.parseInt(values[2]);
         this.pitLap = Integer.parseInt(values[3]);
         this.flags = Integer.parseInt(values[4]);
         this.serial = nextSerial++;
      }

   }
}
