package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LobbyEntry2022 {
   private static long nextSerial = 0L;
   private final long serial;
   int position;
   int driverNumber;
   int nationality;
   String driverName;
   int lapsCompleted;
   int status;

   public LobbyEntry2022() {
      this.driverName = "?";
      this.serial = nextSerial++;
   }

   public LobbyEntry2022(byte[] data) {
      if (data.length != 53) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + 53);
         }

         this.serial = -1L;
      } else {
         this.position = Byte.toUnsignedInt(data[0]);
         this.driverNumber = Byte.toUnsignedInt(data[1]);
         this.nationality = Byte.toUnsignedInt(data[2]);
         this.driverName = new String(Arrays.copyOfRange(data, 3, 51), StandardCharsets.UTF_8);
         this.driverName = this.driverName.replaceAll("\u0000", "");
         this.lapsCompleted = Byte.toUnsignedInt(data[51]);
         this.status = Byte.toUnsignedInt(data[52]);
         this.serial = nextSerial++;
      }

   }

   public LobbyEntry2022(String[] values) {
      this.position = Integer.parseInt(values[0]);
      this.driverNumber = Integer.parseInt(values[1]);
      this.nationality = Integer.parseInt(values[2]);
      this.driverName = values[3];
      this.lapsCompleted = Integer.parseInt(values[4]);
      this.status = Integer.parseInt(values[5]);
      this.serial = nextSerial++;
   }

   public final String[] toStrings() {
      String[] result = new String[6];
      result[0] = Integer.toString(this.position);
      result[1] = Integer.toString(this.driverNumber);
      result[2] = Integer.toString(this.nationality);
      result[3] = this.driverName;
      result[4] = Integer.toString(this.lapsCompleted);
      result[5] = Integer.toString(this.status);
      return result;
   }

   public final String getDescription() {
      return this.driverName + "(" + Nationality5.fromId(this.nationality).getAbbreviation() + ") -" + ReadyStatus2022.fromValue(this.status).getShortCode() + "- " + Team5.fromId(this.driverNumber);
   }

   @Override
   public final String toString() {
      return "EMPTY";
   }

   public final ReadyStatus2022 getStatus() {
      return ReadyStatus2022.fromValue(this.status);
   }
}
