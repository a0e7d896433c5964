/*
 * Models one event packet as a 24-byte header, a four-letter event code and a body whose layout
 * depends on the code. An event is built from raw bytes, from a string array of fields, or as a
 * default NTST event. It can be written back to bytes or fields at the same offsets, so each
 * reader branch and its matching writer branch must change together. The byte constructor also
 * updates shared session state in F12022Data for session start, session end and DRS events. The
 * describe methods render the event as text and look driver names up through RaceData2.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Event2 {
   /**
    * Shared by all instances. Each constructor takes the next value only as its last step, so a
    * constructor that throws first consumes no id; for example, valueOf rejecting an unknown code.
    */
   private static long idCounter = 0;
   private final long id;
   private PacketHeader2022 header;
   private EventType2022 type;
   private String code;
   /**
    * Most body fields default to -1 and are filled only by the constructor branch for the matching
    * code. toBytes casts a -1 to byte 0xFF, which the byte constructor reads back as 255, so the
    * sentinel does not survive a byte round trip.
    */
   private int driverIndex = -1;
   private float lapTime = -1.0F;
   /**
    * Never read from bytes or fields; it stays -1 until setLapNumber is called. Only
    * describeWithLap uses it, printing "L-1" while unset.
    */
   private int lapNumber = -1;
   private int penaltyType = -1;
   private int penaltyReason = -1;
   /**
    * Only fillSampleData assigns this; it is neither parsed nor serialised.
    */
   private int penaltyExtra = -1;
   private int secondaryDriver = -1;
   private int penaltyLaps = -1;
   /**
    * Filled by the PENA and TYCH bodies and returned by getLap; it is separate from lapNumber.
    */
   private int currentLap = -1;
   private int penaltyTime = -1;
   private int fromCompound = -1;
   private int tyreType = -1;
   private int toCompound = -1;
   private int tyreAge = -1;
   /**
    * Defaults to 0 rather than -1, so the STLG text has no zeros when no light count was read.
    */
   private int startLights = 0;
   private float trapSpeed = -1.0F;
   private int trapFlag = -1;
   private int dsFlag = -1;
   private int trapValue = -1;
   /**
    * Has no initialiser, so it is 0.0 unless an SPTP body or fillSampleData sets it.
    */
   private float finalTrapSpeed;
   private int flashbackFrame = 0;
   private float flashbackTime = 0.0F;
   private int buttonStatus = 0;

   /**
    * Builds a placeholder NTST event with a fresh header marked as an Event packet; body fields
    * keep their defaults.
    */
   public Event2() {
      this.header = new PacketHeader2022();
      this.header.setPacketType(PacketType7.Event);
      // Code and type are always set as a pair; setType and setSessionStarted keep the same
      // pairing.
      this.code = EventType2022.NTST.getCode();
      this.type = EventType2022.NTST;
      this.id = idCounter++;
   }

   /**
    * Expects at least the type's byte length, with body offsets starting at 28, right after the
    * header and the four code bytes. The code bytes are decoded with the platform default charset
    * and must match a constant name exactly, or valueOf throws IllegalArgumentException.
    */
   public Event2(byte[] data) {
      this.header = new PacketHeader2022(Arrays.copyOfRange(data, 0, 24));
      this.code = new String(Arrays.copyOfRange(data, 24, 28));
      this.type = EventType2022.valueOf(this.code);
      // Each case reads the offsets toBytes writes for the same type. For example, SPTP reads the
      // driver at 28, the speed float at 29–32, three single bytes at 33–35 and the final speed at
      // 36–39, twelve body bytes in all.
      switch(this.type) {
         // SSTA falls through to SEND, so both session start and session end are recorded as the
         // last event in shared F12022Data state.
         case SSTA:
            ;
         case SEND:
            F12022Data.setLastEvent(this.type);
            break;
         case DRSD:
            // Only this constructor changes the shared DRS flags; the string constructor and
            // toBytes leave them alone.
            F12022Data.markDrsDisabled();
            break;
         case DRSE:
            F12022Data.markDrsEnabled();
            break;
         case FTLP:
            // Single bytes are read unsigned, giving 0–255 rather than -128–127.
            this.driverIndex = Byte.toUnsignedInt(data[28]);
            // The lap time float spans bytes 29–32, the same offset toBytes writes it back to.
            this.lapTime = ByteCodec.packFloat(data[29], data[30], data[31], data[32]);
            break;
         case RTMT:
            this.driverIndex = Byte.toUnsignedInt(data[28]);
            break;
         case PENA:
            // Seven consecutive bytes, 28–34, in this order; toStringArray and the string
            // constructor use the same order at entries 11–17.
            this.penaltyType = Byte.toUnsignedInt(data[28]);
            this.penaltyReason = Byte.toUnsignedInt(data[29]);
            this.driverIndex = Byte.toUnsignedInt(data[30]);
            this.secondaryDriver = Byte.toUnsignedInt(data[31]);
            this.penaltyLaps = Byte.toUnsignedInt(data[32]);
            this.currentLap = Byte.toUnsignedInt(data[33]);
            this.penaltyTime = Byte.toUnsignedInt(data[34]);
            break;
         // CHQF falls through to LGOT; neither has a body.
         case CHQF:
            ;
         case LGOT:
            break;
         case SPTP:
            this.driverIndex = Byte.toUnsignedInt(data[28]);
            this.trapSpeed = ByteCodec.packFloat(data[29], data[30], data[31], data[32]);
            this.trapFlag = Byte.toUnsignedInt(data[33]);
            this.dsFlag = Byte.toUnsignedInt(data[34]);
            this.trapValue = Byte.toUnsignedInt(data[35]);
            this.finalTrapSpeed = ByteCodec.packFloat(data[36], data[37], data[38], data[39]);
            break;
         case TYCH:
            // Six consecutive bytes, 28–33; toBytes writes them back in the same order.
            this.driverIndex = Byte.toUnsignedInt(data[28]);
            this.currentLap = Byte.toUnsignedInt(data[29]);
            this.fromCompound = Byte.toUnsignedInt(data[30]);
            this.tyreType = Byte.toUnsignedInt(data[31]);
            this.toCompound = Byte.toUnsignedInt(data[32]);
            this.tyreAge = Byte.toUnsignedInt(data[33]);
            break;
         case RCWN:
            this.driverIndex = Byte.toUnsignedInt(data[28]);
            break;
         case NTST:
            // The string constructor leaves driverIndex at -1 for NTST, but this path sets it to
            // 0.
            this.driverIndex = 0;
            break;
         case TMPT:
            this.driverIndex = Byte.toUnsignedInt(data[28]);
            break;
         case STLG:
            this.startLights = Byte.toUnsignedInt(data[28]);
            break;
         case DTSV:
            this.driverIndex = Byte.toUnsignedInt(data[28]);
            break;
         case SGSV:
            this.driverIndex = Byte.toUnsignedInt(data[28]);
            break;
         case FLBK:
            // The unsigned 32-bit value is narrowed to int, so frames above Integer.MAX_VALUE
            // become negative; 0xFFFFFFFF, for example, yields -1.
            this.flashbackFrame = (int)ByteCodec.packUnsigned32(data[28], data[29], data[30], data[31]);
            this.flashbackTime = ByteCodec.packFloat(data[32], data[33], data[34], data[35]);
            break;
         case BUTN:
            this.buttonStatus = (int)ByteCodec.packUnsigned32(data[28], data[29], data[30], data[31]);
            break;
         default:
            // The logged lap time and driver are whatever is set at this point, which for a code
            // with no body branch are the -1 defaults.
            RaceTelemetryHub.logMissingEnum("Not checking for Event " + this.code, "laptime " + this.lapTime + " and driver ", this.driverIndex);
      }

      this.id = idCounter++;
   }

   /**
    * Mirrors toStringArray: entries 0–9 are header fields, entry 10 is the code and body fields
    * start at 11. A malformed number throws NumberFormatException, except in the guarded SPTP
    * flags. An array that is too short throws ArrayIndexOutOfBoundsException.
    */
   public Event2(String[] data) {
      int index = 0;
      this.header = new PacketHeader2022(Arrays.copyOfRange(data, 0, 10));
      index += 10;
      this.code = data[index];
      this.type = EventType2022.valueOf(this.code);
      // No branch here updates F12022Data, so replaying fields leaves shared session and DRS state
      // unchanged.
      switch(this.type) {
         case SSTA:
            ;
         case SEND:
            break;
         case DRSD:
            break;
         case DRSE:
            break;
         case FTLP:
            this.driverIndex = Integer.parseInt(data[index + 1]);
            this.lapTime = Float.parseFloat(data[index + 2]);
            break;
         case RTMT:
            this.driverIndex = Integer.parseInt(data[index + 1]);
            break;
         case PENA:
            this.penaltyType = Integer.parseInt(data[index + 1]);
            this.penaltyReason = Integer.parseInt(data[index + 2]);
            this.driverIndex = Integer.parseInt(data[index + 3]);
            this.secondaryDriver = Integer.parseInt(data[index + 4]);
            this.penaltyLaps = Integer.parseInt(data[index + 5]);
            this.currentLap = Integer.parseInt(data[index + 6]);
            this.penaltyTime = Integer.parseInt(data[index + 7]);
            break;
         case CHQF:
            ;
         case LGOT:
            break;
         case SPTP:
            ++index;
            this.driverIndex = Integer.parseInt(data[index]);
            ++index;
            this.trapSpeed = Float.parseFloat(data[index]);

            // If any of the three flags fails to parse, all three are replaced with fixed values
            // (trap flag 0, DRS flag 1, trap value -1), discarding any already parsed. The driver
            // and speed entries sit outside the guard and can still throw.
            try {
               ++index;
               this.trapFlag = Integer.parseInt(data[index]);
               ++index;
               this.dsFlag = Integer.parseInt(data[index]);
               ++index;
               this.trapValue = Integer.parseInt(data[index]);
            } catch (NumberFormatException e) {
               this.trapFlag = 0;
               this.dsFlag = 1;
               this.trapValue = -1;
            }

            // the final speed is always read from entry 16, even if parsing stopped early
            this.finalTrapSpeed = Float.parseFloat(data[16]);
            break;
         case TYCH:
            this.driverIndex = Integer.parseInt(data[index + 1]);
            this.currentLap = Integer.parseInt(data[index + 2]);
            this.fromCompound = Integer.parseInt(data[index + 3]);
            this.tyreType = Integer.parseInt(data[index + 4]);
            this.toCompound = Integer.parseInt(data[index + 5]);
            this.tyreAge = Integer.parseInt(data[index + 6]);
            break;
         case RCWN:
            this.driverIndex = Integer.parseInt(data[index + 1]);
            break;
         case NTST:
            break;
         case TMPT:
            this.driverIndex = Integer.parseInt(data[index + 1]);
            break;
         case STLG:
            this.startLights = Integer.parseInt(data[index + 1]);
            break;
         case DTSV:
            this.driverIndex = Integer.parseInt(data[index + 1]);
            break;
         case SGSV:
            this.driverIndex = Integer.parseInt(data[index + 1]);
            break;
         case FLBK:
            this.flashbackFrame = Integer.parseInt(data[index + 1]);
            this.flashbackTime = Float.parseFloat(data[index + 2]);
            break;
         case BUTN:
            this.buttonStatus = Integer.parseInt(data[index + 1]);
      }

      this.id = idCounter++;
   }

   /**
    * Allocates the type's full byte length, then writes the header at 0–23, the UTF-8 code at 24
    * and the body from 28 on, matching the byte constructor's offsets. Each value is narrowed with
    * a byte cast that keeps the low 8 bits, so driverIndex 300 is written as 44. Bytes past what a
    * branch writes stay zero.
    */
   public final byte[] toBytes() {
      byte[] result = new byte[this.type.getByteLength()];
      byte[] bytesHeader = this.header.toBytes();
      // Copies exactly 24 bytes, so the header must serialise to at least that many.
      System.arraycopy(bytesHeader, 0, result, 0, 24);
      int index = 24;
      byte[] bytesCode = this.code.getBytes(StandardCharsets.UTF_8);
      // The four ASCII letters of a code encode to four UTF-8 bytes, which moves index to 28.
      System.arraycopy(bytesCode, 0, result, 24, bytesCode.length);
      index += bytesCode.length;
      switch(this.type) {
         case SSTA:
            ;
         case SEND:
            break;
         case DRSD:
            break;
         case DRSE:
            break;
         case FTLP:
            result[index++] = (byte)this.driverIndex;
            byte[] lapTimeBytes = ByteCodec.floatToBytes(this.lapTime);
            System.arraycopy(lapTimeBytes, 0, result, index, lapTimeBytes.length);
            index = index + lapTimeBytes.length;
            break;
         case RTMT:
            // Single-byte cases write without advancing index because nothing follows them.
            result[index] = (byte)this.driverIndex;
            break;
         case PENA:
            result[index++] = (byte)this.penaltyType;
            result[index++] = (byte)this.penaltyReason;
            result[index++] = (byte)this.driverIndex;
            result[index++] = (byte)this.secondaryDriver;
            result[index++] = (byte)this.penaltyLaps;
            result[index++] = (byte)this.currentLap;
            result[index] = (byte)this.penaltyTime;
            break;
         case CHQF:
            ;
         case LGOT:
            break;
         case SPTP: {
            result[index++] = (byte)this.driverIndex;
            byte[] trapSpeedBytes = ByteCodec.floatToBytes(this.trapSpeed);
            System.arraycopy(trapSpeedBytes, 0, result, index, trapSpeedBytes.length);
            // Tracks the write offset past the speed. For four-byte floats, index is 29 after the
            // driver byte, so the three flags land at 33, 34 and 35 and the final speed at 36–39.
            int currentPosition = index + trapSpeedBytes.length;
            result[currentPosition++] = (byte)this.trapFlag;
            result[currentPosition++] = (byte)this.dsFlag;
            result[currentPosition++] = (byte)this.trapValue;
            byte[] finalTrapSpeedBytes = ByteCodec.floatToBytes(this.finalTrapSpeed);
            System.arraycopy(finalTrapSpeedBytes, 0, result, currentPosition, finalTrapSpeedBytes.length);
            index = currentPosition + finalTrapSpeedBytes.length;
            break;
         }
         case TYCH:
            result[index++] = (byte)this.driverIndex;
            result[index++] = (byte)this.currentLap;
            result[index++] = (byte)this.fromCompound;
            result[index++] = (byte)this.tyreType;
            result[index++] = (byte)this.toCompound;
            result[index] = (byte)this.tyreAge;
            break;
         case RCWN:
            result[index] = (byte)this.driverIndex;
            break;
         case NTST:
            break;
         case TMPT:
            result[index] = (byte)this.driverIndex;
            break;
         case STLG:
            result[index] = (byte)this.startLights;
            break;
         case DTSV:
            result[index] = (byte)this.driverIndex;
            break;
         case SGSV:
            result[index] = (byte)this.driverIndex;
            break;
         case FLBK: {
            // For four-byte encodings, the frame lands at 28–31 and the time float at 32–35,
            // matching the FLBK read.
            byte[] flashbackFrameBytes = ByteCodec.intToBytes(this.flashbackFrame);
            System.arraycopy(flashbackFrameBytes, 0, result, index, flashbackFrameBytes.length);
            int currentPosition = index + flashbackFrameBytes.length;
            byte[] flashbackTimeBytes = ByteCodec.floatToBytes(this.flashbackTime);
            System.arraycopy(flashbackTimeBytes, 0, result, currentPosition, flashbackTimeBytes.length);
            index = currentPosition + flashbackTimeBytes.length;
            break;
         }
         case BUTN:
            byte[] buttonStatusBytes = ByteCodec.intToBytes(this.buttonStatus);
            System.arraycopy(buttonStatusBytes, 0, result, index, buttonStatusBytes.length);
            index = index + buttonStatusBytes.length;
      }

      return result;
   }

   /**
    * Long form of describeMultiline, in which PENA text also includes the infringement reason.
    */
   public final String describe() {
      return this.describeMultiline(true);
   }

   public final String describeMultiline(boolean multiLine) {
      // Most types give just their description here. FTLP, PENA, TYCH and SPTP add body values,
      // and STLG gives an empty string.
      switch(this.type) {
         case SSTA:
            return this.type.getDescription();
         case SEND:
            return this.type.getDescription();
         case DRSD:
            return this.type.getDescription();
         case DRSE:
            return this.type.getDescription();
         case FTLP:
            // FTLP is the only case in this method that shows the constant name instead of the
            // description.
            return this.type.name() + ": " + TextFormat.formatSignedTimeFloat(this.lapTime);
         case RTMT:
            return this.type.getDescription();
         case PENA:
            // A secondary name of "???" (in any case) means no other driver is involved, so the "
            // vs. " suffix is dropped.
            if (RaceData2.getDriverName(this.secondaryDriver).equalsIgnoreCase("???")) {
               return PenaltyType3.fromCode(this.penaltyType).getDescription() + (multiLine ? ", " + InfringementType.fromCode(this.penaltyReason).getDescription() : "");
            }

            return PenaltyType3.fromCode(this.penaltyType).getDescription() + (multiLine ? ", " + InfringementType.fromCode(this.penaltyReason).getDescription() : "") + " vs. " + RaceData2.getDriverNameShort(this.secondaryDriver);
         case CHQF:
            return this.type.getDescription();
         case RCWN:
            return this.type.getDescription();
         case NTST:
            return this.type.getDescription();
         case TMPT:
            return this.type.getDescription();
         case STLG:
            return "";
         case LGOT:
            return this.type.getDescription();
         case DTSV:
            // secondaryDriver is assigned only for PENA and in fillSampleData, so DTSV and SGSV
            // events from the constructors keep -1 and return the plain description. Only 0–21 are
            // accepted as a driver index here.
            if (this.secondaryDriver >= 0 && this.secondaryDriver <= 21) {
               return this.type.getDescription() + " : " + RaceData2.getDriverNameShort(this.secondaryDriver);
            }

            return this.type.getDescription();
         case SGSV:
            if (this.secondaryDriver >= 0 && this.secondaryDriver <= 21) {
               return this.type.getDescription() + " : " + RaceData2.getDriverNameShort(this.secondaryDriver);
            }

            return this.type.getDescription();
         case FLBK:
            return this.type.getDescription();
         case BUTN:
            return this.type.getDescription();
         case TYCH:
            return "L" + this.currentLap + " " + Tyre2.fromId(this.fromCompound).getCode() + " -> " + Tyre2.fromId(this.toCompound).getCode();
         case SPTP:
            // A trap flag of 1 changes the separator from ": " to "! ".
            return "S-Trap " + (this.trapFlag == 1 ? "! " : ": ") + TextFormat.formatFloatHalfUp(this.trapSpeed, 1, 5);
         default:
            return this.type.getDescription();
      }
   }

   /**
    * Single-line form that includes driver names.
    */
   public final String describeCompact() {
      return this.describeFormatted(false, true);
   }

   /**
    * Prefixes driver events with the short driver name and suffixes lapNumber, which reads L-1
    * unless setLapNumber was called first. For example, a TMPT event with lap 12 set gives "<short
    * name>: Team mate in pits L12".
    */
   public final String describeWithLap() {
      switch(this.type) {
         case SSTA:
            return this.type.getDescription();
         case SEND:
            return this.type.getDescription();
         case DRSD:
            return this.type.getDescription();
         case DRSE:
            return this.type.getDescription();
         case FTLP:
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + TextFormat.formatSignedTimeFloat(this.lapTime) + " L" + this.lapNumber;
         case RCWN:
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + this.type.getDescription() + " L" + this.lapNumber;
         case PENA:
            if (RaceData2.getDriverName(this.secondaryDriver).equalsIgnoreCase("???")) {
               return RaceData2.getDriverNameShort(this.driverIndex) + ": " + PenaltyType3.fromCode(this.penaltyType).getDescription() + ", " + InfringementType.fromCode(this.penaltyReason).getDescription();
            }

            // When a second driver is named, the text adds "|" and then both short names, the
            // offending driverIndex first.
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + PenaltyType3.fromCode(this.penaltyType).getDescription() + ", " + InfringementType.fromCode(this.penaltyReason).getDescription() + "|" + RaceData2.getDriverNameShort(this.driverIndex) + " vs. " + RaceData2.getDriverNameShort(this.secondaryDriver);
         case CHQF:
            return this.type.getDescription();
         case RTMT:
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + this.type.getDescription() + " L" + this.lapNumber;
         case NTST:
            return this.type.getDescription();
         case TMPT:
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + this.type.getDescription() + " L" + this.lapNumber;
         case STLG:
            // Draws one "0" per start light between spaces, so 3 lights give " 000 " and 0 lights
            // give two spaces.
            String output = " ";

            for(int i = 0; i < this.startLights; ++i) {
               output = output + "0";
            }

            return output + " ";
         case LGOT:
            return this.type.getDescription();
         case DTSV:
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + this.type.getDescription() + " L" + this.lapNumber;
         case SGSV:
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + this.type.getDescription() + " L" + this.lapNumber;
         case BUTN:
            return this.type.getDescription() + ": " + this.buttonStatus;
         case TYCH:
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + Tyre2.fromId(this.fromCompound).getCode() + " -> " + Tyre2.fromId(this.toCompound).getCode() + " L" + this.lapNumber;
         case SPTP:
            // Only this method passes the speed through UnitConversions.formatSpeed; the other
            // describe methods format the raw value.
            return RaceData2.getDriverNameShort(this.driverIndex) + ": " + UnitConversions.formatSpeed(this.trapSpeed, 1, true) + " L" + this.lapNumber;
         default:
            return this.type.getDescription();
      }
   }

   /**
    * multiLine puts the penalty type, reason and drivers on separate lines instead of using " : "
    * and " | " separators. withDrivers adds full driver names for driver events.
    */
   public final String describeFormatted(boolean multiLine, boolean withDrivers) {
      switch(this.type) {
         case SSTA:
            return this.type.getDescription();
         case SEND:
            return this.type.getDescription();
         case DRSD:
            return this.type.getDescription();
         case DRSE:
            return this.type.getDescription();
         case FTLP:
            return this.type.getDescription() + (withDrivers ? " : " + RaceData2.getDriverName(this.driverIndex) : "") + " - " + TextFormat.formatSignedTimeFloat(this.lapTime);
         case RCWN:
            return this.type.getDescription() + (withDrivers ? " : " + RaceData2.getDriverName(this.driverIndex) : "");
         case RTMT:
            return this.type.getDescription() + (withDrivers ? " : " + RaceData2.getDriverName(this.driverIndex) : "");
         case PENA:
            if (RaceData2.getDriverName(this.secondaryDriver).equalsIgnoreCase("???")) {
               // This branch always appends the offender's name, even when withDrivers is false.
               return PenaltyType3.fromCode(this.penaltyType).getDescription() + (multiLine ? "\n" : " : ") + InfringementType.fromCode(this.penaltyReason).getDescription() + (multiLine ? "\n" : " | ") + RaceData2.getDriverName(this.driverIndex);
            }

            return PenaltyType3.fromCode(this.penaltyType).getDescription() + (multiLine ? "\n" : " : ") + InfringementType.fromCode(this.penaltyReason).getDescription() + (multiLine ? "\n" : " | ") + (withDrivers ? " : " + RaceData2.getDriverName(this.driverIndex) : "") + " vs. " + RaceData2.getDriverName(this.secondaryDriver);
         case NTST:
            return this.type.getDescription();
         case TMPT:
            return this.type.getDescription() + (withDrivers ? " : " + RaceData2.getDriverName(this.driverIndex) : "");
         case STLG:
            String output = " ";

            for(int i = 0; i < this.startLights; ++i) {
               output = output + "0";
            }

            return output + " ";
         case LGOT:
            return this.type.getDescription();
         case DTSV:
            return this.type.getDescription() + (withDrivers ? " : " + RaceData2.getDriverName(this.driverIndex) : "");
         case SGSV:
            return this.type.getDescription() + (withDrivers ? " : " + RaceData2.getDriverName(this.driverIndex) : "");
         case BUTN:
            return this.type.getDescription() + ": " + this.buttonStatus;
         case FLBK:
            return this.type.getDescription();
         case TYCH:
            return this.type.getDescription() + " : " + Tyre2.fromId(this.fromCompound).getCode() + " -> " + Tyre2.fromId(this.toCompound).getCode();
         case SPTP:
            // Appends "S" when trapFlag is 1 and "D" when dsFlag is 1, directly after the name and
            // before the speed.
            return this.type.getDescription() + (withDrivers ? " : " + RaceData2.getDriverName(this.driverIndex) : "") + (this.trapFlag == 1 ? "S" : "") + (this.dsFlag == 1 ? "D" : "") + " - " + TextFormat.formatFloatHalfUp(this.trapSpeed, 1, 5);
         default:
            return this.type.getDescription();
      }
   }

   /**
    * Produces type.getFieldCount() entries in the layout the string constructor reads: header
    * fields 0–9, code at 10, body from 11; SPTP, for example, fills 11–16 of 17 entries. On a
    * NullPointerException, the first two entries become "NO" and "DATA". With a null type this is
    * the two-element fallback; with a null header it is the full-size array, with its other
    * entries left as they are.
    */
   public final String[] toStringArray() {
      String[] sb = new String[2];

      try {
         sb = new String[this.type.getFieldCount()];
         System.arraycopy(this.header.toStringArray(), 0, sb, 0, 10);
         sb[10] = this.type.getCode();
         switch(this.type) {
            case SSTA:
               ;
            case SEND:
               break;
            case DRSD:
               break;
            case DRSE:
               break;
            case FTLP:
               sb[11] = Integer.toString(this.driverIndex);
               sb[12] = Float.toString(this.lapTime);
               break;
            case RCWN:
               sb[11] = Integer.toString(this.driverIndex);
               break;
            case RTMT:
               sb[11] = Integer.toString(this.driverIndex);
               break;
            case TMPT:
               sb[11] = Integer.toString(this.driverIndex);
               break;
            case PENA:
               sb[11] = Integer.toString(this.penaltyType);
               sb[12] = Integer.toString(this.penaltyReason);
               sb[13] = Integer.toString(this.driverIndex);
               sb[14] = Integer.toString(this.secondaryDriver);
               sb[15] = Integer.toString(this.penaltyLaps);
               sb[16] = Integer.toString(this.currentLap);
               sb[17] = Integer.toString(this.penaltyTime);
               break;
            case CHQF:
               ;
            case LGOT:
               break;
            case NTST:
               break;
            case STLG:
               sb[11] = Integer.toString(this.startLights);
               break;
            case DTSV:
               sb[11] = Integer.toString(this.driverIndex);
               break;
            case SGSV:
               sb[11] = Integer.toString(this.driverIndex);
               break;
            case FLBK:
               sb[11] = Integer.toString(this.flashbackFrame);
               sb[12] = Float.toString(this.flashbackTime);
               break;
            case BUTN:
               sb[11] = Integer.toString(this.buttonStatus);
               break;
            case TYCH:
               sb[11] = Integer.toString(this.driverIndex);
               sb[12] = Integer.toString(this.currentLap);
               sb[13] = Integer.toString(this.fromCompound);
               sb[14] = Integer.toString(this.tyreType);
               sb[15] = Integer.toString(this.toCompound);
               sb[16] = Integer.toString(this.tyreAge);
               break;
            case SPTP:
               sb[11] = Integer.toString(this.driverIndex);
               sb[12] = Float.toString(this.trapSpeed);
               sb[13] = Integer.toString(this.trapFlag);
               sb[14] = Integer.toString(this.dsFlag);
               sb[15] = Integer.toString(this.trapValue);
               sb[16] = Float.toString(this.finalTrapSpeed);
               break;
         }
      } catch (NullPointerException nullPointerException) {
         sb[0] = "NO";
         sb[1] = "DATA";
      }

      return sb;
   }

   /**
    * Overwrites this event with a PENA sample and fills every body field, including fields only
    * other types use. It also changes shared state: F12022Data records SEND as the last event and
    * DRS as disabled. The id is unchanged.
    */
   public final void fillSampleData() {
      this.header = new PacketHeader2022();
      this.header.resetToDefaults();
      this.header.setPacketType(PacketType7.Event);
      this.code = "PENA";
      this.driverIndex = 12;
      this.lapTime = 1.0F;
      this.type = EventType2022.valueOf(this.code);
      F12022Data.setLastEvent(EventType2022.SEND);
      F12022Data.markDrsDisabled();
      this.penaltyType = 2;
      this.penaltyReason = 3;
      this.penaltyExtra = 4;
      this.secondaryDriver = 5;
      this.penaltyLaps = 6;
      this.currentLap = 7;
      this.penaltyTime = 8;
      this.trapSpeed = 272.6F;
      this.trapFlag = 1;
      this.dsFlag = 1;
      this.trapValue = 13;
      this.finalTrapSpeed = 275.7F;
      this.fromCompound = Tyre2.MODERN_C2.getId();
      this.tyreType = Tyre2.SOFT.getId();
      this.toCompound = Tyre2.MODERN_C4.getId();
      this.tyreAge = Tyre2.MEDIUM.getId();
      this.startLights = 3;
      this.flashbackFrame = 21343;
      this.flashbackTime = 45.2345F;
      // ORs the flag in, so bits already set stay set; clearButtonStatus resets them.
      this.buttonStatus |= ButtonFlag.CIRCLE_OR_B.getValue();
   }

   /**
    * Alias for setType.
    */
   public final void setEventType(EventType2022 type) { setType(type); }

   /**
    * Keeps code in step with type: toBytes writes code, while the switch statements branch on
    * type.
    */
   public final void setType(EventType2022 type) {
      this.type = type;
      this.code = type.getCode();
   }

   public final EventType2022 getType() {
      return this.type;
   }

   /**
    * Changes only the code and type; body fields left by an earlier type remain.
    */
   public final void setSessionStarted() {
      this.code = EventType2022.SSTA.getCode();
      this.type = EventType2022.SSTA;
   }

   /**
    * Returns the lap from a PENA or TYCH body, not the lap set with setLapNumber.
    */
   public final int getLap() {
      return this.currentLap;
   }

   public final int getTyreType() {
      return this.tyreType;
   }

   public final int getTyreAge() {
      return this.tyreAge;
   }

   public final int getStartLights() {
      return this.startLights;
   }

   public final float getTrapSpeed() {
      return this.trapSpeed;
   }

   /**
    * Number of ids handed out so far across all instances, which is also the next id to be
    * assigned.
    */
   public static long getIdCounter() {
      return idCounter;
   }

   public final int getDriverIndex() {
      return this.driverIndex;
   }

   public final float getLapTime() {
      return this.lapTime;
   }

   public final int getButtonStatus() {
      return this.buttonStatus;
   }

   /**
    * Clears all button bits, including those set by fillSampleData.
    */
   public final void clearButtonStatus() {
      this.buttonStatus = 0;
   }

   public final void setLapNumber(int lapNumber) {
      this.lapNumber = lapNumber;
   }

   public final PacketHeader2022 getHeader() {
      return this.header;
   }

}
