/*
 * Holds a session's list of car ids and converts it between a compact byte packet and a split
 * string packet. Both parsing constructors check the leading type code against two accepted ids
 * and cap the car count at 60. On bad input they throw in debug mode, and otherwise leave the
 * object with instanceId -1 and its fields partly set. toBytes always emits every one of the 60 id
 * slots, while the string form carries only the number of ids requested. A static counter numbers
 * each instance that passes validation.
 */
package unnamed;

public final class EntryList { 
   /**
    * Shared by all instances and incremented only by the no-arg constructor or when a packet
    * passes validation, so it counts accepted entry lists; rejected ones get instanceId -1.
    */
   static private long instanceCount = 0;
   final private long instanceId; 

   @SuppressWarnings("unused")
   private int type; 

   private int sessionTime;

   private int carCount;

   /**
    * Fixed capacity of 60 ids; slots past carCount stay 0, and toBytes writes that 0 for them.
    */
   private int carIds[] = new int[60];

   public EntryList() {
      this.type = InboundMessageType.ENTRY_LIST.getTypeId();
      this.instanceId = instanceCount++;
   }

   /**
    * Byte layout: 1 type byte, 4-byte session time, 2-byte car count, then 2 bytes per car id. For
    * carCount 3 this reads 1+4+2+3*2 = 13 bytes.
    */
   public EntryList(byte[] battlePacket) {
      int readIndex = 0; 
      this.type = (int) battlePacket[readIndex++];
      
      if ((this.type != InboundMessageType.ENTRY_LIST.getTypeId()) && 
            (this.type != PacketType.BROADCAST_ENTRY_LIST.getPacketId())){
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong type at "+getClass());
         }
         this.instanceId = -1l;
         return;
      }

      if ((this.type != InboundMessageType.ENTRY_LIST.getTypeId()) && 
            (this.type != PacketType.BROADCAST_ENTRY_LIST.getPacketId())){
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong type at "+getClass());
         } else {
            this.instanceId = -1l;
            return;
         }
      }
      this.sessionTime = (int) ByteCodec.packUnsigned32(battlePacket[readIndex++],
            battlePacket[readIndex++],battlePacket[readIndex++],battlePacket[readIndex++]);      

      this.carCount = ByteCodec.packUnsignedShort(battlePacket[readIndex++], battlePacket[readIndex++]);

      // Counts above the 60-slot array are rejected before any id is read, so the loop below stays
      // inside carIds.
      if (this.carCount > 60) {
         if (RaceTelemetryHub.isDebugMode()) 
            throw new IllegalArgumentException(
                  "carEntryCount ("+(this.carCount)+") > MAX_CARS_IN_SHARED_MEMORY (60)");
         else {
            this.instanceId = -1l;
            return;
         }
      }
      this.instanceId = instanceCount++;
      int carPacketFragmentSize = 2;

      for (int i = 0; i < this.carCount; i++) {
         if (i >= 60) break;

         this.carIds[i] = ByteCodec.packUnsignedShort(battlePacket[readIndex], battlePacket[readIndex + 1]);      
         readIndex += carPacketFragmentSize;

      } 

   }

   /**
    * Builds the entry list from a split string packet.
    */
   public EntryList(String[] stringSplitArrayPacket) {
      // Expects the order written by toStringArrayWithCount: index 0 type, 1 session time, 2 car
      // count, then one id per car from index 3. For example, {type, 5000, 2, 7, 12} yields carIds
      // 7 and 12.
      int readIndex = 0;

      this.type = Integer.parseInt(stringSplitArrayPacket[0]);

      if ((this.type != InboundMessageType.ENTRY_LIST.getTypeId()) && 
            (this.type != PacketType.BROADCAST_ENTRY_LIST.getPacketId())){
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong type at "+getClass());
         }
         this.instanceId = -1l;
         return;
      }
      this.sessionTime = Integer.parseInt(stringSplitArrayPacket[1]);

      this.carCount = Integer.parseInt(stringSplitArrayPacket[2]);

      if (this.carCount < 0 || this.carCount > 60) {
         if (RaceTelemetryHub.isDebugMode()) 
            throw new IllegalArgumentException(
                  "carEntryCount ("+(this.carCount)+") out of range (0..60)");
         else {
            this.instanceId = -1l;
            return;
         }
      }
      this.instanceId = instanceCount++;

      readIndex = 3;

      for (int i = 0; i < this.carCount; i++) {

         this.carIds[i] = Integer.parseInt(stringSplitArrayPacket[readIndex++]);               
      } 
   }

   /**
    * Always produces 1+4+2+60*2 = 127 bytes regardless of carCount. Unused id slots are written as
    * 0, and the byte constructor never reads them because it stops after carCount ids.
    */
   public final byte[] toBytes() {
      final int packetSize = 
            1 + 4 + 2   //type, session time, carCount
            + 60 * 2;   //car ids
      byte battlePacket[] = new byte[packetSize];

      int writeIndex = 0;

      battlePacket[writeIndex++] = (byte) this.type;

      byte[] byteArrayValue = ByteCodec.intToBytes(this.sessionTime);
      System.arraycopy(byteArrayValue, 0, battlePacket, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length;

      byteArrayValue = ByteCodec.shortToBytes(this.carCount);
      System.arraycopy(byteArrayValue, 0, battlePacket, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length;

      for (int i = 0; i < 60; i++) {
         byteArrayValue = ByteCodec.shortToBytes(this.carIds[i]);
         System.arraycopy(byteArrayValue, 0, battlePacket, writeIndex, byteArrayValue.length);
         writeIndex += byteArrayValue.length;
      }

      return battlePacket;
   }


   public final String[] toStringArray() {
      return this.toStringArrayWithCount(this.carCount);
   }

   /**
    * wantedAmountOfCars must lie in 0..60 because ids are read straight from the 60-slot array.
    * The count written at index 2 is the wanted amount, not carCount, so asking for 5 on a 3-car
    * list emits two 0 ids that the string constructor reads back as five cars.
    */
   public final String[] toStringArrayWithCount(int wantedAmountOfCars) {
      final int packetSize = 
            3 +  //type, session time, carCount
            wantedAmountOfCars;

      String battlePacket[] = new String[packetSize];

      int writeIndex = 0;

      battlePacket[writeIndex++] = Integer.toString(this.type);
      battlePacket[writeIndex++] = Integer.toString(this.sessionTime);

      battlePacket[writeIndex++] = Integer.toString(wantedAmountOfCars);

      for (int i = 0; i < wantedAmountOfCars; i++) {
         battlePacket[writeIndex++] = Integer.toString(this.carIds[i]);
      }

      return battlePacket;
   }

   @Override
   public final String toString() {
      String strOut = "EntryList -- Cars "+ this.carCount + " # ";
      for (int i = 0; i < this.carCount; i++) {
         if (i>0) strOut += ", ";         
         strOut += this.carIds[i];  
      }
      return strOut;
   }

   public final static long getInstanceCount() {
      return instanceCount;
   }

   public final int getCarCount() {
      return this.carCount;
   }

   /**
    * Linear scan over the filled slots only. With duplicate ids the first index wins, and -1 means
    * the id is absent.
    */
   public final int indexOfCarId(int carId) {
      for (int i = 0; i < this.carCount && i < this.carIds.length; i++) {
         if (this.carIds[i] == carId) return i;
      }
      return -1;
   }

   public final String[] getLines(int wantedAmountOfCars) { return toStringArrayWithCount(wantedAmountOfCars); }

   public final int getCarIdAt(int index) { return this.carIds[index]; }
}
