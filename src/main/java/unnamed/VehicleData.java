/*
 * Holds one car telemetry sample as 66 float channels and converts it between a string array, a
 * 264-byte buffer of four bytes per channel, and a float array, all in one shared channel order.
 * Both constructors and loadBytes count themselves in a static counter. The string constructor and
 * loadBytes then call updateLapState, which refreshes static lap, sector and last-lap state shared
 * by every instance. buildRecord and writeSessionData read those statics through the getters, so
 * the most recent parse or load decides what later records show. Static sector-time helpers keep a
 * separate 8-row table that instances never touch.
 */
package unnamed;

public class VehicleData {
   private final long id;
   private float time;
   private float lapTime;
   private float lapDistance;
   private float totalDistance;
   private float positionX;
   private float positionY;
   private float positionZ;
   private float speed;
   private float velocityX;
   private float velocityY;
   private float velocityZ;
   private float rollX;
   private float rollY;
   private float rollZ;
   private float pitchX;
   private float pitchY;
   private float pitchZ;
   private float suspensionPositionRearLeft;
   private float suspensionPositionRearRight;
   private float suspensionPositionFrontLeft;
   private float suspensionPositionFrontRight;
   private float suspensionVelocityRearLeft;
   private float suspensionVelocityRearRight;
   private float suspensionVelocityFrontLeft;
   private float suspensionVelocityFrontRight;
   private float wheelSpeedRearLeft;
   private float wheelSpeedRearRight;
   private float wheelSpeedFrontLeft;
   private float wheelSpeedFrontRight;
   private float throttle;
   private float steering;
   private float brake;
   private float clutch;
   private float gear;
   private float gForceLateral;
   private float gForceLongitudinal;
   private float lap;
   private float engineRate;
   private float nativeSupport;
   private float carPosition;
   private float kersLevel;
   private float kersMax;
   private float drs;
   private float tractionControl;
   private float abs;
   private float fuelInTank;
   private float fuelCapacity;
   private float inPit;
   private float sector;
   private float sector1Time;
   private float sector2Time;
   private float brakeTemperatureRearLeft;
   private float brakeTemperatureRearRight;
   private float brakeTemperatureFrontLeft;
   private float brakeTemperatureFrontRight;
   private float tyrePressureRearLeft;
   private float tyrePressureRearRight;
   private float tyrePressureFrontLeft;
   private float tyrePressureFrontRight;
   private float teamInfo;
   private float totalLaps;
   /**
    * This initializer reads the selected track's length on every construction, including the
    * no-argument one, so a track must be selected before any instance is created; the string
    * constructor and loadBytes then overwrite it.
    */
   private float trackLength = (float) RaceTelemetryHub.getSelectedTrack().getLength();
   private float lastLapTime;
   private float maxRpm;
   private float idleRpm;
   private float maxGears;
   /**
    * Written only by updateLapState and read by getCurrentSector when this sample's lap time is at
    * or below 1e-4.
    */
   private static int lastSector;
   /**
    * Written only by updateLapState; buildRecord reports this shared value as the lap instead of
    * the instance's own lap field.
    */
   private static int lastLap;
   /**
    * Starts at -1 and changes only when writeSessionData stores the result of getCarId.
    */
   private static int carIndex = -1;
   /**
    * Advanced by both constructors and by loadBytes, so it counts loads as well as constructions.
    */
   private static long updateCount = 0L;
   /**
    * Kept across instances and returned by getLapTime and getLastLapTime as a fallback when the
    * current sample's own time is near zero.
    */
   private static float storedLastLapTime;
   /**
    * Eight rows of three: column 0 is an integer-valued label, column 1 a cumulative time, and
    * column 2 is zeroed on every write.
    */
   private static float[][] sectorTimes = new float[8][3];

   public VehicleData() {
      // Each sample takes the counter's current value as its id before the increment, so the first
      // instance gets 0; all channels stay zero apart from trackLength.
      this.id = updateCount++;
   }

   // Remembers lap and sector while a lap is running and keeps the last lap time once the lap distance reaches the track length.
   private void updateLapState() {
      // Float.MIN_VALUE is the smallest positive float, so this test means the lap distance is
      // nonzero. A distance of exactly 0, NaN, or at or beyond the track length leaves lastLap and
      // lastSector unchanged.
      if (Math.abs(this.lapDistance) > Float.MIN_VALUE && this.lapDistance < RaceTelemetryHub.getSelectedTrack().getLength()) {
         lastLap = UnitConversions.toInt(this.lap);
         lastSector = UnitConversions.toInt(this.sector);
      } else if (this.lapDistance <= -1.0E-45F) {
         lastLap = UnitConversions.toInt(this.lap);
         lastSector = UnitConversions.toInt(this.sector);
      }

      // The stored last-lap time changes only when the lap distance has reached the track length
      // and a positive last-lap time is present; a zero or negative value never replaces an
      // earlier one.
      if (this.lapDistance >= RaceTelemetryHub.getSelectedTrack().getLength() && this.lastLapTime > 0.0F) {
         storedLastLapTime = this.lastLapTime;
      }

   }

   public VehicleData(String[] args) {
      // Inputs of 64 or 66 values are accepted; any other length throws before the counter moves,
      // so a rejected array uses up no id. The message always names 66 as the expected length.
      if (args.length != 66 && args.length != 64) {
         throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 66 + " long, was " + args.length);
      } else {
         this.id = updateCount++;
         // args[i] feeds the channel at index i of toFloatArray; a non-numeric entry throws
         // NumberFormatException from Float.parseFloat after the id has already been taken.
         this.time = Float.parseFloat(args[0]);
         this.lapTime = Float.parseFloat(args[1]);
         this.lapDistance = Float.parseFloat(args[2]);
         this.totalDistance = Float.parseFloat(args[3]);
         this.positionX = Float.parseFloat(args[4]);
         this.positionY = Float.parseFloat(args[5]);
         this.positionZ = Float.parseFloat(args[6]);
         this.speed = Float.parseFloat(args[7]);
         this.velocityX = Float.parseFloat(args[8]);
         this.velocityY = Float.parseFloat(args[9]);
         this.velocityZ = Float.parseFloat(args[10]);
         this.rollX = Float.parseFloat(args[11]);
         this.rollY = Float.parseFloat(args[12]);
         this.rollZ = Float.parseFloat(args[13]);
         this.pitchX = Float.parseFloat(args[14]);
         this.pitchY = Float.parseFloat(args[15]);
         this.pitchZ = Float.parseFloat(args[16]);
         this.suspensionPositionRearLeft = Float.parseFloat(args[17]);
         this.suspensionPositionRearRight = Float.parseFloat(args[18]);
         this.suspensionPositionFrontLeft = Float.parseFloat(args[19]);
         this.suspensionPositionFrontRight = Float.parseFloat(args[20]);
         this.suspensionVelocityRearLeft = Float.parseFloat(args[21]);
         this.suspensionVelocityRearRight = Float.parseFloat(args[22]);
         this.suspensionVelocityFrontLeft = Float.parseFloat(args[23]);
         this.suspensionVelocityFrontRight = Float.parseFloat(args[24]);
         this.wheelSpeedRearLeft = Float.parseFloat(args[25]);
         this.wheelSpeedRearRight = Float.parseFloat(args[26]);
         this.wheelSpeedFrontLeft = Float.parseFloat(args[27]);
         this.wheelSpeedFrontRight = Float.parseFloat(args[28]);
         this.throttle = Float.parseFloat(args[29]);
         this.steering = Float.parseFloat(args[30]);
         this.brake = Float.parseFloat(args[31]);
         this.clutch = Float.parseFloat(args[32]);
         this.gear = Float.parseFloat(args[33]);
         this.gForceLateral = Float.parseFloat(args[34]);
         this.gForceLongitudinal = Float.parseFloat(args[35]);
         this.lap = Float.parseFloat(args[36]);
         this.engineRate = Float.parseFloat(args[37]);
         this.nativeSupport = Float.parseFloat(args[38]);
         this.carPosition = Float.parseFloat(args[39]);
         this.kersLevel = Float.parseFloat(args[40]);
         this.kersMax = Float.parseFloat(args[41]);
         this.drs = Float.parseFloat(args[42]);
         this.tractionControl = Float.parseFloat(args[43]);
         this.abs = Float.parseFloat(args[44]);
         this.fuelInTank = Float.parseFloat(args[45]);
         this.fuelCapacity = Float.parseFloat(args[46]);
         this.inPit = Float.parseFloat(args[47]);
         this.sector = Float.parseFloat(args[48]);
         this.sector1Time = Float.parseFloat(args[49]);
         this.sector2Time = Float.parseFloat(args[50]);
         this.brakeTemperatureRearLeft = Float.parseFloat(args[51]);
         this.brakeTemperatureRearRight = Float.parseFloat(args[52]);
         this.brakeTemperatureFrontLeft = Float.parseFloat(args[53]);
         this.brakeTemperatureFrontRight = Float.parseFloat(args[54]);
         this.tyrePressureRearLeft = Float.parseFloat(args[55]);
         this.tyrePressureRearRight = Float.parseFloat(args[56]);
         this.tyrePressureFrontLeft = Float.parseFloat(args[57]);
         this.tyrePressureFrontRight = Float.parseFloat(args[58]);
         this.teamInfo = Float.parseFloat(args[59]);
         this.totalLaps = Float.parseFloat(args[60]);
         this.trackLength = Float.parseFloat(args[61]);
         this.lastLapTime = Float.parseFloat(args[62]);
         this.maxRpm = Float.parseFloat(args[63]);

         // With a 64-value input, reading args[64] throws ArrayIndexOutOfBoundsException, and both
         // missing channels are set to -1. getIdleRpm then reports -10, which shifts the car
         // lookup in getCarId.
         try {
            this.idleRpm = Float.parseFloat(args[64]);
            this.maxGears = Float.parseFloat(args[65]);
         } catch (ArrayIndexOutOfBoundsException e) {
            this.idleRpm = -1.0F;
            this.maxGears = -1.0F;
         }

         // This call comes last because it reads lapDistance, lap, sector and lastLapTime, which
         // must already hold the parsed values.
         this.updateLapState();
      }
   }

   public final byte[] toBytes() {
      // 264 bytes holds 66 channels of four bytes each; channel i lands at offset 4*i, so sector
      // (index 48) starts at 192.
      byte[] bytes = new byte[264];
      byte[] tmp = ByteCodec.floatToBytes(this.time);
      // Each copy uses tmp.length, so the fixed offsets line up only while ByteCodec.floatToBytes
      // returns exactly four bytes.
      System.arraycopy(tmp, 0, bytes, 0, tmp.length);
      tmp = ByteCodec.floatToBytes(this.lapTime);
      System.arraycopy(tmp, 0, bytes, 4, tmp.length);
      tmp = ByteCodec.floatToBytes(this.lapDistance);
      System.arraycopy(tmp, 0, bytes, 8, tmp.length);
      tmp = ByteCodec.floatToBytes(this.totalDistance);
      System.arraycopy(tmp, 0, bytes, 12, tmp.length);
      tmp = ByteCodec.floatToBytes(this.positionX);
      System.arraycopy(tmp, 0, bytes, 16, tmp.length);
      tmp = ByteCodec.floatToBytes(this.positionY);
      System.arraycopy(tmp, 0, bytes, 20, tmp.length);
      tmp = ByteCodec.floatToBytes(this.positionZ);
      System.arraycopy(tmp, 0, bytes, 24, tmp.length);
      tmp = ByteCodec.floatToBytes(this.speed);
      System.arraycopy(tmp, 0, bytes, 28, tmp.length);
      tmp = ByteCodec.floatToBytes(this.velocityX);
      System.arraycopy(tmp, 0, bytes, 32, tmp.length);
      tmp = ByteCodec.floatToBytes(this.velocityY);
      System.arraycopy(tmp, 0, bytes, 36, tmp.length);
      tmp = ByteCodec.floatToBytes(this.velocityZ);
      System.arraycopy(tmp, 0, bytes, 40, tmp.length);
      tmp = ByteCodec.floatToBytes(this.rollX);
      System.arraycopy(tmp, 0, bytes, 44, tmp.length);
      tmp = ByteCodec.floatToBytes(this.rollY);
      System.arraycopy(tmp, 0, bytes, 48, tmp.length);
      tmp = ByteCodec.floatToBytes(this.rollZ);
      System.arraycopy(tmp, 0, bytes, 52, tmp.length);
      tmp = ByteCodec.floatToBytes(this.pitchX);
      System.arraycopy(tmp, 0, bytes, 56, tmp.length);
      tmp = ByteCodec.floatToBytes(this.pitchY);
      System.arraycopy(tmp, 0, bytes, 60, tmp.length);
      tmp = ByteCodec.floatToBytes(this.pitchZ);
      System.arraycopy(tmp, 0, bytes, 64, tmp.length);
      tmp = ByteCodec.floatToBytes(this.suspensionPositionRearLeft);
      System.arraycopy(tmp, 0, bytes, 68, tmp.length);
      tmp = ByteCodec.floatToBytes(this.suspensionPositionRearRight);
      System.arraycopy(tmp, 0, bytes, 72, tmp.length);
      tmp = ByteCodec.floatToBytes(this.suspensionPositionFrontLeft);
      System.arraycopy(tmp, 0, bytes, 76, tmp.length);
      tmp = ByteCodec.floatToBytes(this.suspensionPositionFrontRight);
      System.arraycopy(tmp, 0, bytes, 80, tmp.length);
      tmp = ByteCodec.floatToBytes(this.suspensionVelocityRearLeft);
      System.arraycopy(tmp, 0, bytes, 84, tmp.length);
      tmp = ByteCodec.floatToBytes(this.suspensionVelocityRearRight);
      System.arraycopy(tmp, 0, bytes, 88, tmp.length);
      tmp = ByteCodec.floatToBytes(this.suspensionVelocityFrontLeft);
      System.arraycopy(tmp, 0, bytes, 92, tmp.length);
      tmp = ByteCodec.floatToBytes(this.suspensionVelocityFrontRight);
      System.arraycopy(tmp, 0, bytes, 96, tmp.length);
      tmp = ByteCodec.floatToBytes(this.wheelSpeedRearLeft);
      System.arraycopy(tmp, 0, bytes, 100, tmp.length);
      tmp = ByteCodec.floatToBytes(this.wheelSpeedRearRight);
      System.arraycopy(tmp, 0, bytes, 104, tmp.length);
      tmp = ByteCodec.floatToBytes(this.wheelSpeedFrontLeft);
      System.arraycopy(tmp, 0, bytes, 108, tmp.length);
      tmp = ByteCodec.floatToBytes(this.wheelSpeedFrontRight);
      System.arraycopy(tmp, 0, bytes, 112, tmp.length);
      tmp = ByteCodec.floatToBytes(this.throttle);
      System.arraycopy(tmp, 0, bytes, 116, tmp.length);
      tmp = ByteCodec.floatToBytes(this.steering);
      System.arraycopy(tmp, 0, bytes, 120, tmp.length);
      tmp = ByteCodec.floatToBytes(this.brake);
      System.arraycopy(tmp, 0, bytes, 124, tmp.length);
      tmp = ByteCodec.floatToBytes(this.clutch);
      System.arraycopy(tmp, 0, bytes, 128, tmp.length);
      tmp = ByteCodec.floatToBytes(this.gear);
      System.arraycopy(tmp, 0, bytes, 132, tmp.length);
      tmp = ByteCodec.floatToBytes(this.gForceLateral);
      System.arraycopy(tmp, 0, bytes, 136, tmp.length);
      tmp = ByteCodec.floatToBytes(this.gForceLongitudinal);
      System.arraycopy(tmp, 0, bytes, 140, tmp.length);
      tmp = ByteCodec.floatToBytes(this.lap);
      System.arraycopy(tmp, 0, bytes, 144, tmp.length);
      tmp = ByteCodec.floatToBytes(this.engineRate);
      System.arraycopy(tmp, 0, bytes, 148, tmp.length);
      tmp = ByteCodec.floatToBytes(this.nativeSupport);
      System.arraycopy(tmp, 0, bytes, 152, tmp.length);
      tmp = ByteCodec.floatToBytes(this.carPosition);
      System.arraycopy(tmp, 0, bytes, 156, tmp.length);
      tmp = ByteCodec.floatToBytes(this.kersLevel);
      System.arraycopy(tmp, 0, bytes, 160, tmp.length);
      tmp = ByteCodec.floatToBytes(this.kersMax);
      System.arraycopy(tmp, 0, bytes, 164, tmp.length);
      tmp = ByteCodec.floatToBytes(this.drs);
      System.arraycopy(tmp, 0, bytes, 168, tmp.length);
      tmp = ByteCodec.floatToBytes(this.tractionControl);
      System.arraycopy(tmp, 0, bytes, 172, tmp.length);
      tmp = ByteCodec.floatToBytes(this.abs);
      System.arraycopy(tmp, 0, bytes, 176, tmp.length);
      tmp = ByteCodec.floatToBytes(this.fuelInTank);
      System.arraycopy(tmp, 0, bytes, 180, tmp.length);
      tmp = ByteCodec.floatToBytes(this.fuelCapacity);
      System.arraycopy(tmp, 0, bytes, 184, tmp.length);
      tmp = ByteCodec.floatToBytes(this.inPit);
      System.arraycopy(tmp, 0, bytes, 188, tmp.length);
      tmp = ByteCodec.floatToBytes(this.sector);
      System.arraycopy(tmp, 0, bytes, 192, tmp.length);
      tmp = ByteCodec.floatToBytes(this.sector1Time);
      System.arraycopy(tmp, 0, bytes, 196, tmp.length);
      tmp = ByteCodec.floatToBytes(this.sector2Time);
      System.arraycopy(tmp, 0, bytes, 200, tmp.length);
      tmp = ByteCodec.floatToBytes(this.brakeTemperatureRearLeft);
      System.arraycopy(tmp, 0, bytes, 204, tmp.length);
      tmp = ByteCodec.floatToBytes(this.brakeTemperatureRearRight);
      System.arraycopy(tmp, 0, bytes, 208, tmp.length);
      tmp = ByteCodec.floatToBytes(this.brakeTemperatureFrontLeft);
      System.arraycopy(tmp, 0, bytes, 212, tmp.length);
      tmp = ByteCodec.floatToBytes(this.brakeTemperatureFrontRight);
      System.arraycopy(tmp, 0, bytes, 216, tmp.length);
      tmp = ByteCodec.floatToBytes(this.tyrePressureRearLeft);
      System.arraycopy(tmp, 0, bytes, 220, tmp.length);
      tmp = ByteCodec.floatToBytes(this.tyrePressureRearRight);
      System.arraycopy(tmp, 0, bytes, 224, tmp.length);
      tmp = ByteCodec.floatToBytes(this.tyrePressureFrontLeft);
      System.arraycopy(tmp, 0, bytes, 228, tmp.length);
      tmp = ByteCodec.floatToBytes(this.tyrePressureFrontRight);
      System.arraycopy(tmp, 0, bytes, 232, tmp.length);
      tmp = ByteCodec.floatToBytes(this.teamInfo);
      System.arraycopy(tmp, 0, bytes, 236, tmp.length);
      tmp = ByteCodec.floatToBytes(this.totalLaps);
      System.arraycopy(tmp, 0, bytes, 240, tmp.length);
      tmp = ByteCodec.floatToBytes(this.trackLength);
      System.arraycopy(tmp, 0, bytes, 244, tmp.length);
      tmp = ByteCodec.floatToBytes(this.lastLapTime);
      System.arraycopy(tmp, 0, bytes, 248, tmp.length);
      tmp = ByteCodec.floatToBytes(this.maxRpm);
      System.arraycopy(tmp, 0, bytes, 252, tmp.length);
      tmp = ByteCodec.floatToBytes(this.idleRpm);
      System.arraycopy(tmp, 0, bytes, 256, tmp.length);
      tmp = ByteCodec.floatToBytes(this.maxGears);
      System.arraycopy(tmp, 0, bytes, 260, tmp.length);
      return bytes;
   }

   public final float[] toFloatArray() {
      // Index i here matches args[i] in the string constructor and byte offset 4*i in toBytes and
      // loadBytes, so the three forms can be converted into one another.
      float[] floats = new float[66];
      floats[0] = this.time;
      floats[1] = this.lapTime;
      floats[2] = this.lapDistance;
      floats[3] = this.totalDistance;
      floats[4] = this.positionX;
      floats[5] = this.positionY;
      floats[6] = this.positionZ;
      floats[7] = this.speed;
      floats[8] = this.velocityX;
      floats[9] = this.velocityY;
      floats[10] = this.velocityZ;
      floats[11] = this.rollX;
      floats[12] = this.rollY;
      floats[13] = this.rollZ;
      floats[14] = this.pitchX;
      floats[15] = this.pitchY;
      floats[16] = this.pitchZ;
      floats[17] = this.suspensionPositionRearLeft;
      floats[18] = this.suspensionPositionRearRight;
      floats[19] = this.suspensionPositionFrontLeft;
      floats[20] = this.suspensionPositionFrontRight;
      floats[21] = this.suspensionVelocityRearLeft;
      floats[22] = this.suspensionVelocityRearRight;
      floats[23] = this.suspensionVelocityFrontLeft;
      floats[24] = this.suspensionVelocityFrontRight;
      floats[25] = this.wheelSpeedRearLeft;
      floats[26] = this.wheelSpeedRearRight;
      floats[27] = this.wheelSpeedFrontLeft;
      floats[28] = this.wheelSpeedFrontRight;
      floats[29] = this.throttle;
      floats[30] = this.steering;
      floats[31] = this.brake;
      floats[32] = this.clutch;
      floats[33] = this.gear;
      floats[34] = this.gForceLateral;
      floats[35] = this.gForceLongitudinal;
      floats[36] = this.lap;
      floats[37] = this.engineRate;
      floats[38] = this.nativeSupport;
      floats[39] = this.carPosition;
      floats[40] = this.kersLevel;
      floats[41] = this.kersMax;
      floats[42] = this.drs;
      floats[43] = this.tractionControl;
      floats[44] = this.abs;
      floats[45] = this.fuelInTank;
      floats[46] = this.fuelCapacity;
      floats[47] = this.inPit;
      floats[48] = this.sector;
      floats[49] = this.sector1Time;
      floats[50] = this.sector2Time;
      floats[51] = this.brakeTemperatureRearLeft;
      floats[52] = this.brakeTemperatureRearRight;
      floats[53] = this.brakeTemperatureFrontLeft;
      floats[54] = this.brakeTemperatureFrontRight;
      floats[55] = this.tyrePressureRearLeft;
      floats[56] = this.tyrePressureRearRight;
      floats[57] = this.tyrePressureFrontLeft;
      floats[58] = this.tyrePressureFrontRight;
      floats[59] = this.teamInfo;
      floats[60] = this.totalLaps;
      floats[61] = this.trackLength;
      floats[62] = this.lastLapTime;
      floats[63] = this.maxRpm;
      floats[64] = this.idleRpm;
      floats[65] = this.maxGears;
      return floats;
   }

   public static float[] fromBytes(byte[] bytes) {
      // Static and stateless: it decodes a buffer into floats without creating an instance or
      // touching lap state or the counter.
      if (bytes.length != 264) {
         throw new IllegalArgumentException("byte[] for " + VehicleData.class + " should be " + 264 + " long, was " + bytes.length);
      } else if (bytes[0] == 99) {
         // a first byte of 99 yields an all-zero result
         return new float[66];
      } else {
         float[] floats = new float[66];

         for(int i = 0; i < floats.length; ++i) {
            // i << 2 equals i*4, so channel 61 (trackLength) is packed from bytes 244 to 247, the
            // same slice loadBytes uses.
            floats[i] = ByteCodec.packFloat(bytes[i << 2], bytes[(i << 2) + 1], bytes[(i << 2) + 2], bytes[(i << 2) + 3]);
         }

         return floats;
      }
   }

   public final void fillTestValues() {
      // Sets most channels to their own index in toFloatArray order, so each value read back shows
      // its slot; sector gets 8. id, the counter and the static lap state are left unchanged
      // because updateLapState is not called.
      this.time = 0.0F;
      this.lapTime = 1.0F;
      this.lapDistance = 2.0F;
      this.totalDistance = 3.0F;
      this.positionX = 4.0F;
      this.positionY = 5.0F;
      this.positionZ = 6.0F;
      this.speed = 7.0F;
      this.velocityX = 8.0F;
      this.velocityY = 9.0F;
      this.velocityZ = 10.0F;
      this.rollX = 11.0F;
      this.rollY = 12.0F;
      this.rollZ = 13.0F;
      this.pitchX = 14.0F;
      this.pitchY = 15.0F;
      this.pitchZ = 16.0F;
      this.suspensionPositionRearLeft = 17.0F;
      this.suspensionPositionRearRight = 18.0F;
      this.suspensionPositionFrontLeft = 19.0F;
      this.suspensionPositionFrontRight = 20.0F;
      this.suspensionVelocityRearLeft = 21.0F;
      this.suspensionVelocityRearRight = 22.0F;
      this.suspensionVelocityFrontLeft = 23.0F;
      this.suspensionVelocityFrontRight = 24.0F;
      this.wheelSpeedRearLeft = 25.0F;
      this.wheelSpeedRearRight = 26.0F;
      this.wheelSpeedFrontLeft = 27.0F;
      this.wheelSpeedFrontRight = 28.0F;
      this.throttle = 29.0F;
      this.steering = 30.0F;
      this.brake = 31.0F;
      this.clutch = 32.0F;
      this.gear = 33.0F;
      this.gForceLateral = 34.0F;
      this.gForceLongitudinal = 35.0F;
      this.lap = 36.0F;
      this.engineRate = 37.0F;
      this.nativeSupport = 38.0F;
      this.carPosition = 39.0F;
      this.kersLevel = 40.0F;
      this.kersMax = 41.0F;
      this.drs = 42.0F;
      this.tractionControl = 43.0F;
      this.abs = 44.0F;
      this.fuelInTank = 45.0F;
      this.fuelCapacity = 46.0F;
      this.inPit = 47.0F;
      this.sector = 8.0F;
      this.sector1Time = 49.0F;
      this.sector2Time = 50.0F;
      this.brakeTemperatureRearLeft = 51.0F;
      this.brakeTemperatureRearRight = 52.0F;
      this.brakeTemperatureFrontLeft = 53.0F;
      this.brakeTemperatureFrontRight = 54.0F;
      this.tyrePressureRearLeft = 55.0F;
      this.tyrePressureRearRight = 56.0F;
      this.tyrePressureFrontLeft = 57.0F;
      this.tyrePressureFrontRight = 58.0F;
      this.teamInfo = 59.0F;
      this.totalLaps = 60.0F;
      this.trackLength = 61.0F;
      this.lastLapTime = 62.0F;
      this.maxRpm = 63.0F;
      this.idleRpm = 64.0F;
      this.maxGears = 65.0F;
   }

   public final CarTelemetry buildRecord() {
      CarTelemetry rec = new CarTelemetry();

      // Every setter sits in one try block, so an exception is logged and the record is returned
      // with only the fields set before the failure.
      try {
         // Goes through getLapTime, so a lap time at or below 1e-4 is replaced by the shared
         // stored last-lap time.
         rec.setLapTime(this.getLapTime());
         rec.setSector1Time(this.sector1Time);
         rec.setSector2Time(this.sector2Time);
         rec.setLapDistance(this.lapDistance);
         rec.setDistance(this.totalDistance);
         // Uses the static lastLap from the most recent updateLapState on any instance, not this
         // sample's own lap field.
         rec.setLap(UnitConversions.toInt((float) lastLap));
         rec.setSpeed(UnitConversions.mpsToKmh(this.speed));
         // Revs are stored at one tenth of their value and multiplied back here; 650 becomes 6500,
         // the same scale getMaxRpm and getIdleRpm use.
         rec.setEngineRevs(this.engineRate * 10.0F);
         // Pedal and steering inputs are scaled by 100, so a throttle of 0.5 becomes 50.
         rec.setThrottle(this.throttle * 100.0F);
         rec.setBrake(this.brake * 100.0F);
         rec.setSteer(this.steering * 100.0F);
         rec.setClutch(this.clutch * 100.0F);
         rec.setGear(UnitConversions.toInt(this.gear));
         rec.setGForceLateral(this.gForceLateral);
         rec.setGForceLongitudinal(this.gForceLongitudinal);
         rec.setGForceVertical(0.0D);
         rec.setPosX(this.positionX);
         rec.setPosY(this.positionY);
         rec.setPosZ(this.positionZ);
         // Exact equality: any difference from the selected track's length switches to a lookup by
         // distance, and if that returns -1 the nearest length is used instead.
         if (RaceTelemetryHub.getSelectedTrack().getLength() == this.getTrackLength()) {
            rec.setTrackId(RaceTelemetryHub.getSelectedTrack().getId());
         } else {
            rec.setTrackId(StageTable.getIdByDistance(this.getTrackLength()));
         }

         if (rec.getTrackId() == -1) {
            rec.setTrackId(StageTable.findIdNear(this.getTrackLength()));
         }

         // some stages report positions relative to a shifted origin
         switch(StageTable.getIdByDistance(this.getTrackLength())) {
         case 81:
         case 83:
         case 84:
         case 87:
         case 89:
         case 90:
            rec.setPosX(this.positionX + 2977.0F);
            rec.setPosY(this.positionY + -34.37F);
            rec.setPosZ(this.positionZ + 2620.0F);
            break;
         case 94:
         case 97:
         case 98:
         case 100:
         case 103:
         case 104:
            rec.setPosX(this.positionX + -3165.0F);
            rec.setPosY(this.positionY + 183.0F);
            rec.setPosZ(this.positionZ + -2185.0F);
            break;
         case 137:
         case 138:
         case 139:
         case 140:
         case 141:
         case 142:
            rec.setPosX(this.positionX + -3820.0F);
            rec.setPosY(this.positionY + -1700.0F);
            rec.setPosZ(this.positionZ + -330.0F);
            break;
         case 150:
         case 151:
         case 152:
         case 153:
         case 154:
         case 155:
            rec.setPosX(this.positionX + 5995.0F);
            rec.setPosY(this.positionY + -1.5F);
            rec.setPosZ(this.positionZ + -3830.0F);
            break;
         default:
            break;
         }

         rec.setDrs(0);
         rec.setCanUseDrs(0);
         rec.setKersLevel(0.0D);
         rec.setPitStatus(PitStatus.RACING);
         rec.setRacePosition(UnitConversions.toInt(this.carPosition));
         // Uses this sample's sector while its lap time is above 1e-4, otherwise the shared
         // lastSector.
         rec.setSector(this.getCurrentSector());
         rec.trySetTotalLaps(UnitConversions.toInt(this.totalLaps));
         rec.setTrackLength(this.getTrackLength());
         rec.setLastLapTime(this.getLastLapTime());
         rec.setFuelRemaining(0.0D);
         // A start fuel of -1 goes with a remaining fuel of 0; this sample carries no fuel channel
         // that is passed on.
         rec.setFuelAtStart(-1.0D);
         rec.setMaxRevs(this.maxRpm * 10.0F);
         // Multiplied by 10 like maxRpm; a 64-value input leaves idleRpm at -1, which gives -10
         // here.
         rec.setMinRevs(this.idleRpm * 10.0F);
         rec.setMaxGears(UnitConversions.toInt(this.maxGears));
         // The event is 1 when totalLaps is above 1 and 0 otherwise, the same split that
         // getDriveType uses.
         rec.setEvent(this.getGameModeIndex());
         rec.setWeather(Weather.NOT_SET.getCode());
         // getCarId queries CarCatalog from maxGears and both rpm values, so the team follows
         // those three channels.
         rec.setTeam(this.getCarId());
         rec.setCurrentFlag(MarshalFlag.NO_FLAG);
         rec.setLapValidity(Validity.VALID);
         // Suspension positions are divided by 1000, so 25 becomes 0.025; velocities below pass
         // through unscaled.
         rec.setSuspensionPosition(Wheel.REAR_LEFT, this.suspensionPositionRearLeft / 1000.0F);
         rec.setSuspensionPosition(Wheel.REAR_RIGHT, this.suspensionPositionRearRight / 1000.0F);
         rec.setSuspensionPosition(Wheel.FRONT_LEFT, this.suspensionPositionFrontLeft / 1000.0F);
         rec.setSuspensionPosition(Wheel.FRONT_RIGHT, this.suspensionPositionFrontRight / 1000.0F);
         rec.setSuspensionVelocity(Wheel.REAR_LEFT, this.suspensionVelocityRearLeft);
         rec.setSuspensionVelocity(Wheel.REAR_RIGHT, this.suspensionVelocityRearRight);
         rec.setSuspensionVelocity(Wheel.FRONT_LEFT, this.suspensionVelocityFrontLeft);
         rec.setSuspensionVelocity(Wheel.FRONT_RIGHT, this.suspensionVelocityFrontRight);
         rec.setSuspensionAcceleration(Wheel.REAR_LEFT, 0.0D);
         rec.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0.0D);
         rec.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0.0D);
         rec.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0.0D);
         rec.setWheelSpeed(Wheel.REAR_LEFT, UnitConversions.mpsToKmh(this.wheelSpeedRearLeft));
         rec.setWheelSpeed(Wheel.REAR_RIGHT, UnitConversions.mpsToKmh(this.wheelSpeedRearRight));
         rec.setWheelSpeed(Wheel.FRONT_LEFT, UnitConversions.mpsToKmh(this.wheelSpeedFrontLeft));
         rec.setWheelSpeed(Wheel.FRONT_RIGHT, UnitConversions.mpsToKmh(this.wheelSpeedFrontRight));
         rec.setEngineTemperature(90.0D);
         rec.setBrakeTemperature(Wheel.REAR_LEFT, this.brakeTemperatureRearLeft);
         rec.setBrakeTemperature(Wheel.REAR_RIGHT, this.brakeTemperatureRearRight);
         rec.setBrakeTemperature(Wheel.FRONT_LEFT, this.brakeTemperatureFrontLeft);
         rec.setBrakeTemperature(Wheel.FRONT_RIGHT, this.brakeTemperatureFrontRight);
         rec.setTyreTemperature(Wheel.REAR_LEFT, 0.0D);
         rec.setTyreTemperature(Wheel.REAR_RIGHT, 0.0D);
         rec.setTyreTemperature(Wheel.FRONT_LEFT, 0.0D);
         rec.setTyreTemperature(Wheel.FRONT_RIGHT, 0.0D);
         rec.setTyreCompound(Dr2TyreType.DR2_TYRE.getId());
         rec.setTyreWear(Wheel.REAR_LEFT, 0.0D);
         rec.setTyreWear(Wheel.REAR_RIGHT, 0.0D);
         rec.setTyreWear(Wheel.FRONT_LEFT, 0.0D);
         rec.setTyreWear(Wheel.FRONT_RIGHT, 0.0D);
         rec.setTyreDamage(Wheel.REAR_LEFT, 0.0D);
         rec.setTyreDamage(Wheel.REAR_RIGHT, 0.0D);
         rec.setTyreDamage(Wheel.FRONT_LEFT, 0.0D);
         rec.setTyreDamage(Wheel.FRONT_RIGHT, 0.0D);
         rec.setMguK(0.0D);
         rec.setMguH(0.0D);
         rec.setErsSpent(0.0D);
         rec.setErsMode(-1);
         rec.setFuelMixMode(0);
         rec.setYaw(0.0D);
         rec.setRoll(0.0D);
         rec.setPitch(0.0D);
         // The handbrake field receives the raw clutch value, unscaled, while the clutch field
         // above receives the same value times 100.
         rec.setHandbrake(this.clutch);
         rec.setWheelTertiary(Wheel.FRONT_LEFT, 0.0D);
         rec.setWheelTertiary(Wheel.FRONT_RIGHT, 0.0D);
         rec.setWheelTertiary(Wheel.REAR_LEFT, 0.0D);
         rec.setWheelTertiary(Wheel.REAR_RIGHT, 0.0D);
         rec.setWheelSecondary(Wheel.FRONT_LEFT, 0.0D);
         rec.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0D);
         rec.setWheelSecondary(Wheel.REAR_LEFT, 0.0D);
         rec.setWheelSecondary(Wheel.REAR_RIGHT, 0.0D);
         // Casting to int truncates toward zero, so 1.9 gives 1 and -0.5 gives 0.
         rec.setAuxIntA((int) this.tractionControl);
         rec.setAuxIntB((int) this.abs);
         rec.setAuxDoubleC(0.0D);
         rec.setAuxDoubleD(110.0D);
         rec.setAuxIntE(0);
         rec.setAuxIntF(0);
         rec.setAuxIntG(0);
         rec.setAuxIntI(0);
         rec.setAuxIntJ(0);
         rec.setAuxIntH(0);
         rec.setAxisAlpha(Axis.X, 0.0D);
         rec.setAxisAlpha(Axis.Y, 0.0D);
         rec.setAxisAlpha(Axis.Z, 0.0D);
         rec.setAxisBeta(Axis.X, 0.0D);
         rec.setAxisBeta(Axis.Y, 0.0D);
         rec.setAxisBeta(Axis.Z, 0.0D);
         // The three velocity components are the only channels written to the gamma axis group;
         // alpha and beta stay zero.
         rec.setAxisGamma(Axis.X, this.velocityX);
         rec.setAxisGamma(Axis.Y, this.velocityY);
         rec.setAxisGamma(Axis.Z, this.velocityZ);
         rec.setSessionState(DrsMode.OFF);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }

      return rec;
   }

   public final void writeSessionData() {
      // Each group of writes has its own try block, so a failure in one group is logged without
      // skipping the groups after it; every write targets slot 0.
      try {
         // Positions, times and distances go into RaceData2 setters under their own names, for
         // example position X into setAiSpeed, so readers of those slots must use this mapping.
         RaceData2.setAiSpeed(0, this.positionX);
         RaceData2.setAiLimit(0, this.positionY);
         RaceData2.setAiTarget(0, this.positionZ);
         RaceData2.setLapTime(0, this.lastLapTime);
         RaceData2.setAiTopSpeed(0, this.lapTime);
         RaceData2.setSectorTime(0, this.sector1Time);
         RaceData2.setBestRecord(0, this.sector2Time);
         RaceData2.setAiMin(0, this.lapDistance);
         RaceData2.setAiMax(0, this.totalDistance);
         RaceData2.setCarOrder(0, 0);
         RaceData2.setCarPosition(0, UnitConversions.toInt(this.carPosition));
         RaceData2.setRaceState(0, PitStatus.RACING);
         RaceData2.setCarPit(0, this.getCarId());
         // Written as lap + 1, so a lap value of 2.0 is stored as 3.
         RaceData2.setCarStatusCode(0, UnitConversions.toInt(this.lap) + 1);
         // setCarLaps receives the current sector from getCurrentSector, not a lap count.
         RaceData2.setCarLaps(0, this.getCurrentSector());
         RaceData2.setDriverMode(0, Validity.VALID);
         RaceData2.bindCarIndex(0, 0);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }

      try {
         RaceData2.setCarSpeed(0, this.speed);
         RaceData2.setCarIndex(0, 0);
         RaceData2.setPitState(0, ActivityState.ACTIVE);
         RaceData2.setAvailability(0, Availability.ON_TRACK);
         RaceData2.setDriverStatus(0, RaceStatus.ACTIVE);
         RaceData2.setCarGear(0, UnitConversions.toInt(this.gear));
         RaceData2.setCarEngine(0, this.gForceLongitudinal);
         RaceData2.setCarBrake(0, this.gForceLateral);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }

      try {
         RaceData2.setDriverName(0, "Player");
         RaceData2.setDriverNameUpper(0, Settings.getStatusText());
         // Updates the static carIndex as a side effect, and the three catalog lookups below all
         // use that same value.
         carIndex = this.getCarId();
         RaceData2.setDriverClass(0, CarCatalog.getName(carIndex));
         RaceData2.setDriverNationality(0, CarCatalog.getModel(carIndex));
         RaceData2.setDriverTeam(0, CarCatalog.getManufacturer(carIndex));
         RaceData2.updateDriverInfo(0, 0);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }

   }

   public final void loadBytes(byte[] args) {
      // The length check comes first, so a wrong-sized buffer throws before any channel is
      // changed.
      if (args.length != 264) {
         throw new IllegalArgumentException("byte[] for " + this.getClass() + " should be " + 264 + " long, was " + args.length);
      } else {
         // Reads the same four-byte slices toBytes writes, channel i from bytes 4*i to 4*i+3, into
         // this existing instance.
         this.time = ByteCodec.packFloat(args[0], args[1], args[2], args[3]);
         this.lapTime = ByteCodec.packFloat(args[4], args[5], args[6], args[7]);
         this.lapDistance = ByteCodec.packFloat(args[8], args[9], args[10], args[11]);
         this.totalDistance = ByteCodec.packFloat(args[12], args[13], args[14], args[15]);
         this.positionX = ByteCodec.packFloat(args[16], args[17], args[18], args[19]);
         this.positionY = ByteCodec.packFloat(args[20], args[21], args[22], args[23]);
         this.positionZ = ByteCodec.packFloat(args[24], args[25], args[26], args[27]);
         this.speed = ByteCodec.packFloat(args[28], args[29], args[30], args[31]);
         this.velocityX = ByteCodec.packFloat(args[32], args[33], args[34], args[35]);
         this.velocityY = ByteCodec.packFloat(args[36], args[37], args[38], args[39]);
         this.velocityZ = ByteCodec.packFloat(args[40], args[41], args[42], args[43]);
         this.rollX = ByteCodec.packFloat(args[44], args[45], args[46], args[47]);
         this.rollY = ByteCodec.packFloat(args[48], args[49], args[50], args[51]);
         this.rollZ = ByteCodec.packFloat(args[52], args[53], args[54], args[55]);
         this.pitchX = ByteCodec.packFloat(args[56], args[57], args[58], args[59]);
         this.pitchY = ByteCodec.packFloat(args[60], args[61], args[62], args[63]);
         this.pitchZ = ByteCodec.packFloat(args[64], args[65], args[66], args[67]);
         this.suspensionPositionRearLeft = ByteCodec.packFloat(args[68], args[69], args[70], args[71]);
         this.suspensionPositionRearRight = ByteCodec.packFloat(args[72], args[73], args[74], args[75]);
         this.suspensionPositionFrontLeft = ByteCodec.packFloat(args[76], args[77], args[78], args[79]);
         this.suspensionPositionFrontRight = ByteCodec.packFloat(args[80], args[81], args[82], args[83]);
         this.suspensionVelocityRearLeft = ByteCodec.packFloat(args[84], args[85], args[86], args[87]);
         this.suspensionVelocityRearRight = ByteCodec.packFloat(args[88], args[89], args[90], args[91]);
         this.suspensionVelocityFrontLeft = ByteCodec.packFloat(args[92], args[93], args[94], args[95]);
         this.suspensionVelocityFrontRight = ByteCodec.packFloat(args[96], args[97], args[98], args[99]);
         this.wheelSpeedRearLeft = ByteCodec.packFloat(args[100], args[101], args[102], args[103]);
         this.wheelSpeedRearRight = ByteCodec.packFloat(args[104], args[105], args[106], args[107]);
         this.wheelSpeedFrontLeft = ByteCodec.packFloat(args[108], args[109], args[110], args[111]);
         this.wheelSpeedFrontRight = ByteCodec.packFloat(args[112], args[113], args[114], args[115]);
         this.throttle = ByteCodec.packFloat(args[116], args[117], args[118], args[119]);
         this.steering = ByteCodec.packFloat(args[120], args[121], args[122], args[123]);
         this.brake = ByteCodec.packFloat(args[124], args[125], args[126], args[127]);
         this.clutch = ByteCodec.packFloat(args[128], args[129], args[130], args[131]);
         this.gear = ByteCodec.packFloat(args[132], args[133], args[134], args[135]);
         this.gForceLateral = ByteCodec.packFloat(args[136], args[137], args[138], args[139]);
         this.gForceLongitudinal = ByteCodec.packFloat(args[140], args[141], args[142], args[143]);
         this.lap = ByteCodec.packFloat(args[144], args[145], args[146], args[147]);
         this.engineRate = ByteCodec.packFloat(args[148], args[149], args[150], args[151]);
         this.nativeSupport = ByteCodec.packFloat(args[152], args[153], args[154], args[155]);
         this.carPosition = ByteCodec.packFloat(args[156], args[157], args[158], args[159]);
         this.kersLevel = ByteCodec.packFloat(args[160], args[161], args[162], args[163]);
         this.kersMax = ByteCodec.packFloat(args[164], args[165], args[166], args[167]);
         this.drs = ByteCodec.packFloat(args[168], args[169], args[170], args[171]);
         this.tractionControl = ByteCodec.packFloat(args[172], args[173], args[174], args[175]);
         this.abs = ByteCodec.packFloat(args[176], args[177], args[178], args[179]);
         this.fuelInTank = ByteCodec.packFloat(args[180], args[181], args[182], args[183]);
         this.fuelCapacity = ByteCodec.packFloat(args[184], args[185], args[186], args[187]);
         this.inPit = ByteCodec.packFloat(args[188], args[189], args[190], args[191]);
         this.sector = ByteCodec.packFloat(args[192], args[193], args[194], args[195]);
         this.sector1Time = ByteCodec.packFloat(args[196], args[197], args[198], args[199]);
         this.sector2Time = ByteCodec.packFloat(args[200], args[201], args[202], args[203]);
         this.brakeTemperatureRearLeft = ByteCodec.packFloat(args[204], args[205], args[206], args[207]);
         this.brakeTemperatureRearRight = ByteCodec.packFloat(args[208], args[209], args[210], args[211]);
         this.brakeTemperatureFrontLeft = ByteCodec.packFloat(args[212], args[213], args[214], args[215]);
         this.brakeTemperatureFrontRight = ByteCodec.packFloat(args[216], args[217], args[218], args[219]);
         this.tyrePressureRearLeft = ByteCodec.packFloat(args[220], args[221], args[222], args[223]);
         this.tyrePressureRearRight = ByteCodec.packFloat(args[224], args[225], args[226], args[227]);
         this.tyrePressureFrontLeft = ByteCodec.packFloat(args[228], args[229], args[230], args[231]);
         this.tyrePressureFrontRight = ByteCodec.packFloat(args[232], args[233], args[234], args[235]);
         this.teamInfo = ByteCodec.packFloat(args[236], args[237], args[238], args[239]);
         this.totalLaps = ByteCodec.packFloat(args[240], args[241], args[242], args[243]);
         this.trackLength = ByteCodec.packFloat(args[244], args[245], args[246], args[247]);
         this.lastLapTime = ByteCodec.packFloat(args[248], args[249], args[250], args[251]);
         this.maxRpm = ByteCodec.packFloat(args[252], args[253], args[254], args[255]);
         this.idleRpm = ByteCodec.packFloat(args[256], args[257], args[258], args[259]);
         this.maxGears = ByteCodec.packFloat(args[260], args[261], args[262], args[263]);
         // Lap state is refreshed only after every channel is loaded, because it reads several of
         // them.
         this.updateLapState();
         // The counter advances but id is final and keeps its construction value, so
         // getUpdateCount runs ahead of the ids after any load.
         ++updateCount;
      }
   }

   public final int getGameModeIndex() {
      // Strictly greater than 1: a totalLaps of exactly 1 gives 0, and 2 gives 1.
      return this.totalLaps > 1.0F ? 1 : 0;
   }

   public final SessionType2 getDriveType() {
      // Mode 1 maps to DR_RX and mode 0 to DR_RALLY.
      return this.getGameModeIndex() > 0 ? SessionType2.DR_RX : SessionType2.DR_RALLY;
   }

   public final SessionDescriptor getFormatters() {
      // Picks the same type as getDriveType and returns its toRecord result.
      return this.getGameModeIndex() > 0 ? SessionType2.DR_RX.toRecord() : SessionType2.DR_RALLY.toRecord();
   }

   public static long getUpdateCount() {
      // Counts constructions and loads together, so it is not the number of live instances.
      return updateCount;
   }

   public final long getId() {
      return this.id;
   }

   public final float getLapTime() {
      // The 1e-4 threshold treats tiny or zero lap times as absent and falls back to the shared
      // stored value.
      return this.lapTime > 1.0E-4F ? this.lapTime : storedLastLapTime;
   }

   /**
    * Returns exactly what getLapTime returns, including its fallback.
    */
   public final float getRaceTime() { return getLapTime(); }

   public final float getSpeed() {
      return this.speed;
   }

   public final float getLapNumber() {
      // Adds 1 to the raw lap channel, so 0.0 reads as 1.
      return this.lap + 1.0F;
   }

   public static float getLastLap() {
      // Reads the shared value set by the most recent updateLapState on any instance.
      return (float) lastLap;
   }

   public final float getTractionControl() {
      return this.tractionControl;
   }

   public final float getAbs() {
      return this.abs;
   }

   public final float getSector() {
      return this.sector;
   }

   public final int getCurrentSector() {
      // Returns this sample's sector only while its own lap time is above 1e-4; otherwise it
      // returns the shared lastSector.
      return this.lapTime > 1.0E-4F ? UnitConversions.toInt(this.sector) : lastSector;
   }

   public final float getSector1Time() {
      return this.sector1Time;
   }

   public final float getSector2Time() {
      return this.sector2Time;
   }

   public final float getTrackLength() {
      // A zero, negative or NaN stored length fails the > 0 test and falls back to the selected
      // track's length.
      return this.trackLength > 0.0F ? this.trackLength : (float) RaceTelemetryHub.getSelectedTrack().getLength();
   }

   /**
    * Returns the same value as getTrackLength, including its fallback.
    */
   public final float getTyreCode() { return getTrackLength(); }

   /**
    * Returns the lap distance, not totalDistance.
    */
   public final float getDistance() { return this.lapDistance; }

   public final float getRawLastLapTime() {
      // Returns the channel without the stored fallback that getLastLapTime applies.
      return this.lastLapTime;
   }

   public final float getLastLapTime() {
      // Values below 0.001 are replaced by the shared stored last-lap time.
      return this.lastLapTime < 0.001F ? storedLastLapTime : this.lastLapTime;
   }

   public final int getMaxRpm() {
      // The stored value is at one tenth scale; 750 becomes 7500 before conversion to int.
      return UnitConversions.toInt(this.maxRpm * 10.0F);
   }

   public final int getIdleRpm() {
      return UnitConversions.toInt(this.idleRpm * 10.0F);
   }

   public final float getMaxGears() {
      return this.maxGears;
   }

   public final void setTrackLength(float trackLength) {
      // Overrides the value used by getTrackLength, and so the track-id selection and position
      // offsets in buildRecord; it does not rerun updateLapState.
      this.trackLength = trackLength;
   }

   public static void setSectorTime(int index, float value1, float value2) {
      // An index outside 0..7 is ignored silently rather than throwing.
      if (index >= 0 && index < sectorTimes.length) {
         sectorTimes[index][0] = value1;
         sectorTimes[index][1] = value2;
         sectorTimes[index][2] = 0.0F;
      }

   }

   public static void resetSectorTimes() {
      // Replaces the table with a fresh all-zero one instead of clearing rows in place.
      sectorTimes = new float[8][3];
   }

   /**
    * Column 1 holds cumulative times, so every sector after the first is the difference from the
    * previous row; with 30 and 65 stored, sector 1 gives 35.
    */
   public static float getSectorTime(int sector) {
      if (sector >= 0 && sector < sectorTimes.length) {
         if (sector == 0) {
            return sectorTimes[0][1];
         } else {
            float s = sectorTimes[sector][1] - sectorTimes[sector - 1][1];
            return s;
         }
      } else {
         throw new IllegalArgumentException("sector was " + sector + " but sectorTimes had " + sectorTimes.length + " elements");
      }
   }

   public static double[] getCumulativeSectorTimes(int sector) {
      if (sector > 1 || sector + 1 <= sectorTimes.length) {
         // Copies the first sector entries of column 1 unchanged; for sector 2 the result is rows
         // 0 and 1, still cumulative.
         double[] tmp = new double[sector];

         for(int i = 0; i < sector; ++i) {
            tmp[i] = sectorTimes[i][1];
         }

         return tmp;
      } else {
         throw new IllegalArgumentException("sector was " + sector + " but sectorTimes had " + sectorTimes.length + " elements");
      }
   }

   public static String formatSectorTimes(int sector) {
      // Returns an empty string when sector is 0 or negative, since the loop body never runs.
      String str = "";

      for(int i = 0; i < sector; ++i) {
         try {
            // A newline is inserted before the fifth entry, so up to four entries share a line.
            if (i == 4) {
               str = str + "\n";
            }

            if (i == 0) {
               str = str + "[" + (int) sectorTimes[i][0] + "," + TextFormat.formatSignedTime(sectorTimes[i][1]) + "]";
            } else {
               // The label is column 0 truncated to int, and the time is the difference between
               // cumulative values, as in getSectorTime.
               str = str + "[" + (int) sectorTimes[i][0] + "," + TextFormat.formatSignedTime(sectorTimes[i][1] - sectorTimes[i - 1][1]) + "]";
            }
         } catch (ArrayIndexOutOfBoundsException e) {
            // Rows beyond the table's eight are written as this marker instead of throwing, so the
            // string always covers every requested index.
            str = str + "[EXC,EPT]";
         }
      }

      return str;
   }

   public final int getCarId() {
      // The lookup key is maxGears as an int plus both rpm values scaled by 10, so inputs whose
      // last two channels defaulted to -1 use -1 gears and -10 idle rpm.
      int code = CarCatalog.findId(UnitConversions.toInt(this.maxGears), this.getIdleRpm(), this.getMaxRpm());
      // The remap happens only in RX mode, that is, totalLaps above 1; in rally mode 31 is
      // returned as is.
      if (this.getDriveType() == SessionType2.DR_RX && code == 31) {
         code = 666;
      }

      return code;
   }
}
