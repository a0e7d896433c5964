/*
 * Records one lap: lap time and split times in milliseconds, car and driver indexes, and four flag
 * bytes, with a LapType derived from the out-lap and in-lap flags. Each parsing constructor reads
 * the fields in a fixed order that toBytes and toStringArray reproduce. The split section shrinks
 * to the number of splits present (0 to 3). In the byte form, a lap time or split of
 * Integer.MAX_VALUE is turned into -1.
 */
package unnamed;

import java.time.LocalTime;

public final class LapInfo2 {

   static private long instanceCount = 0;
   final private long instanceId; 

   private int lapTimeMs; 

   private int carIndex;
   private int driverIndex;

   private int splitCount;

   /**
    * Holds up to three splits; only the first splitCount entries are meaningful and serialized.
    */
   private int splitTimesMs[] = new int[3]; 

   private int invalidFlag;
   private int pitInFlag;

   private int outLapFlag;    

   private int inLapFlag;

   private LapType lapType;

   /**
    * Marks an empty lap: time Integer.MAX_VALUE, no splits and the out-lap flag set. lapType is
    * left unset, and toString copes with that by recomputing it.
    */
   public LapInfo2() {
      instanceId = instanceCount++;

      lapTimeMs = Integer.MAX_VALUE;
      splitCount = 0;

      invalidFlag = 0;
      outLapFlag = 1;  
   }

   /**
    * Byte layout: lap time (4), car index (2), driver index (2), split count (1), 4 bytes per
    * split, then four flag bytes. Valid sizes therefore run from 13 (no splits) to 25 (three
    * splits).
    */
   public LapInfo2(byte[] battlePacket) {
      int readIndex = 0; 
      if ((battlePacket.length < 13 || battlePacket.length > 25) && RaceTelemetryHub.isDebugMode()) {
         System.out.println(LocalTime.now()+" "+getClass().getSimpleName()+": WRONG SIZE IN LAP INFO");
         throw new IllegalArgumentException("Wrong size of lap info");
      }
      this.instanceId = instanceCount++;

      // The catch below covers any IllegalArgumentException raised in this block, including the
      // split-count check, so such errors are printed in debug mode rather than propagated.
      try {
         this.lapTimeMs = (int) ByteCodec.packUnsigned32(battlePacket[readIndex++], battlePacket[readIndex++],
               battlePacket[readIndex++], battlePacket[readIndex++]);
         if (this.lapTimeMs == Integer.MAX_VALUE) this.lapTimeMs = -1;

         this.carIndex = ByteCodec.packUnsignedShort(battlePacket[readIndex++], battlePacket[readIndex++]);
         this.driverIndex = ByteCodec.packUnsignedShort(battlePacket[readIndex++], battlePacket[readIndex++]);

         this.splitCount = (int) battlePacket[readIndex++];  

         // Returning early leaves the splits, flags and lapType at their defaults.
         if (this.splitCount > 3) {
            if (RaceTelemetryHub.isDebugMode())
               throw new IllegalArgumentException("Split count has some issues: "+this.splitCount);
            else return;
         }

         for (int i = 0; i < this.splitCount; i++) {
            splitTimesMs[i] = (int)  ByteCodec.packUnsigned32(battlePacket[readIndex++], battlePacket[readIndex++],
                  battlePacket[readIndex++], battlePacket[readIndex++]);
            if (splitTimesMs[i] == Integer.MAX_VALUE) splitTimesMs[i] = -1;
         }

         // Flag bytes are read signed, so only values 1..127 count as set in isInvalid, isPitIn
         // and the lap-type checks.
         this.invalidFlag = (int) battlePacket[readIndex++];
         this.pitInFlag = (int) battlePacket[readIndex++];
         this.outLapFlag = (int) battlePacket[readIndex++];
         this.inLapFlag = (int) battlePacket[readIndex];

         this.lapType = this.computeLapType();
      } catch (IllegalArgumentException iae) {
         if (RaceTelemetryHub.isDebugMode()) iae.printStackTrace(System.out);
      }
   }

   /**
    * String order matches toStringArray. The lap time goes through Long.parseLong and a cast, so
    * an unsigned 32-bit value still parses and then wraps into int.
    */
   public LapInfo2(String[] stringSplitArrayPacket) {
      this.instanceId = instanceCount++;

      int readIndex = 0; 

      this.lapTimeMs = (int) Long.parseLong(stringSplitArrayPacket[readIndex++]);
      this.carIndex = Integer.parseInt(stringSplitArrayPacket[readIndex++]);
      this.driverIndex = Integer.parseInt(stringSplitArrayPacket[readIndex++]);

      this.splitCount = Integer.parseInt(stringSplitArrayPacket[readIndex++]);

      if (this.splitCount < 0 || this.splitCount > 3) {
         if (RaceTelemetryHub.isDebugMode())
            throw new IllegalArgumentException("Split count has some issues: "+this.splitCount);
         else return;
      }

      for (int i = 0; i < this.splitCount; i++) {
         this.splitTimesMs[i] = Integer.parseInt(stringSplitArrayPacket[readIndex++]);
      }  

      this.invalidFlag = Integer.parseInt(stringSplitArrayPacket[readIndex++]);

      this.pitInFlag = Integer.parseInt(stringSplitArrayPacket[readIndex++]);

      this.outLapFlag = Integer.parseInt(stringSplitArrayPacket[readIndex++]);
      this.inLapFlag = Integer.parseInt(stringSplitArrayPacket[readIndex]);

      this.lapType = this.computeLapType();
   }

   /**
    * The out-lap flag is tested first, so a lap flagged as both out and in reports OUTLAP.
    */
   private LapType computeLapType() {
      if (this.isOutLap()) return LapType.OUTLAP;
      else if (this.isInLap()) return LapType.INLAP;
      else return LapType.REGULAR;
   }

   /**
    * Starts from the three-split maximum of 4+4+1+12+4 = 25 bytes and drops 4 per missing split.
    * With 2 splits the packet is 21 bytes, matching what the byte constructor consumes.
    */
   public final byte[] toBytes() {
      int singleLapSize = 4 + //lap time
            2 * 2 + //2 bytes for each, car & driver indexes
            1 + // 1 byte for the split count
            3 * 4 + //split times
            4; //invalid, pitin, outlap, inlap

      if ((this.splitCount < 3) && (this.splitCount >= 0))     
         singleLapSize -= 4 * (3 - this.splitCount);

      byte packetBytes[] = new byte[singleLapSize];

      int writeIndex = 0; 

      byte[] byteArrayValue = ByteCodec.intToBytes(this.lapTimeMs);
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length;

      byteArrayValue = ByteCodec.shortToBytes(this.carIndex);
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length;

      byteArrayValue = ByteCodec.shortToBytes(this.driverIndex);
      System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
      writeIndex += byteArrayValue.length;

      packetBytes[writeIndex++] = (byte) this.splitCount;

      for (int i = 0; i < this.splitCount; i++) {
         byteArrayValue = ByteCodec.intToBytes(this.splitTimesMs[i]);
         System.arraycopy(byteArrayValue, 0, packetBytes, writeIndex, byteArrayValue.length);
         writeIndex += byteArrayValue.length;
      }      

      packetBytes[writeIndex++] = (byte) this.invalidFlag;
      packetBytes[writeIndex++] = (byte) this.pitInFlag;
      packetBytes[writeIndex++] = (byte) this.outLapFlag;
      packetBytes[writeIndex++] = (byte) this.inLapFlag;

      return packetBytes;
   }

   /**
    * 11 - (3 - splitCount) simplifies to 8 + splitCount, e.g. 10 strings for two splits, in the
    * order the String[] constructor reads.
    */
   public final String[] toStringArray() {
      //8 fixed fields plus the split times
      final int packetSize = (11 - (3 - this.splitCount));

      String battlePacket[] = new String[packetSize];

      int writeIndex = 0; 

      battlePacket[writeIndex++] = Integer.toString(this.lapTimeMs);
      battlePacket[writeIndex++] = Integer.toString(this.carIndex);
      battlePacket[writeIndex++] = Integer.toString(this.driverIndex);

      battlePacket[writeIndex++] = Integer.toString(this.splitCount);

      for (int i = 0; i < this.splitCount; i++) {
         battlePacket[writeIndex++] = Integer.toString(this.splitTimesMs[i]);
      } 

      battlePacket[writeIndex++] = Integer.toString(this.invalidFlag);

      battlePacket[writeIndex++] = Integer.toString(this.pitInFlag);
      battlePacket[writeIndex++] = Integer.toString(this.outLapFlag);
      battlePacket[writeIndex] = Integer.toString(this.inLapFlag);

      return battlePacket;
   }

   public final boolean isInvalid() {
      return (this.invalidFlag > 0 ? true : false);
   }

   public final int getInvalidFlag() {
      return this.invalidFlag;
   }

   public final boolean isPitIn() {
      return (this.pitInFlag > 0 ? true : false);
   }

   private boolean isOutLap() {
      return (this.outLapFlag > 0 ? true : false);
   }

   private boolean isInLap() {
      return (this.inLapFlag > 0 ? true : false);
   }


   /**
    * The MAX_VALUE sentinel from the no-arg constructor is returned unscaled; any other value is
    * converted from milliseconds, e.g. 83456 becomes 83.456.
    */
   public final float getLapTimeSeconds() {
      if (this.lapTimeMs == (float) Integer.MAX_VALUE) return this.lapTimeMs;
      return (float) this.lapTimeMs / 1000.0f;
   }

   /**
    * Negative indexes yield -1000/1000 = -1 s; toString only asks for indexes below splitCount.
    */
   private float getSplitSeconds(int splitIndex) {
      return (splitIndex >= 0 && splitIndex <= this.splitCount ? this.splitTimesMs[splitIndex] : -1000.0f) / 1000.0f;
   }


   public final int getSplitCount() {
      return this.splitCount;
   }

   /**
    * Recomputes the lap type instead of reading lapType, and prints only as many splits as
    * splitCount holds.
    */
   @Override
   public final String toString() {

      return computeLapType().name() + " valid:"+!this.isInvalid() + "| carI:" +this.carIndex+" dI:"+this.driverIndex+ 
            "| MS:" +TextFormat.formatSignedTimeFloat(this.getLapTimeSeconds())+  ": " 
            +( (this.splitCount > 0) ? TextFormat.formatTimeMillis(this.getSplitSeconds(0)) + " - " : " " )
            +( (this.splitCount > 1) ? TextFormat.formatTimeMillis(this.getSplitSeconds(1)) + " - " : " " )
            +( (this.splitCount > 2) ? TextFormat.formatTimeMillis(this.getSplitSeconds(2))+" " : " " );
   }

}
