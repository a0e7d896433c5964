/*
 * Holds the participants frame: a header, a leader index and one DriverData per car. It is decoded
 * from a 1257-byte buffer or a 209-value string array, and toBytes and toStrings encode it back in
 * the same layout. Alongside the 22-slot array, a map keyed by team id serves getDriverById. The
 * decoders add a driver to that map only when its team id is positive, or zero with a positive
 * nationality. A later driver with the same team id replaces an earlier one.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ParticipantsPacket2022 {
   private static long nextId = 0L;
   
   private final long serial;
   
   private PacketHeader2022 header;
   private int leaderIndex;
   /**
    * Fixed at 22 slots while the loops run to FeedParams.getCarCount(). Slots past that count stay
    * null.
    */
   private final DriverData[] drivers = new DriverData[22];
   
   /**
    * Raw map from team id to DriverData. getDriverById casts its entries back to DriverData.
    */
   private HashMap driversById = new HashMap();
   
   public ParticipantsPacket2022()
   {
      header = new PacketHeader2022();
      header.setPacketType(PacketType7.Participants);
      leaderIndex = 0;
      for (int i = 0; i < FeedParams.getCarCount(); i ++)
      {
         drivers[i] = new DriverData();
         driversById.put(drivers[i].getTeamId(), drivers[i]);
      }
      serial = nextId++;
   }
   
   
   public ParticipantsPacket2022(byte[] bytes)
   {
      // 1257 = 24-byte header + 1 leader byte + 22 × 56-byte driver blocks.
      if (bytes.length != 1257)
      {
         if (RaceTelemetryHub.isDebugMode())
         {
            throw new IllegalArgumentException("bytes[] for " + this.getClass()
               + " should be " + 1257 + " long, was "
               + bytes.length
               + " type " + (bytes.length > 5 ? PacketType7.fromCode(bytes[5]) : "unknown")
               );
         }
         else
         {
            // Outside debug mode, serial -1 and a null header mark the rejected buffer.
            serial = -1L;
            return;
         }
      }
      
      int bi = 0; // byte index
      
      header = new PacketHeader2022(Arrays.copyOfRange(bytes, 0, 24));
      bi += 24;
      
      // Read as unsigned, so the leader index ranges from 0 to 255.
      leaderIndex = Byte.toUnsignedInt(bytes[bi]);
      bi++;
      
      for (int i = 0; i < FeedParams.getCarCount(); i ++)
      {
         DriverData driver = new DriverData(Arrays.copyOfRange(bytes, bi, bi + 56));
         bi += 56;
         drivers[i] = driver;
         if (drivers[i].getTeamId() > 0 || (drivers[i].getTeamId() == 0 && drivers[i].getNationality() > 0))
            driversById.put(drivers[i].getTeamId(), drivers[i]);
      }
      serial = nextId++;
   }
   
   
   public ParticipantsPacket2022(String[] strings)
   {
      if (strings.length != 209)
      {
         if (RaceTelemetryHub.isDebugMode())
         {
            throw new IllegalArgumentException("String[] for " + this.getClass()
            + " should be " + 209
                  + " long, was "
                  + strings.length
                  );
         }
         else
         {
            serial = -1L;
            return;
         }
      }
      
      int i = 0;
      
      header = new PacketHeader2022(Arrays.copyOfRange(strings, 0, 10));
      i += 10;
      
      // Parsed as a float and then rounded, so both "3" and "3.0" give 3.
      leaderIndex = UnitConversions.roundToInt(Float.parseFloat(strings[i++]));
      
      for (int c = 0; c < FeedParams.getCarCount(); c++)
      {
         DriverData driver = new DriverData(
               Arrays.copyOfRange(strings, i, i + 9)
            );
         drivers[c] = driver;
         i += 9;
         if (drivers[c].getTeamId() > 0 || (drivers[c].getTeamId() == 0 && drivers[c].getNationality() > 0))
            driversById.put(drivers[c].getTeamId(), drivers[c]);
      }
      
      serial = nextId++;
   }
   
   
   public final void reset()
   {
      header = new PacketHeader2022();
      header.resetToDefaults();
      header.setPacketType(PacketType7.Participants);
      leaderIndex = 22;
      Driver5 slot = Driver5.SebastianVettel;
      // Cleared first so that entries from a decoded frame do not survive the reset.
      driversById.clear();
      for (int i = 0; i < FeedParams.getCarCount(); i ++)
      {
         DriverData driver = new DriverData();
         driver.reset();
         driver.setTeamId(slot.getId());
         driver.setDriverName(slot.getName());
         // teamId % 7 + 1 maps non-negative ids into 1 to 7; for example, team id 9 gives 3.
         driver.setDriverId(driver.getTeamId() % 7 + 1);
         drivers[i] = driver;
         driversById.put(driver.getTeamId(), driver);
         // Steps through Driver5 in declaration order and wraps to the first after the last.
         slot = Driver5.values()[(slot.ordinal() + 1) % Driver5.values().length];
      }
   }
   
   
   public final byte[] toBytes()
   {
      final int size = 1257;
      int bi = 0; // byte index
      
      byte[] bytes = new byte[size];
      
      byte[] header;
      System.arraycopy(header = this.header.toBytes(), 0, bytes, bi, header.length);
      // The header is assumed to fill 24 bytes. The leader goes at byte 24 and the drivers follow
      // from byte 25.
      bi += 24;
      
      // The cast keeps the low 8 bits, which matches the unsigned read in the byte constructor for
      // values 0 to 255.
      bytes[bi] = (byte)leaderIndex;
      bi++;
      
      for (int i = 0; i < FeedParams.getCarCount(); i++)
      {
         byte[] source;
         System.arraycopy(source = getDriver(i).toBytes(), 0, bytes, bi, source.length);
         bi += source.length;
      }
      
      return bytes;
   }
   
   
   private String[] lastFields;
   public final String[] toStrings()
   {
      final String[] strings = new String[209];
      
      System.arraycopy(header.toStringArray(), 0, strings, 0, 10);
      
      strings[10] = Integer.toString(leaderIndex);
      
      for (int c = 0; c < FeedParams.getCarCount(); c++)
      {
         lastFields = getDriver(c).toStrings();
         // Driver c lands at 11 + 9 × c; for example, driver 2 starts at index 29.
         System.arraycopy(lastFields, 0, strings, 11 + c * 9, lastFields.length);
      }
      
      return strings;
   }
   
   
   /**
    * A negative or too-large index returns null through the caught exception. A slot past
    * getCarCount() also returns null, because it was never filled.
    */
   public final DriverData getDriver(int index)
   {
      try
      {
         return drivers[index];
      }
      catch(ArrayIndexOutOfBoundsException ex)
      {
         return null;
      }
   }
   
   
   public final DriverData getDriverById(int teamId)
   {
      // Returns null when no driver was mapped to that team id.
      Object all = driversById.get(teamId);
      return (DriverData)all;
   }
   
   
   public final int getLeaderIndex()
   {
      return leaderIndex;
   }
}
