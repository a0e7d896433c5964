/*
 * Describes one car entry (ids, team name, race number, cup, nationality, ballast) together with
 * up to five driver records, and converts it to and from a byte packet and a split string packet.
 * The byte parser walks variable-length fields by reading each length prefix first, then slices
 * out each driver's bytes for DriverEntry to parse. toBytes sizes its buffer the same way before
 * writing the fields back in identical order. The first driver is also kept as mainDriver. Unknown
 * type codes, or driver counts outside 0..5 in the string form, throw in debug mode and otherwise
 * leave instanceId at -1.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

/**
 * A class that represents all information 
 * regarding car and its entry list data. 
 * 
 * Include info on: car, drivers.
 *
 */
public final class EntryListCar {
   static private long instanceCount = 0;
   final private long instanceId; 

   @SuppressWarnings("unused")
   private int type;

   private int carId;

   private int carModelId;

   private String teamName;

   private int raceNumber;

   /**
    * Starts at 4 for the parsing constructors; the no-arg constructor overrides it with -1.
    */
   private int cupCategory = 4;

   private int nationality;

   private int ballast;

   private int driverCount;

   /**
    * A field that we do not send via the protocol.
    */
   @SuppressWarnings("unused")
   private CarInfo carInfo;

   /**
    * Same object as drivers[0] whenever a driver was parsed; toBytes writes it apart from the
    * other drivers.
    */
   private DriverEntry mainDriver;

   /**
    * At most five drivers are stored; the byte parser stops and the string parser rejects beyond
    * that.
    */
   private DriverEntry drivers[] = new DriverEntry[5]; 

   /**
    * Placeholder entry with carId -3, cupCategory -1 and a fixed team name; mainDriver stays null.
    */
   public EntryListCar() {
      this.type = InboundMessageType.ENTRY_LIST_CAR.getTypeId();
      this.carId = -3;
      this.cupCategory = -1;
      this.teamName = "no team data";
      this.instanceId = instanceCount++;
   }

   /**
    * Byte layout after the type byte: carId (2), model (1), team name length (2) followed by its
    * UTF-8 bytes, race number (4), cup (1), nationality (1), ballast (2), driver count (1), then
    * the driver records back to back.
    */
   public EntryListCar(byte[] packetBytes) {
      int readIndex = 0;

      this.type = (int) packetBytes[readIndex++];
      if ((this.type != InboundMessageType.ENTRY_LIST_CAR.getTypeId()) && 
            (this.type != PacketType.BROADCAST_ENTRY_LIST_CAR.getPacketId())){
         if (RaceTelemetryHub.isDebugMode()) {         
            System.out.println(LocalTime.now()+" "+getClass().getSimpleName()+": wrong id for the packet");
            throw new IllegalArgumentException("Wrong type at "+getClass());
         }
         this.instanceId = -1l;
         return;
      }
      // Unlike the string constructor, the id is taken before the body is parsed, so a packet that
      // throws later still consumes a counter value.
      this.instanceId = instanceCount++;

      this.carId = ByteCodec.packUnsignedShort(packetBytes[readIndex++], packetBytes[readIndex++]);      
      this.carModelId = (int) packetBytes[readIndex++];      

      int teamNameLength = ByteCodec.packUnsignedShort(packetBytes[readIndex++], packetBytes[readIndex++]); 

      this.teamName = new String(Arrays.copyOfRange(packetBytes, readIndex, 
            readIndex + teamNameLength), StandardCharsets.UTF_8);
      readIndex += teamNameLength;

      this.raceNumber = (int) ByteCodec.packUnsigned32(packetBytes[readIndex++], packetBytes[readIndex++],
            packetBytes[readIndex++], packetBytes[readIndex++]);

      this.cupCategory = (int) packetBytes[readIndex++];

      this.nationality = (int) packetBytes[readIndex++];

      this.ballast = ByteCodec.packUnsignedShort(packetBytes[readIndex++], packetBytes[readIndex++]);

      this.driverCount = (int) packetBytes[readIndex++];

      // A driver record carries no overall length, so its size is derived from three length
      // prefixes. First name, surname and nickname are each a 2-byte length followed by that many
      // bytes, and 1+2 trailing bytes come last. With 3-byte first name, surname and nickname:
      // surnameLengthOffset = 2+3 = 5, fragment = 5+2+3 = 10, then 10+2+3+1+2 = 18 bytes.
      int nameLength = 
            ByteCodec.packUnsignedShort(packetBytes[readIndex], packetBytes[readIndex + 1]);

      int surnameLengthOffset =  //lastname length starts
            2 +      //name length, 2 bytes
            nameLength;

      int surnameLength = 
            ByteCodec.packUnsignedShort(packetBytes[readIndex + surnameLengthOffset], packetBytes[readIndex + surnameLengthOffset + 1]);

      int packetFragmentSize = surnameLengthOffset + 
            2 +      //surname length, 2 bytes
            surnameLength;   //nick length starts

      int nickLength = 
            ByteCodec.packUnsignedShort(packetBytes[readIndex + packetFragmentSize], packetBytes[readIndex + packetFragmentSize + 1]);

      packetFragmentSize += 2 +   //nick length, 2 bytes
            nickLength + 
            1 +
            2;                    //fields after the nick

      // DriverEntry receives only its own slice, so it parses from offset 0. The main driver is
      // read even when driverCount is 0.
      this.mainDriver = new DriverEntry(Arrays.copyOfRange(packetBytes, readIndex, readIndex + packetFragmentSize));
      this.drivers[0] = this.mainDriver;

      readIndex += packetFragmentSize;      

      // The remaining drivers repeat the same length walk; readIndex advances by each record's
      // size so the next slice starts right after it.
      for (int i = 1; i < this.driverCount; i++) {
         if (i >= 5) return;

         nameLength = 
               ByteCodec.packUnsignedShort(packetBytes[readIndex], packetBytes[readIndex + 1]);

         surnameLengthOffset =     //lastname length starts
               2 +                 //name length, 2 bytes
               nameLength;

         surnameLength = 
               ByteCodec.packUnsignedShort(packetBytes[readIndex + surnameLengthOffset], packetBytes[readIndex + surnameLengthOffset + 1]);

         packetFragmentSize = 
               surnameLengthOffset + 
               2 +                 //surname length, 2 bytes
               surnameLength;      //nick length starts

         nickLength = 
               ByteCodec.packUnsignedShort(packetBytes[readIndex + packetFragmentSize], packetBytes[readIndex + packetFragmentSize + 1]);

         packetFragmentSize += 2 + //nick length, 2 bytes
               nickLength +
               1       +   
               2;          //fields after the nick

         this.drivers[i] = new DriverEntry(Arrays.copyOfRange(packetBytes, readIndex, readIndex + packetFragmentSize));
         readIndex += packetFragmentSize;
      }
      this.carInfo = new CarInfo(this.carId, this.carModelId, this.teamName, this.raceNumber, this.cupCategory,
            this.nationality, this.ballast);
   }

   /**
    * String order matches toStringArray: type, carId, model, team name, race number, cup,
    * nationality, ballast, driver count, then five strings per driver, so driver i starts at index
    * 9 + 5*i.
    */
   public EntryListCar(String[] stringSplitArrayPacket) {
      int readIndex = 0; 

      this.type = Integer.parseInt(stringSplitArrayPacket[readIndex ++]);      
      if ((this.type != InboundMessageType.ENTRY_LIST_CAR.getTypeId()) && 
            (this.type != PacketType.BROADCAST_ENTRY_LIST_CAR.getPacketId())){
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong type at "+getClass());
         }
         this.instanceId = -1l;
         return;
      }

      this.carId = Integer.parseInt(stringSplitArrayPacket[readIndex ++]);      
      this.carModelId = Integer.parseInt(stringSplitArrayPacket[readIndex ++]);

      this.teamName = stringSplitArrayPacket[readIndex++];

      this.raceNumber = Integer.parseInt(stringSplitArrayPacket[readIndex++]);

      this.cupCategory = Integer.parseInt(stringSplitArrayPacket[readIndex++]);

      this.nationality = Integer.parseInt(stringSplitArrayPacket[readIndex++]);

      this.ballast = Integer.parseInt(stringSplitArrayPacket[readIndex++]);

      // An unparseable driver count falls back to one driver rather than aborting the whole entry.
      try {
         this.driverCount = Integer.parseInt(stringSplitArrayPacket[readIndex++]);
      } catch (NumberFormatException nfe) {
         this.driverCount = 1;
      }

      if (this.driverCount < 0 || this.driverCount > 5) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("driverCount ("+this.driverCount+") out of range (0..5)");
         }
         this.instanceId = -1l;
         return;
      }

      for (int i = 0; i < this.driverCount; i++) {
         this.drivers[i] = 
               new DriverEntry(Arrays.copyOfRange(stringSplitArrayPacket, readIndex, readIndex + 5));
         readIndex += 5;

         if (i == 0) this.mainDriver = this.drivers[0];
      }
      this.carInfo = new CarInfo(this.carId, this.carModelId, this.teamName, this.raceNumber, this.cupCategory,
            this.nationality, this.ballast);

      // Numbered only after every field has parsed, so string packets that are rejected never
      // consume a counter value.
      this.instanceId = instanceCount++;
   }

   /**
    * The buffer size mirrors the write order below; 6 covers type (1), carId (2), model (1) and
    * the team name length prefix (2). Example: a team name of 2 UTF-8 bytes and a single 18-byte
    * driver gives 6+2+4+1+1+2+1+18 = 35 bytes.
    */
   public final byte[] toBytes() {
      int trackVariableBytesSize = 
            6 +
            this.teamName.getBytes(StandardCharsets.UTF_8).length +
            4 +  //race number 
            1 + //cup category
            1 + //nationality
            2 + //ballast
            1 + //driver count
            this.mainDriver.toBytes().length;



      // Extra drivers are sized with computeSize, which has to equal the length of their toBytes
      // output for the arraycopy calls below to fit the buffer exactly.
      for (int i = 1; i < this.driverCount; i++) {
         trackVariableBytesSize += this.drivers[i].computeSize();
      }
      byte packetBytes[] = new byte[trackVariableBytesSize];  

      int writeIndex = 0;

      packetBytes[writeIndex++] = (byte) this.type; //type 

      byte[] byteArrayValue = ByteCodec.shortToBytes(this.carId);
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length;

      packetBytes[writeIndex++] = (byte) this.carModelId;

      // The length prefix counts UTF-8 bytes, not characters, matching how the byte constructor
      // slices the name.
      byteArrayValue = ByteCodec.shortToBytes(this.teamName.getBytes(StandardCharsets.UTF_8).length);
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length; 

      byteArrayValue = this.teamName.getBytes(StandardCharsets.UTF_8);
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length; 

      byteArrayValue = ByteCodec.intToBytes(this.raceNumber);
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length; 

      packetBytes[writeIndex++] = (byte) this.cupCategory;
      packetBytes[writeIndex++] = (byte) this.nationality;

      byteArrayValue = ByteCodec.shortToBytes(this.ballast);
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length;

      packetBytes[writeIndex++] = (byte) this.driverCount;

      byteArrayValue = this.mainDriver.toBytes();
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length;

      for (int i = 1; i < this.driverCount; i ++) {
         byteArrayValue = this.drivers[i].toBytes();
         System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
         writeIndex += byteArrayValue.length;
      }

      return packetBytes;

   }        

   /**
    * Produces 9 car fields (type through driver count) plus 5 per driver, e.g. 19 strings for two
    * drivers, which is the layout the String[] constructor reads back.
    */
   public final String[] toStringArray() {
      //8 car fields, 5 fields for every driver, driver count       
      int variableStringArraySize = 8 + 5 * this.driverCount + 1; 

      String[] packetStringArray = new String[variableStringArraySize];
      int readIndex = 0;

      packetStringArray[readIndex++] = Integer.toString(this.type);

      packetStringArray[readIndex++] = Integer.toString(this.carId);

      packetStringArray[readIndex++] = Integer.toString(this.carModelId);

      // A null team name is written as "Unknown" so the positional layout keeps its slot.
      if (this.teamName == null) 
         packetStringArray[readIndex ++] = new String("Unknown".getBytes(StandardCharsets.UTF_8));
      else packetStringArray[readIndex ++] = new String(this.teamName.getBytes(StandardCharsets.UTF_8));

      packetStringArray[readIndex ++] = Integer.toString(this.raceNumber);

      packetStringArray[readIndex++] = Integer.toString(this.cupCategory);

      packetStringArray[readIndex++] = Integer.toString(this.nationality);

      packetStringArray[readIndex++] = Integer.toString(this.ballast);

      packetStringArray[readIndex++] = Integer.toString(this.driverCount);

      // Each driver contributes first name, last name, car name, category id and rating id, in the
      // same groups of five that the string constructor hands to DriverEntry.
      for (int i = 0; i < this.driverCount; i++) {
         if (this.drivers[i] == null) {
            packetStringArray[readIndex ++] = new String("First".getBytes(StandardCharsets.UTF_8));
            packetStringArray[readIndex ++] = new String("Last".getBytes(StandardCharsets.UTF_8));
            packetStringArray[readIndex ++] = new String("TLA".getBytes(StandardCharsets.UTF_8));
         } else {
            packetStringArray[readIndex ++] = new String(this.drivers[i].getFirstName().getBytes(StandardCharsets.UTF_8));
            packetStringArray[readIndex ++] = new String(this.drivers[i].getLastName().getBytes(StandardCharsets.UTF_8));            
            packetStringArray[readIndex ++] = new String(this.drivers[i].getCarName().getBytes(StandardCharsets.UTF_8));
         }
         packetStringArray[readIndex ++] = Integer.toString(this.drivers[i].getType().getCategoryId());
         packetStringArray[readIndex ++] = Integer.toString(this.drivers[i].getRating().getCountId());
      }

      return packetStringArray;
   } 

   /**
    * Shows at most the first three drivers; cup and model names come from their enums' fromId
    * lookups.
    */
   @Override
   public final String toString() {
      return  teamName+"|CAR - Drivers:"+driverCount +" "
            + "carId "+this.carId+" cup:" + CupCategory.fromId(this.cupCategory).name()+"("+this.cupCategory+") "
            + "carModel:"+CarModel.fromId(this.carModelId).getDisplayName()+"("+this.carModelId+") "
            + "raceNum:"+this.raceNumber
            + " | Drivers - "+this.mainDriver
            + (this.driverCount > 1 ? ", "+drivers[1]   : " ")
            + (this.driverCount > 2 ? ", "+drivers[2] : " ") ;
   } 

   public final int getCarId() {
      return this.carId;
   }

   public final int getCarModelId() {
      return this.carModelId;
   }

   public final CarModel getCarModel() {
      return CarModel.fromId(this.carModelId);
   }

   public final CupCategory getCup() {
      return CupCategory.fromId(this.cupCategory);
   }

   public final int getRaceNumber() {
      return this.raceNumber;
   }

   public final int getDriverCount() {
      return driverCount;
   }

   /**
    * Returns null instead of throwing for an index outside 0..4; slots past driverCount also hold
    * null unless they were filled.
    */
   public final DriverEntry getDriver(int index) {
      try {
         return drivers[index];
      } catch (IndexOutOfBoundsException | NullPointerException ioobe) {
         return null;
      }
   }

   /**
    * Get the current driver.
    *
    * @return DriverEntry of the current driver 
    *         or null in case of an error (index out of bounds).
    */
   public final DriverEntry getCurrentDriver() {
      try {
         return drivers[this.nationality];
      } catch (IndexOutOfBoundsException | NullPointerException ioobe) {
         return null;
      }
   }


   public final static long getInstanceCount() {
      return instanceCount;
   }

   public final int getNationality() {
      return this.nationality;
   }

   public final String getTeamName() {
      return this.teamName;
   }

   public final int getBallast() {
      return this.ballast;
   }

   public final DriverCategory getDriverCategory() { return getCurrentDriver().getType(); }
   // The race pane's leader row shows the current driver, as its front and behind rows do.
   public final DriverEntry getFuelMix() { return getCurrentDriver(); }
}
