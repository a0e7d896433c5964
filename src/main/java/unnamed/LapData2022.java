/*
 * Holds one lap record as 24 numeric fields, filled from a 43-byte buffer, from a 24-entry string
 * array, or left zero by the no-argument constructor and then filled with sample values by
 * resetDefaults. toBytes writes the fields back at the same offsets the byte constructor reads,
 * and toStrings writes them in the order the string constructor reads, so either form can be
 * parsed back. A static counter gives each accepted instance a serial number. Getters turn
 * millisecond fields into seconds and turn stored ids into PitStatus, DriverStatus2, ResultStatus2
 * and RaceStatus values.
 */
package unnamed;

/**
 * Lap record of 43 bytes or 24 strings. Byte layout: two 4-byte ints at 0 and 4, two 2-byte values
 * at 8 and 10, three 4-byte floats at 12, 16 and 20, fourteen single bytes at 24..37, two 2-byte
 * values at 38 and 40, and one byte at 42.
 */
public final class LapData2022 {
   /**
    * Shared by every instance of the class; each accepted construction takes its current value and
    * then increments it, so serials start at 0 and rise by one.
    */
   private static long nextSerial = 0L;
   /**
    * Is -1 only when the constructor rejected its input, so callers can test for that value to
    * spot an empty record.
    */
   private final long serial;
   private int lapTimeMs;
   private int bestLapMs;
   private int sector1Ms;
   private int sector2Ms;
   private float fuelLoad;
   private float fuelRemaining;
   private float fuelCapacity;
   private int position;
   private int lapCount;
   private int pitStatusCode;
   private int pitStops;
   private int gridPosition;
   private int classPosition;
   private int tyreWear;
   private int tyreAge;
   private int lapTypeCode;
   private int lapTypeCodeExtra;
   private int validFlag;
   private int statusCode;
   private int statusEnumCode;
   private int pitLabelCode;
   private int sector3Ms;
   private int lapRecordMs;
   private int warningFlag;

   /**
    * A wrong length leaves every field zero and serial -1 without consuming a serial. In debug
    * mode it throws instead.
    */
   public LapData2022(byte[] raw) {
      // The length must match exactly; a 42-byte or 44-byte buffer is rejected just the same.
      if (raw.length != 43) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 43 + " long, was " + raw.length);
         }

         this.serial = -1L;
      } else {
         this.serial = nextSerial++;
         this.lapTimeMs = (int)ByteCodec.packUnsigned32(raw[0], raw[1], raw[2], raw[3]);
         this.bestLapMs = (int)ByteCodec.packUnsigned32(raw[4], raw[5], raw[6], raw[7]);
         this.sector1Ms = ByteCodec.packUnsignedShort(raw[8], raw[9]);
         this.sector2Ms = ByteCodec.packUnsignedShort(raw[10], raw[11]);
         this.fuelLoad = ByteCodec.packFloat(raw[12], raw[13], raw[14], raw[15]);
         this.fuelRemaining = ByteCodec.packFloat(raw[16], raw[17], raw[18], raw[19]);
         this.fuelCapacity = ByteCodec.packFloat(raw[20], raw[21], raw[22], raw[23]);
         // Byte.toUnsignedInt keeps each single-byte field in 0..255, so a raw byte of -1 is
         // stored as 255.
         this.position = Byte.toUnsignedInt(raw[24]);
         this.lapCount = Byte.toUnsignedInt(raw[25]);
         this.pitStatusCode = Byte.toUnsignedInt(raw[26]);
         this.pitStops = Byte.toUnsignedInt(raw[27]);
         this.gridPosition = Byte.toUnsignedInt(raw[28]);
         this.classPosition = Byte.toUnsignedInt(raw[29]);
         this.tyreWear = Byte.toUnsignedInt(raw[30]);
         this.tyreAge = Byte.toUnsignedInt(raw[31]);
         this.lapTypeCode = Byte.toUnsignedInt(raw[32]);
         this.lapTypeCodeExtra = Byte.toUnsignedInt(raw[33]);
         this.validFlag = Byte.toUnsignedInt(raw[34]);
         this.statusCode = Byte.toUnsignedInt(raw[35]);
         this.statusEnumCode = Byte.toUnsignedInt(raw[36]);
         this.pitLabelCode = Byte.toUnsignedInt(raw[37]);
         this.sector3Ms = ByteCodec.packUnsignedShort(raw[38], raw[39]);
         this.lapRecordMs = ByteCodec.packUnsignedShort(raw[40], raw[41]);
         this.warningFlag = Byte.toUnsignedInt(raw[42]);
      }

   }

   /**
    * Entries follow toStrings order. The serial is taken before parsing, so a
    * NumberFormatException still advances the counter.
    */
   public LapData2022(String[] values) {
      // The count must be exactly 24. The field order below matches toStrings, so its output
      // always passes this check.
      if (values.length != 24) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 24 + " long, was " + values.length);
         }

         this.serial = -1L;
      } else {
         this.serial = nextSerial++;
         // Entries 0..3 go through Integer.parseInt, so they must be whole numbers such as "3",
         // not "3.0".
         this.lapTimeMs = Integer.parseInt(values[0]);
         this.bestLapMs = Integer.parseInt(values[1]);
         this.sector1Ms = Integer.parseInt(values[2]);
         this.sector2Ms = Integer.parseInt(values[3]);
         // Entries 4..6 are kept as floats without rounding, matching the Float.toString output
         // that toStrings writes for them.
         this.fuelLoad = Float.parseFloat(values[4]);
         this.fuelRemaining = Float.parseFloat(values[5]);
         this.fuelCapacity = Float.parseFloat(values[6]);
         // From here on values are parsed as floats and rounded, so "3.0" and "3" both give 3.
         this.position = UnitConversions.roundToInt(Float.parseFloat(values[7]));
         this.lapCount = UnitConversions.roundToInt(Float.parseFloat(values[8]));
         this.pitStatusCode = UnitConversions.roundToInt(Float.parseFloat(values[9]));
         this.pitStops = UnitConversions.roundToInt(Float.parseFloat(values[10]));
         this.gridPosition = UnitConversions.roundToInt(Float.parseFloat(values[11]));
         this.classPosition = UnitConversions.roundToInt(Float.parseFloat(values[12]));
         this.tyreWear = UnitConversions.roundToInt(Float.parseFloat(values[13]));
         this.tyreAge = UnitConversions.roundToInt(Float.parseFloat(values[14]));
         this.lapTypeCode = UnitConversions.roundToInt(Float.parseFloat(values[15]));
         this.lapTypeCodeExtra = UnitConversions.roundToInt(Float.parseFloat(values[16]));
         this.validFlag = UnitConversions.roundToInt(Float.parseFloat(values[17]));
         this.statusCode = UnitConversions.roundToInt(Float.parseFloat(values[18]));
         this.statusEnumCode = UnitConversions.roundToInt(Float.parseFloat(values[19]));
         this.pitLabelCode = UnitConversions.roundToInt(Float.parseFloat(values[20]));
         this.sector3Ms = UnitConversions.roundToInt(Float.parseFloat(values[21]));
         this.lapRecordMs = UnitConversions.roundToInt(Float.parseFloat(values[22]));
         this.warningFlag = UnitConversions.roundToInt(Float.parseFloat(values[23]));
      }

   }

   /**
    * Fixed sample values. With these, getLapTime returns 124.234 and getBestLapTime returns
    * 92.328.
    */
   public final void resetDefaults() {
      this.lapTimeMs = 124234;
      this.bestLapMs = 92328;
      this.sector1Ms = 3;
      this.sector2Ms = 4;
      this.fuelLoad = 20.0F;
      this.fuelRemaining = 21.0F;
      this.fuelCapacity = 22.0F;
      this.position = 23;
      this.lapCount = 24;
      this.pitStatusCode = 1;
      this.pitStops = 3;
      this.gridPosition = 2;
      this.classPosition = 0;
      this.tyreWear = 28;
      this.tyreAge = 4;
      this.lapTypeCode = 2;
      this.lapTypeCodeExtra = 1;
      this.validFlag = 12;
      // Stores the numeric id, which getLapType and getPitStatus later pass to
      // DriverStatus2.fromId.
      this.statusCode = DriverStatus2.FLYING_LAP.getId();
      // isValid and getStatus both read this id, so the id of ACTIVE decides what they report for
      // the sample record.
      this.statusEnumCode = ResultStatus2.ACTIVE.getId();
      this.pitLabelCode = 1;
      this.sector3Ms = 12234;
      this.lapRecordMs = 992;
      this.warningFlag = 0;
   }

   /**
    * Single-byte fields keep only their low 8 bits; a value such as 300 comes back as 44 through
    * the byte constructor.
    */
   public final byte[] toBytes() {
      // The widths 4+4+2+2+4+4+4+14+2+2+1 add up to 43, so every byte of the array is written
      // below.
      byte[] data = new byte[43];
      byte[] dst = ByteCodec.intToBytes(this.lapTimeMs);
      System.arraycopy(dst, 0, data, 0, dst.length);
      dst = ByteCodec.intToBytes(this.bestLapMs);
      System.arraycopy(dst, 0, data, 4, dst.length);
      dst = ByteCodec.shortToBytes(this.sector1Ms);
      System.arraycopy(dst, 0, data, 8, dst.length);
      dst = ByteCodec.shortToBytes(this.sector2Ms);
      System.arraycopy(dst, 0, data, 10, dst.length);
      dst = ByteCodec.floatToBytes(this.fuelLoad);
      System.arraycopy(dst, 0, data, 12, dst.length);
      dst = ByteCodec.floatToBytes(this.fuelRemaining);
      System.arraycopy(dst, 0, data, 16, dst.length);
      dst = ByteCodec.floatToBytes(this.fuelCapacity);
      System.arraycopy(dst, 0, data, 20, dst.length);
      // A negative value from the string constructor, such as -1, is written as 0xFF and reads
      // back as 255 through the byte constructor.
      data[24] = (byte)this.position;
      data[25] = (byte)this.lapCount;
      data[26] = (byte)this.pitStatusCode;
      data[27] = (byte)this.pitStops;
      data[28] = (byte)this.gridPosition;
      data[29] = (byte)this.classPosition;
      data[30] = (byte)this.tyreWear;
      data[31] = (byte)this.tyreAge;
      data[32] = (byte)this.lapTypeCode;
      data[33] = (byte)this.lapTypeCodeExtra;
      data[34] = (byte)this.validFlag;
      data[35] = (byte)this.statusCode;
      data[36] = (byte)this.statusEnumCode;
      data[37] = (byte)this.pitLabelCode;
      dst = ByteCodec.shortToBytes(this.sector3Ms);
      System.arraycopy(dst, 0, data, 38, dst.length);
      dst = ByteCodec.shortToBytes(this.lapRecordMs);
      System.arraycopy(dst, 0, data, 40, dst.length);
      data[42] = (byte)this.warningFlag;
      return data;
   }

   /**
    * Entries 4..6 use Float.toString, so 20.0F becomes "20.0"; every other entry is a plain
    * integer string that the string constructor can parse back.
    */
   public final String[] toStrings() {
      String[] result = new String[24];
      result[0] = Integer.toString(this.lapTimeMs);
      result[1] = Integer.toString(this.bestLapMs);
      result[2] = Integer.toString(this.sector1Ms);
      result[3] = Integer.toString(this.sector2Ms);
      result[4] = Float.toString(this.fuelLoad);
      result[5] = Float.toString(this.fuelRemaining);
      result[6] = Float.toString(this.fuelCapacity);
      result[7] = Integer.toString(this.position);
      result[8] = Integer.toString(this.lapCount);
      result[9] = Integer.toString(this.pitStatusCode);
      result[10] = Integer.toString(this.pitStops);
      result[11] = Integer.toString(this.gridPosition);
      result[12] = Integer.toString(this.classPosition);
      result[13] = Integer.toString(this.tyreWear);
      result[14] = Integer.toString(this.tyreAge);
      result[15] = Integer.toString(this.lapTypeCode);
      result[16] = Integer.toString(this.lapTypeCodeExtra);
      result[17] = Integer.toString(this.validFlag);
      result[18] = Integer.toString(this.statusCode);
      result[19] = Integer.toString(this.statusEnumCode);
      result[20] = Integer.toString(this.pitLabelCode);
      result[21] = Integer.toString(this.sector3Ms);
      result[22] = Integer.toString(this.lapRecordMs);
      result[23] = Integer.toString(this.warningFlag);
      return result;
   }

   /**
    * Milliseconds to seconds, e.g. 124234 becomes 124.234.
    */
   public final double getLapTime() {
      return (double)this.lapTimeMs / 1000.0D;
   }

   public final double getBestLapTime() {
      return (double)this.bestLapMs / 1000.0D;
   }

   public final float getSector1Time() {
      // Float division, so a stored 3 gives 0.003.
      return (float)this.sector1Ms / 1000.0F;
   }

   public final float getSector2Time() {
      return (float)this.sector2Ms / 1000.0F;
   }

   /**
    * Returns the float read from bytes 12..15, or from string entry 4.
    */
   public final float getSpeed() {
      return this.fuelLoad;
   }

   /**
    * Returns the float read from bytes 16..19, or from string entry 5.
    */
   public final float getThrottle() {
      return this.fuelRemaining;
   }

   /**
    * Returns the float read from bytes 20..23, or from string entry 6.
    */
   public final float getFuelLoad() {
      return this.fuelCapacity;
   }

   /**
    * Returns the value read from byte 24, or from string entry 7.
    */
   public final int getFuelLoadInt() {
      return this.position;
   }

   /**
    * Writes the field that toBytes stores at byte 24 and that getFuelLoadInt returns.
    */
   public final void setPosition(int position) {
      this.position = position;
   }

   /**
    * Returns the value read from byte 25, or from string entry 8.
    */
   public final int getPosition() {
      return this.lapCount;
   }

   /**
    * Returns the code read from byte 26, the same code that getPitStatus and getPitLabel switch
    * on.
    */
   public final int getLapCount() {
      return this.pitStatusCode;
   }

   /**
    * A positive pit code combined with an in-lap, out-lap or garage driver status takes
    * precedence. Any other driver status falls through to the plain code mapping below.
    */
   public final PitStatus getPitStatus() {
      // Code 0 skips the driver-status check and falls straight through to RACING.
      if (this.pitStatusCode > 0) {
         // The driver status comes from byte 35; for example, code 2 with an out-lap status gives
         // OUTLAP instead of PIT_GENERAL.
         switch (DriverStatus2.fromId(this.statusCode)) {
            case IN_LAP:
               return PitStatus.INLAP;
            case OUT_LAP:
               return PitStatus.OUTLAP;
            case GARAGE:
               return PitStatus.IN_GARAGE;
         }
      }

      // Code 0 is racing, 1 pitting and 2 general pit. Anything else, including negatives from the
      // string constructor, is UNKNOWN.
      switch(this.pitStatusCode) {
         case 0:
            return PitStatus.RACING;
         case 1:
            return PitStatus.PITTING;
         case 2:
            return PitStatus.PIT_GENERAL;
         default:
            return PitStatus.UNKNOWN;
      }
   }

   /**
    * Returns the value read from byte 28, or from string entry 11.
    */
   public final int getPitStops() {
      return this.gridPosition;
   }

   /**
    * Returns the value read from byte 28, or from string entry 11.
    */
   public final int getGridPosition() {
      return this.gridPosition;
   }

   /**
    * Returns the value read from byte 29, or from string entry 12.
    */
   public final int getTyreWear() {
      return this.classPosition;
   }

   /**
    * Returns the value read from byte 30, or from string entry 13.
    */
   public final int getTyreAge() {
      return this.tyreWear;
   }

   /**
    * Returns the raw id that getLapType resolves through DriverStatus2.fromId.
    */
   public final int getLapTypeCode() {
      return this.statusCode;
   }

   /**
    * The id comes from byte 35, or from string entry 18.
    */
   public final DriverStatus2 getLapType() {
      return DriverStatus2.fromId(this.statusCode);
   }

   /**
    * Only status ids 0 and 1 count as valid; every higher id counts as invalid, whatever it maps
    * to in ResultStatus2.
    */
   public final boolean isValid() {
      return this.statusEnumCode <= 1;
   }

   /**
    * Each ResultStatus2 value maps to its RaceStatus counterpart. MISSING and any value not listed
    * both give UNAVAILABLE.
    */
   public final RaceStatus getStatus() {
      // The id comes from byte 36, or from string entry 19; getStatusCode resolves the same id
      // without mapping it to RaceStatus.
      switch(ResultStatus2.fromId(this.statusEnumCode)) {
         case ACTIVE:
            return RaceStatus.ACTIVE;
         case RETIRED:
            return RaceStatus.RETIRED;
         case INVALID:
            return RaceStatus.INVALID;
         case INACTIVE:
            return RaceStatus.INACTIVE;
         case MISSING:
            return RaceStatus.UNAVAILABLE;
         case FINISHED:
            return RaceStatus.FINISHED;
         case DISQUALFIED:
            return RaceStatus.DISQUALIFIED;
         case NOT_CLASSIFIED:
            return RaceStatus.NOT_CLASSIFIED;
         case CAR_BROKEN:
            return RaceStatus.CAR_BROKEN;
         case DID_NOT_FINISH:
            return RaceStatus.DID_NOT_FINISH;
         default:
            return RaceStatus.UNAVAILABLE;
      }
   }

   /**
    * Returns the enum value looked up by id, without the RaceStatus mapping that getStatus adds.
    */
   public final ResultStatus2 getStatusCode() {
      return ResultStatus2.fromId(this.statusEnumCode);
   }

   /**
    * Uses the same codes as the fallback in getPitStatus but ignores the driver status, so an
    * in-lap with code 1 still reads PITTING.
    */
   public final String getPitLabel() {
      switch(this.pitStatusCode) {
         case 1:
            return "PITTING";
         case 2:
            return "IN PIT AREA";
         default:
            return "NONE";
      }
   }

   /**
    * Leaves every field zero; call resetDefaults to fill in the sample values.
    */
   public LapData2022() {
      // Unlike a rejected buffer or string array, this constructor always uses up a serial.
      this.serial = nextSerial++;
   }
}
