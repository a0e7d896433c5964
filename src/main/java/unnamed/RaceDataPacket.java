/*
 * Holds one telemetry record of fixed layout and moves it between a 559-byte buffer, a 166-entry
 * string array and typed fields. The byte constructor reads each field at a fixed offset and width
 * through ByteCodec, and toBytes writes it back at the same place; the string constructor and
 * toStrings use one slot per value in the same field order. Per-axis values live in three-slot
 * arrays indexed by Axis.getIndex, per-wheel values in four-slot arrays indexed by
 * Wheel.getFeedIndex. A static counter numbers each accepted packet, while wrong-sized input gets
 * serial -1 or, in debug mode, may throw. Getters return fields raw, as clamped percents, or under
 * other names.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

/**
 * After construction, instances change only through fillWithTestValues, fillTestData, setPitTime
 * and setSequence; every other field is set once by whichever constructor ran.
 */
public final class RaceDataPacket {
   /**
    * Construction order of accepted packets, taken from nextSerial; -1 marks input the
    * constructors rejected, in which case every other field keeps its default: null header, zeroed
    * numbers and null names.
    */
   private final long serial;

   /**
    * Shared by every instance. It starts at 0 and rises by one per default construction and per
    * accepted byte or string input, and never for rejected input, so its value is the serial the
    * next accepted packet receives.
    */
   private static long nextSerial = 0L;
   /**
    * Header block: the first 12 bytes of the byte form and the first 6 strings of the string form.
    * It stays null until a parsing constructor accepts input or fillWithTestValues runs, and
    * toBytes, toStrings and getSettingNames dereference it.
    */
   private Pc2PacketHeader header;
   /**
    * Single-byte fields at offsets 12 to 17. gear and steering take the raw byte as signed
    * (-128..127); throttle, clutch, brake and lightFlags go through Byte.toUnsignedInt (0..255).
    * toBytes keeps only the low 8 bits of each, so both readings round-trip.
    */
   private int gear;
   private int throttle;
   private int clutch;
   private int steering;
   private int brake;
   private int lightFlags;

   /**
    * Two-byte fields at offsets 18 to 27. position and sector use packSignedShort, while lap,
    * bestLap and lapsTotal use packUnsignedShort; toBytes writes all five through shortToBytes.
    */
   private int position;
   private int lap;
   private int sector;
   private int bestLap;
   private int lapsTotal;

   /**
    * Unsigned single bytes at offsets 28 to 31, each 0..255 in the byte form; several percent
    * getters divide them by 255.
    */
   private int fuel;
   private int engineTemp;
   private int oilTemp;
   private int fuelLevel;

   /**
    * Offsets 32 to 51 in order: the speed and speedMs floats, the rpm and maxRpm unsigned shorts,
    * boost as a signed byte, then pitFlags, enginePower and brakeBias as unsigned bytes, and
    * finally the weight float.
    */
   private float speed;
   private float speedMs;
   private int rpm;
   private int maxRpm;
   private int boost;
   /**
    * Packs two 4-bit values in one byte. rawCarFlags and getGearOrNeutral read the low nibble;
    * getPitFlags, getTyreCount and getGearSetting read the high one.
    */
   private int pitFlags;
   private int enginePower;
   private int brakeBias;
   private float weight;

   /**
    * Three-slot vectors with one float per axis at Axis.getIndex. In X, Y, Z order at 12 bytes per
    * array they fill offsets 52 to 135: positions, velocities, localVelocities, accelerations,
    * angles, torques, then forces.
    */
   private float[] positions = new float[3];
   private float[] velocities = new float[3];
   private float[] localVelocities = new float[3];
   private float[] accelerations = new float[3];
   private float[] angles = new float[3];
   private float[] torques = new float[3];
   private float[] forces = new float[3];

   /**
    * Per-wheel arrays share one rule: slot Wheel.getFeedIndex() holds that wheel, while the byte
    * and string forms always list front-left, front-right, rear-left, rear-right. wheelLaps and
    * wheelPits are signed bytes at 136 to 143.
    */
   private final int[] wheelLaps = new int[4];
   private final int[] wheelPits = new int[4];

   /**
    * wheelSpeeds and wheelSlips are floats at 144 to 175; wheelBrakeTemps are unsigned bytes at
    * 176 to 179.
    */
   private final float[] wheelSpeeds = new float[4];
   private final float[] wheelSlips = new float[4];
   private final int[] wheelBrakeTemps = new int[4];

   /**
    * Pressure floats sit at 180 to 195. Three unsigned-byte groups follow at 196 to 207, which
    * getWheelDamage, getWheelSurfacePercent and getWheelSuspension turn into percents of 255.
    */
   private final float[] wheelPressures = new float[4];
   private final int[] wheelDamage = new int[4];
   private final int[] wheelSurfaces = new int[4];
   private final int[] wheelSuspensions = new int[4];

   /**
    * Two-byte groups from 208 to 239. wheelDeflections is read signed and the other three unsigned
    * (0..65535).
    */
   private final int[] wheelDeflections = new int[4];
   private final int[] wheelCambers = new int[4];
   private final int[] wheelHeats = new int[4];
   private final int[] wheelLoads = new int[4];

   /**
    * Unsigned shorts at 240 to 271. toBytes reads radii, grips and wears through their raw
    * getters, which return these values unchanged.
    */
   private final int[] wheelWarmths = new int[4];
   private final int[] wheelRadii = new int[4];
   private final int[] wheelGrips = new int[4];
   private final int[] wheelWears = new int[4];

   /**
    * wheelMasses are unsigned shorts at 272 to 279; wheelAeros, wheelDampers and wheelTemps are
    * floats at 280 to 327.
    */
   private final int[] wheelMasses = new int[4];
   private final float[] wheelAeros = new float[4];
   private final float[] wheelDampers = new float[4];
   private final float[] wheelTemps = new float[4];

   /**
    * Floats at 328 to 343, followed by two unsigned-short groups at 344 to 351 and 352 to 359.
    */
   private final float[] wheelLoadLevels = new float[4];
   private final int[] wheelRates = new int[4];
   private final int[] wheelOffsets = new int[4];

   /**
    * Scalars from 360 to 377: two floats, five unsigned bytes, the four-byte fuelReserve at 373 to
    * 376, and raceStatus at 377.
    */
   private float rainLevel;
   private float pitSpeed;
   private int pitLapCount;
   private int pitStops;
   private int pitCount;
   private int fuelWeight;
   private int fuelRate;
   private int fuelReserve;
   private int raceStatus;
   /**
    * Raw names from four 40-byte slots starting at 378, 418, 458 and 498; in the string form they
    * are stored exactly as given.
    */
   private final String[] wheelCompoundNames = new String[4];
   /**
    * Compounds resolved from wheelCompoundNames by TyreCompound6.fromName during construction.
    * They stay null after the default constructor until fillWithTestValues runs.
    */
   private final TyreCompound6[] wheelCompounds = new TyreCompound6[4];
   /**
    * Floats at 538 to 553, in the order trackLength, trackTemp, airTemp, surfaceTemp.
    */
   private float trackLength;
   private float trackTemp;
   private float airTemp;
   private float surfaceTemp;
   private int flagState;
   /**
    * Four-byte integer at 555 to 558 and in string slot 165. It is the only field with setters:
    * setPitTime and setSequence.
    */
   private int pitTime;

   /**
    * Leaves every field at its default but still takes a serial. Call fillWithTestValues before
    * toBytes or toStrings, because both need a header and toBytes also needs compound names.
    */
   public RaceDataPacket() {
      this.serial = nextSerial++;
   }

   /**
    * Accepts only an array of exactly 559 bytes, the size toBytes produces. Any other length
    * yields serial -1, or in debug mode an IllegalArgumentException for lengths of 11 or more
    * other than 1500. The serial is taken last, so if anything throws during parsing no serial is
    * consumed.
    */
   public RaceDataPacket(byte[] bytes) {
      // Below 11 bytes the array is never indexed, and debug mode only logs the size here without
      // throwing. The bound also keeps bytes[10], read for the error message further down, inside
      // the array.
      if (bytes.length < 11) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": too small packet ... " + bytes.length);
         }

         this.serial = -1L;
      } else {
         // A 1500-byte array is dropped with serial -1 and no log or exception, even in debug
         // mode.
         if (bytes.length == 1500) {
            this.serial = -1L;
            return;
         }

         if (bytes.length == 559) {
            // copyOfRange gives the header its own 12-byte copy of offsets 0 to 11, so later edits
            // to the input array do not reach it.
            this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
            // Plain byte-to-int widening keeps the sign, so a raw byte 0xFF gives gear -1. On the
            // next line, Byte.toUnsignedInt turns the same byte into 255 for throttle.
            this.gear = bytes[12];
            this.throttle = Byte.toUnsignedInt(bytes[13]);
            this.clutch = Byte.toUnsignedInt(bytes[14]);
            this.steering = bytes[15];
            this.brake = Byte.toUnsignedInt(bytes[16]);
            this.lightFlags = Byte.toUnsignedInt(bytes[17]);
            // Each short takes two consecutive bytes. The signed reader is used for position and
            // sector and the unsigned one for the lap fields, and the same split repeats in the
            // wheel groups below.
            this.position = ByteCodec.packSignedShort(bytes[18], bytes[19]);
            this.lap = ByteCodec.packUnsignedShort(bytes[20], bytes[21]);
            this.sector = ByteCodec.packSignedShort(bytes[22], bytes[23]);
            this.bestLap = ByteCodec.packUnsignedShort(bytes[24], bytes[25]);
            this.lapsTotal = ByteCodec.packUnsignedShort(bytes[26], bytes[27]);
            this.fuel = Byte.toUnsignedInt(bytes[28]);
            this.engineTemp = Byte.toUnsignedInt(bytes[29]);
            this.oilTemp = Byte.toUnsignedInt(bytes[30]);
            this.fuelLevel = Byte.toUnsignedInt(bytes[31]);
            // Each float takes four consecutive bytes through packFloat; speedMs follows at 36.
            this.speed = ByteCodec.packFloat(bytes[32], bytes[33], bytes[34], bytes[35]);
            this.speedMs = ByteCodec.packFloat(bytes[36], bytes[37], bytes[38], bytes[39]);
            this.rpm = ByteCodec.packUnsignedShort(bytes[40], bytes[41]);
            this.maxRpm = ByteCodec.packUnsignedShort(bytes[42], bytes[43]);
            // boost is read signed like gear and steering, giving -128..127; getThrottlePercent
            // and getSteering both divide it by 127.
            this.boost = bytes[44];
            // Both nibbles of this byte are stored together; only the getters split them.
            this.pitFlags = Byte.toUnsignedInt(bytes[45]);
            this.enginePower = Byte.toUnsignedInt(bytes[46]);
            this.brakeBias = Byte.toUnsignedInt(bytes[47]);
            this.weight = ByteCodec.packFloat(bytes[48], bytes[49], bytes[50], bytes[51]);
            // Axis.getIndex picks the slot, so the array order follows the Axis mapping while the
            // byte order stays X, Y, Z.
            this.positions[Axis.X.getIndex()] = ByteCodec.packFloat(bytes[52], bytes[53], bytes[54], bytes[55]);
            this.positions[Axis.Y.getIndex()] = ByteCodec.packFloat(bytes[56], bytes[57], bytes[58], bytes[59]);
            this.positions[Axis.Z.getIndex()] = ByteCodec.packFloat(bytes[60], bytes[61], bytes[62], bytes[63]);
            this.velocities[Axis.X.getIndex()] = ByteCodec.packFloat(bytes[64], bytes[65], bytes[66], bytes[67]);
            this.velocities[Axis.Y.getIndex()] = ByteCodec.packFloat(bytes[68], bytes[69], bytes[70], bytes[71]);
            this.velocities[Axis.Z.getIndex()] = ByteCodec.packFloat(bytes[72], bytes[73], bytes[74], bytes[75]);
            this.localVelocities[Axis.X.getIndex()] = ByteCodec.packFloat(bytes[76], bytes[77], bytes[78], bytes[79]);
            this.localVelocities[Axis.Y.getIndex()] = ByteCodec.packFloat(bytes[80], bytes[81], bytes[82], bytes[83]);
            this.localVelocities[Axis.Z.getIndex()] = ByteCodec.packFloat(bytes[84], bytes[85], bytes[86], bytes[87]);
            this.accelerations[Axis.X.getIndex()] = ByteCodec.packFloat(bytes[88], bytes[89], bytes[90], bytes[91]);
            this.accelerations[Axis.Y.getIndex()] = ByteCodec.packFloat(bytes[92], bytes[93], bytes[94], bytes[95]);
            this.accelerations[Axis.Z.getIndex()] = ByteCodec.packFloat(bytes[96], bytes[97], bytes[98], bytes[99]);
            this.angles[Axis.X.getIndex()] = ByteCodec.packFloat(bytes[100], bytes[101], bytes[102], bytes[103]);
            this.angles[Axis.Y.getIndex()] = ByteCodec.packFloat(bytes[104], bytes[105], bytes[106], bytes[107]);
            this.angles[Axis.Z.getIndex()] = ByteCodec.packFloat(bytes[108], bytes[109], bytes[110], bytes[111]);
            this.torques[Axis.X.getIndex()] = ByteCodec.packFloat(bytes[112], bytes[113], bytes[114], bytes[115]);
            this.torques[Axis.Y.getIndex()] = ByteCodec.packFloat(bytes[116], bytes[117], bytes[118], bytes[119]);
            this.torques[Axis.Z.getIndex()] = ByteCodec.packFloat(bytes[120], bytes[121], bytes[122], bytes[123]);
            this.forces[Axis.X.getIndex()] = ByteCodec.packFloat(bytes[124], bytes[125], bytes[126], bytes[127]);
            this.forces[Axis.Y.getIndex()] = ByteCodec.packFloat(bytes[128], bytes[129], bytes[130], bytes[131]);
            this.forces[Axis.Z.getIndex()] = ByteCodec.packFloat(bytes[132], bytes[133], bytes[134], bytes[135]);
            // Per-wheel bytes are stored at Wheel.getFeedIndex, not at their position in the
            // packet; wheelLaps and wheelPits keep the byte's sign.
            this.wheelLaps[Wheel.FRONT_LEFT.getFeedIndex()] = bytes[136];
            this.wheelLaps[Wheel.FRONT_RIGHT.getFeedIndex()] = bytes[137];
            this.wheelLaps[Wheel.REAR_LEFT.getFeedIndex()] = bytes[138];
            this.wheelLaps[Wheel.REAR_RIGHT.getFeedIndex()] = bytes[139];
            this.wheelPits[Wheel.FRONT_LEFT.getFeedIndex()] = bytes[140];
            this.wheelPits[Wheel.FRONT_RIGHT.getFeedIndex()] = bytes[141];
            this.wheelPits[Wheel.REAR_LEFT.getFeedIndex()] = bytes[142];
            this.wheelPits[Wheel.REAR_RIGHT.getFeedIndex()] = bytes[143];
            this.wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[144], bytes[145], bytes[146], bytes[147]);
            this.wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[148], bytes[149], bytes[150], bytes[151]);
            this.wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[152], bytes[153], bytes[154], bytes[155]);
            this.wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[156], bytes[157], bytes[158], bytes[159]);
            this.wheelSlips[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[160], bytes[161], bytes[162], bytes[163]);
            this.wheelSlips[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[164], bytes[165], bytes[166], bytes[167]);
            this.wheelSlips[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[168], bytes[169], bytes[170], bytes[171]);
            this.wheelSlips[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[172], bytes[173], bytes[174], bytes[175]);
            // Brake temperatures are single unsigned bytes, 0..255.
            this.wheelBrakeTemps[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[176]);
            this.wheelBrakeTemps[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[177]);
            this.wheelBrakeTemps[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[178]);
            this.wheelBrakeTemps[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[179]);
            this.wheelPressures[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[180], bytes[181], bytes[182], bytes[183]);
            this.wheelPressures[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[184], bytes[185], bytes[186], bytes[187]);
            this.wheelPressures[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[188], bytes[189], bytes[190], bytes[191]);
            this.wheelPressures[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[192], bytes[193], bytes[194], bytes[195]);
            this.wheelDamage[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[196]);
            this.wheelDamage[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[197]);
            this.wheelDamage[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[198]);
            this.wheelDamage[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[199]);
            this.wheelSurfaces[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[200]);
            this.wheelSurfaces[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[201]);
            this.wheelSurfaces[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[202]);
            this.wheelSurfaces[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[203]);
            this.wheelSuspensions[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[204]);
            this.wheelSuspensions[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[205]);
            this.wheelSuspensions[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[206]);
            this.wheelSuspensions[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[207]);
            // Among the wheel shorts only deflections use the signed reader; cambers through
            // offsets all use the unsigned one.
            this.wheelDeflections[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packSignedShort(bytes[208], bytes[209]);
            this.wheelDeflections[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packSignedShort(bytes[210], bytes[211]);
            this.wheelDeflections[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packSignedShort(bytes[212], bytes[213]);
            this.wheelDeflections[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packSignedShort(bytes[214], bytes[215]);
            this.wheelCambers[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[216], bytes[217]);
            this.wheelCambers[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[218], bytes[219]);
            this.wheelCambers[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[220], bytes[221]);
            this.wheelCambers[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[222], bytes[223]);
            this.wheelHeats[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[224], bytes[225]);
            this.wheelHeats[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[226], bytes[227]);
            this.wheelHeats[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[228], bytes[229]);
            this.wheelHeats[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[230], bytes[231]);
            this.wheelLoads[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[232], bytes[233]);
            this.wheelLoads[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[234], bytes[235]);
            this.wheelLoads[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[236], bytes[237]);
            this.wheelLoads[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[238], bytes[239]);
            this.wheelWarmths[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[240], bytes[241]);
            this.wheelWarmths[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[242], bytes[243]);
            this.wheelWarmths[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[244], bytes[245]);
            this.wheelWarmths[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[246], bytes[247]);
            this.wheelRadii[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[248], bytes[249]);
            this.wheelRadii[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[250], bytes[251]);
            this.wheelRadii[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[252], bytes[253]);
            this.wheelRadii[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[254], bytes[255]);
            this.wheelGrips[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[256], bytes[257]);
            this.wheelGrips[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[258], bytes[259]);
            this.wheelGrips[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[260], bytes[261]);
            this.wheelGrips[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[262], bytes[263]);
            this.wheelWears[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[264], bytes[265]);
            this.wheelWears[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[266], bytes[267]);
            this.wheelWears[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[268], bytes[269]);
            this.wheelWears[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[270], bytes[271]);
            this.wheelMasses[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[272], bytes[273]);
            this.wheelMasses[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[274], bytes[275]);
            this.wheelMasses[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[276], bytes[277]);
            this.wheelMasses[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[278], bytes[279]);
            this.wheelAeros[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[280], bytes[281], bytes[282], bytes[283]);
            this.wheelAeros[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[284], bytes[285], bytes[286], bytes[287]);
            this.wheelAeros[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[288], bytes[289], bytes[290], bytes[291]);
            this.wheelAeros[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[292], bytes[293], bytes[294], bytes[295]);
            this.wheelDampers[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[296], bytes[297], bytes[298], bytes[299]);
            this.wheelDampers[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[300], bytes[301], bytes[302], bytes[303]);
            this.wheelDampers[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[304], bytes[305], bytes[306], bytes[307]);
            this.wheelDampers[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[308], bytes[309], bytes[310], bytes[311]);
            this.wheelTemps[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[312], bytes[313], bytes[314], bytes[315]);
            this.wheelTemps[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[316], bytes[317], bytes[318], bytes[319]);
            this.wheelTemps[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[320], bytes[321], bytes[322], bytes[323]);
            this.wheelTemps[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[324], bytes[325], bytes[326], bytes[327]);
            this.wheelLoadLevels[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[328], bytes[329], bytes[330], bytes[331]);
            this.wheelLoadLevels[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[332], bytes[333], bytes[334], bytes[335]);
            this.wheelLoadLevels[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[336], bytes[337], bytes[338], bytes[339]);
            this.wheelLoadLevels[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[340], bytes[341], bytes[342], bytes[343]);
            this.wheelRates[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[344], bytes[345]);
            this.wheelRates[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[346], bytes[347]);
            this.wheelRates[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[348], bytes[349]);
            this.wheelRates[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[350], bytes[351]);
            this.wheelOffsets[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[352], bytes[353]);
            this.wheelOffsets[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[354], bytes[355]);
            this.wheelOffsets[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[356], bytes[357]);
            this.wheelOffsets[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[358], bytes[359]);
            this.rainLevel = ByteCodec.packFloat(bytes[360], bytes[361], bytes[362], bytes[363]);
            this.pitSpeed = ByteCodec.packFloat(bytes[364], bytes[365], bytes[366], bytes[367]);
            this.pitLapCount = Byte.toUnsignedInt(bytes[368]);
            this.pitStops = Byte.toUnsignedInt(bytes[369]);
            this.pitCount = Byte.toUnsignedInt(bytes[370]);
            this.fuelWeight = Byte.toUnsignedInt(bytes[371]);
            this.fuelRate = Byte.toUnsignedInt(bytes[372]);
            // fuelReserve starts at offset 373, directly after five single bytes, and spans four
            // bytes through packInt32.
            this.fuelReserve = ByteCodec.packInt32(bytes[373], bytes[374], bytes[375], bytes[376]);
            this.raceStatus = Byte.toUnsignedInt(bytes[377]);
            // Each name owns a 40-byte slot, and TextFormat.decodeUtf8 receives the whole slot,
            // including any bytes after the name.
            this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()] = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 378, 418));
            this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()] = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 418, 458));
            this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()] = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 458, 498));
            this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()] = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 498, 538));
            // Compounds are resolved only after all four names are decoded, because fromName reads
            // the name array filled just above.
            this.wheelCompounds[Wheel.FRONT_LEFT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()]);
            this.wheelCompounds[Wheel.FRONT_RIGHT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()]);
            this.wheelCompounds[Wheel.REAR_LEFT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()]);
            this.wheelCompounds[Wheel.REAR_RIGHT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()]);
            this.trackLength = ByteCodec.packFloat(bytes[538], bytes[539], bytes[540], bytes[541]);
            this.trackTemp = ByteCodec.packFloat(bytes[542], bytes[543], bytes[544], bytes[545]);
            this.airTemp = ByteCodec.packFloat(bytes[546], bytes[547], bytes[548], bytes[549]);
            this.surfaceTemp = ByteCodec.packFloat(bytes[550], bytes[551], bytes[552], bytes[553]);
            this.flagState = Byte.toUnsignedInt(bytes[554]);
            // The last field ends at offset 558, which makes the layout 559 bytes long.
            this.pitTime = ByteCodec.packInt32(bytes[555], bytes[556], bytes[557], bytes[558]);
            // Reached only after every field is parsed, so the counter advances once per fully
            // parsed packet.
            this.serial = nextSerial++;
         } else if (RaceTelemetryHub.isDebugMode()) {
            // In debug mode an unexpected length becomes an exception that names the type
            // PacketType8.fromId reports for byte 10. Because the constructor throws, no instance
            // is produced.
            throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 559 + " long, was " + bytes.length + " type " + PacketType8.fromId(bytes[10]));
         } else {
            // Outside debug mode a wrong length is dropped silently, leaving serial -1 and default
            // fields.
            this.serial = -1L;
         }
      }
   }

   /**
    * Parses the 166-slot form that toStrings writes: slots 0 to 5 go to the header and each later
    * slot holds one field, in the order of the byte layout. A malformed number makes
    * Integer.parseInt or Float.parseFloat throw NumberFormatException before the serial is taken.
    * Values are not range-checked, and toBytes keeps only the bits that fit each field, so
    * throttle 300 would be written as byte 44.
    */
   public RaceDataPacket(String[] strings) {
      // Unlike the byte constructor, a wrong count throws in debug mode for any length; otherwise
      // it just gets serial -1.
      if (strings.length != 166) {
         if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 166 + " long, was " + strings.length + " type PacketRaceData");
         }

         this.serial = -1L;
      } else {
         // The header is built from a copy of slots 0 to 5, mirroring the 12-byte copy in the byte
         // constructor.
         this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
         // Integer slots hold decimal text as Integer.toString writes it, signs included, so gear
         // -3 arrives as "-3".
         this.gear = Integer.parseInt(strings[6]);
         this.throttle = Integer.parseInt(strings[7]);
         this.clutch = Integer.parseInt(strings[8]);
         this.steering = Integer.parseInt(strings[9]);
         this.brake = Integer.parseInt(strings[10]);
         this.lightFlags = Integer.parseInt(strings[11]);
         this.position = Integer.parseInt(strings[12]);
         this.lap = Integer.parseInt(strings[13]);
         this.sector = Integer.parseInt(strings[14]);
         this.bestLap = Integer.parseInt(strings[15]);
         this.lapsTotal = Integer.parseInt(strings[16]);
         this.fuel = Integer.parseInt(strings[17]);
         this.engineTemp = Integer.parseInt(strings[18]);
         this.oilTemp = Integer.parseInt(strings[19]);
         this.fuelLevel = Integer.parseInt(strings[20]);
         // Float slots round-trip exactly, because Float.parseFloat returns the same float that
         // Float.toString printed in toStrings.
         this.speed = Float.parseFloat(strings[21]);
         this.speedMs = Float.parseFloat(strings[22]);
         this.rpm = Integer.parseInt(strings[23]);
         this.maxRpm = Integer.parseInt(strings[24]);
         this.boost = Integer.parseInt(strings[25]);
         this.pitFlags = Integer.parseInt(strings[26]);
         this.enginePower = Integer.parseInt(strings[27]);
         this.brakeBias = Integer.parseInt(strings[28]);
         this.weight = Float.parseFloat(strings[29]);
         this.positions[Axis.X.getIndex()] = Float.parseFloat(strings[30]);
         this.positions[Axis.Y.getIndex()] = Float.parseFloat(strings[31]);
         this.positions[Axis.Z.getIndex()] = Float.parseFloat(strings[32]);
         this.velocities[Axis.X.getIndex()] = Float.parseFloat(strings[33]);
         this.velocities[Axis.Y.getIndex()] = Float.parseFloat(strings[34]);
         this.velocities[Axis.Z.getIndex()] = Float.parseFloat(strings[35]);
         this.localVelocities[Axis.X.getIndex()] = Float.parseFloat(strings[36]);
         this.localVelocities[Axis.Y.getIndex()] = Float.parseFloat(strings[37]);
         this.localVelocities[Axis.Z.getIndex()] = Float.parseFloat(strings[38]);
         this.accelerations[Axis.X.getIndex()] = Float.parseFloat(strings[39]);
         this.accelerations[Axis.Y.getIndex()] = Float.parseFloat(strings[40]);
         this.accelerations[Axis.Z.getIndex()] = Float.parseFloat(strings[41]);
         this.angles[Axis.X.getIndex()] = Float.parseFloat(strings[42]);
         this.angles[Axis.Y.getIndex()] = Float.parseFloat(strings[43]);
         this.angles[Axis.Z.getIndex()] = Float.parseFloat(strings[44]);
         this.torques[Axis.X.getIndex()] = Float.parseFloat(strings[45]);
         this.torques[Axis.Y.getIndex()] = Float.parseFloat(strings[46]);
         this.torques[Axis.Z.getIndex()] = Float.parseFloat(strings[47]);
         this.forces[Axis.X.getIndex()] = Float.parseFloat(strings[48]);
         this.forces[Axis.Y.getIndex()] = Float.parseFloat(strings[49]);
         this.forces[Axis.Z.getIndex()] = Float.parseFloat(strings[50]);
         // Per-wheel slots come in groups of four in front-left, front-right, rear-left,
         // rear-right order, and each value is stored at its wheel's feed index, as in the byte
         // form.
         this.wheelLaps[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[51]);
         this.wheelLaps[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[52]);
         this.wheelLaps[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[53]);
         this.wheelLaps[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[54]);
         this.wheelPits[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[55]);
         this.wheelPits[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[56]);
         this.wheelPits[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[57]);
         this.wheelPits[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[58]);
         this.wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[59]);
         this.wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[60]);
         this.wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[61]);
         this.wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[62]);
         this.wheelSlips[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[63]);
         this.wheelSlips[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[64]);
         this.wheelSlips[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[65]);
         this.wheelSlips[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[66]);
         this.wheelBrakeTemps[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[67]);
         this.wheelBrakeTemps[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[68]);
         this.wheelBrakeTemps[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[69]);
         this.wheelBrakeTemps[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[70]);
         this.wheelPressures[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[71]);
         this.wheelPressures[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[72]);
         this.wheelPressures[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[73]);
         this.wheelPressures[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[74]);
         this.wheelDamage[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[75]);
         this.wheelDamage[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[76]);
         this.wheelDamage[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[77]);
         this.wheelDamage[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[78]);
         this.wheelSurfaces[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[79]);
         this.wheelSurfaces[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[80]);
         this.wheelSurfaces[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[81]);
         this.wheelSurfaces[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[82]);
         this.wheelSuspensions[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[83]);
         this.wheelSuspensions[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[84]);
         this.wheelSuspensions[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[85]);
         this.wheelSuspensions[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[86]);
         this.wheelDeflections[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[87]);
         this.wheelDeflections[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[88]);
         this.wheelDeflections[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[89]);
         this.wheelDeflections[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[90]);
         this.wheelCambers[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[91]);
         this.wheelCambers[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[92]);
         this.wheelCambers[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[93]);
         this.wheelCambers[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[94]);
         this.wheelHeats[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[95]);
         this.wheelHeats[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[96]);
         this.wheelHeats[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[97]);
         this.wheelHeats[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[98]);
         this.wheelLoads[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[99]);
         this.wheelLoads[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[100]);
         this.wheelLoads[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[101]);
         this.wheelLoads[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[102]);
         this.wheelWarmths[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[103]);
         this.wheelWarmths[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[104]);
         this.wheelWarmths[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[105]);
         this.wheelWarmths[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[106]);
         this.wheelRadii[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[107]);
         this.wheelRadii[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[108]);
         this.wheelRadii[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[109]);
         this.wheelRadii[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[110]);
         this.wheelGrips[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[111]);
         this.wheelGrips[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[112]);
         this.wheelGrips[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[113]);
         this.wheelGrips[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[114]);
         this.wheelWears[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[115]);
         this.wheelWears[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[116]);
         this.wheelWears[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[117]);
         this.wheelWears[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[118]);
         this.wheelMasses[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[119]);
         this.wheelMasses[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[120]);
         this.wheelMasses[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[121]);
         this.wheelMasses[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[122]);
         this.wheelAeros[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[123]);
         this.wheelAeros[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[124]);
         this.wheelAeros[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[125]);
         this.wheelAeros[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[126]);
         this.wheelDampers[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[127]);
         this.wheelDampers[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[128]);
         this.wheelDampers[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[129]);
         this.wheelDampers[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[130]);
         this.wheelTemps[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[131]);
         this.wheelTemps[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[132]);
         this.wheelTemps[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[133]);
         this.wheelTemps[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[134]);
         this.wheelLoadLevels[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[135]);
         this.wheelLoadLevels[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[136]);
         this.wheelLoadLevels[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[137]);
         this.wheelLoadLevels[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[138]);
         this.wheelRates[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[139]);
         this.wheelRates[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[140]);
         this.wheelRates[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[141]);
         this.wheelRates[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[142]);
         this.wheelOffsets[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[143]);
         this.wheelOffsets[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[144]);
         this.wheelOffsets[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[145]);
         this.wheelOffsets[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[146]);
         // Scalar slots 147 to 155 follow the byte layout's order from rainLevel to raceStatus.
         this.rainLevel = Float.parseFloat(strings[147]);
         this.pitSpeed = Float.parseFloat(strings[148]);
         this.pitLapCount = Integer.parseInt(strings[149]);
         this.pitStops = Integer.parseInt(strings[150]);
         this.pitCount = Integer.parseInt(strings[151]);
         this.fuelWeight = Integer.parseInt(strings[152]);
         this.fuelRate = Integer.parseInt(strings[153]);
         this.fuelReserve = Integer.parseInt(strings[154]);
         this.raceStatus = Integer.parseInt(strings[155]);
         // Names are taken verbatim. To fit the byte form, each must encode to at most 40 UTF-8
         // bytes, because toBytes copies the full encoding into its 40-byte slot.
         this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()] = strings[156];
         this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()] = strings[157];
         this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()] = strings[158];
         this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()] = strings[159];
         // fromName runs on the stored strings, so a name from this form and the same name decoded
         // from bytes resolve alike.
         this.wheelCompounds[Wheel.FRONT_LEFT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()]);
         this.wheelCompounds[Wheel.FRONT_RIGHT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()]);
         this.wheelCompounds[Wheel.REAR_LEFT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()]);
         this.wheelCompounds[Wheel.REAR_RIGHT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()]);
         this.trackLength = Float.parseFloat(strings[160]);
         this.trackTemp = Float.parseFloat(strings[161]);
         this.airTemp = Float.parseFloat(strings[162]);
         this.surfaceTemp = Float.parseFloat(strings[163]);
         this.flagState = Integer.parseInt(strings[164]);
         this.pitTime = Integer.parseInt(strings[165]);
         // Taken only after all 166 slots have parsed, as in the byte constructor.
         this.serial = nextSerial++;
      }

   }

   /**
    * Writes the fields into a new 559-byte array at the offsets and widths the byte constructor
    * reads, so a packet parsed from bytes and written back keeps its layout. It needs a header and
    * four non-null compound names, which the default constructor alone does not supply. The unused
    * tail of each 40-byte name slot stays zero.
    */
   public byte[] toBytes() {
      byte[] packet = new byte[559];
      // Copies exactly 12 bytes of the header's encoding into offsets 0 to 11.
      System.arraycopy(this.header.toBytes(), 0, packet, 0, 12);
      // The byte cast keeps the low 8 bits, so signed and unsigned readers both recover the value.
      // Throttle 200 becomes byte -56, which Byte.toUnsignedInt turns back into 200, and gear -1
      // stays -1.
      packet[12] = (byte)this.gear;
      packet[13] = (byte)this.throttle;
      packet[14] = (byte)this.clutch;
      packet[15] = (byte)this.steering;
      packet[16] = (byte)this.brake;
      packet[17] = (byte)this.lightFlags;
      // bytes is reused as scratch for every multi-byte field. Each arraycopy uses the scratch
      // array's own length, so a write covers exactly the bytes the codec returned.
      byte[] bytes = ByteCodec.shortToBytes(this.position);
      System.arraycopy(bytes, 0, packet, 18, bytes.length);
      bytes = ByteCodec.shortToBytes(this.lap);
      System.arraycopy(bytes, 0, packet, 20, bytes.length);
      bytes = ByteCodec.shortToBytes(this.sector);
      System.arraycopy(bytes, 0, packet, 22, bytes.length);
      bytes = ByteCodec.shortToBytes(this.bestLap);
      System.arraycopy(bytes, 0, packet, 24, bytes.length);
      bytes = ByteCodec.shortToBytes(this.lapsTotal);
      System.arraycopy(bytes, 0, packet, 26, bytes.length);
      packet[28] = (byte)this.fuel;
      packet[29] = (byte)this.engineTemp;
      packet[30] = (byte)this.oilTemp;
      packet[31] = (byte)this.fuelLevel;
      bytes = ByteCodec.floatToBytes(this.speed);
      System.arraycopy(bytes, 0, packet, 32, bytes.length);
      bytes = ByteCodec.floatToBytes(this.speedMs);
      System.arraycopy(bytes, 0, packet, 36, bytes.length);
      bytes = ByteCodec.shortToBytes(this.rpm);
      System.arraycopy(bytes, 0, packet, 40, bytes.length);
      bytes = ByteCodec.shortToBytes(this.maxRpm);
      System.arraycopy(bytes, 0, packet, 42, bytes.length);
      // The single bytes between the shorts and floats are cast directly and need no scratch
      // array.
      packet[44] = (byte)this.boost;
      packet[45] = (byte)this.pitFlags;
      packet[46] = (byte)this.enginePower;
      packet[47] = (byte)this.brakeBias;
      bytes = ByteCodec.floatToBytes(this.weight);
      System.arraycopy(bytes, 0, packet, 48, bytes.length);
      // Vectors are written X, Y, Z at four bytes each, with slots read by Axis.getIndex, so the
      // in-memory order does not affect the packet.
      bytes = ByteCodec.floatToBytes(this.positions[Axis.X.getIndex()]);
      System.arraycopy(bytes, 0, packet, 52, bytes.length);
      bytes = ByteCodec.floatToBytes(this.positions[Axis.Y.getIndex()]);
      System.arraycopy(bytes, 0, packet, 56, bytes.length);
      bytes = ByteCodec.floatToBytes(this.positions[Axis.Z.getIndex()]);
      System.arraycopy(bytes, 0, packet, 60, bytes.length);
      bytes = ByteCodec.floatToBytes(this.velocities[Axis.X.getIndex()]);
      System.arraycopy(bytes, 0, packet, 64, bytes.length);
      bytes = ByteCodec.floatToBytes(this.velocities[Axis.Y.getIndex()]);
      System.arraycopy(bytes, 0, packet, 68, bytes.length);
      bytes = ByteCodec.floatToBytes(this.velocities[Axis.Z.getIndex()]);
      System.arraycopy(bytes, 0, packet, 72, bytes.length);
      bytes = ByteCodec.floatToBytes(this.localVelocities[Axis.X.getIndex()]);
      System.arraycopy(bytes, 0, packet, 76, bytes.length);
      bytes = ByteCodec.floatToBytes(this.localVelocities[Axis.Y.getIndex()]);
      System.arraycopy(bytes, 0, packet, 80, bytes.length);
      bytes = ByteCodec.floatToBytes(this.localVelocities[Axis.Z.getIndex()]);
      System.arraycopy(bytes, 0, packet, 84, bytes.length);
      bytes = ByteCodec.floatToBytes(this.accelerations[Axis.X.getIndex()]);
      System.arraycopy(bytes, 0, packet, 88, bytes.length);
      bytes = ByteCodec.floatToBytes(this.accelerations[Axis.Y.getIndex()]);
      System.arraycopy(bytes, 0, packet, 92, bytes.length);
      bytes = ByteCodec.floatToBytes(this.accelerations[Axis.Z.getIndex()]);
      System.arraycopy(bytes, 0, packet, 96, bytes.length);
      bytes = ByteCodec.floatToBytes(this.angles[Axis.X.getIndex()]);
      System.arraycopy(bytes, 0, packet, 100, bytes.length);
      bytes = ByteCodec.floatToBytes(this.angles[Axis.Y.getIndex()]);
      System.arraycopy(bytes, 0, packet, 104, bytes.length);
      bytes = ByteCodec.floatToBytes(this.angles[Axis.Z.getIndex()]);
      System.arraycopy(bytes, 0, packet, 108, bytes.length);
      bytes = ByteCodec.floatToBytes(this.torques[Axis.X.getIndex()]);
      System.arraycopy(bytes, 0, packet, 112, bytes.length);
      bytes = ByteCodec.floatToBytes(this.torques[Axis.Y.getIndex()]);
      System.arraycopy(bytes, 0, packet, 116, bytes.length);
      bytes = ByteCodec.floatToBytes(this.torques[Axis.Z.getIndex()]);
      System.arraycopy(bytes, 0, packet, 120, bytes.length);
      bytes = ByteCodec.floatToBytes(this.forces[Axis.X.getIndex()]);
      System.arraycopy(bytes, 0, packet, 124, bytes.length);
      bytes = ByteCodec.floatToBytes(this.forces[Axis.Y.getIndex()]);
      System.arraycopy(bytes, 0, packet, 128, bytes.length);
      bytes = ByteCodec.floatToBytes(this.forces[Axis.Z.getIndex()]);
      System.arraycopy(bytes, 0, packet, 132, bytes.length);
      // Per-wheel bytes always go out front-left, front-right, rear-left, rear-right, whatever
      // slot each wheel occupies in its array.
      packet[136] = (byte)this.wheelLaps[Wheel.FRONT_LEFT.getFeedIndex()];
      packet[137] = (byte)this.wheelLaps[Wheel.FRONT_RIGHT.getFeedIndex()];
      packet[138] = (byte)this.wheelLaps[Wheel.REAR_LEFT.getFeedIndex()];
      packet[139] = (byte)this.wheelLaps[Wheel.REAR_RIGHT.getFeedIndex()];
      packet[140] = (byte)this.wheelPits[Wheel.FRONT_LEFT.getFeedIndex()];
      packet[141] = (byte)this.wheelPits[Wheel.FRONT_RIGHT.getFeedIndex()];
      packet[142] = (byte)this.wheelPits[Wheel.REAR_LEFT.getFeedIndex()];
      packet[143] = (byte)this.wheelPits[Wheel.REAR_RIGHT.getFeedIndex()];
      bytes = ByteCodec.floatToBytes(this.wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 144, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 148, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 152, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 156, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelSlips[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 160, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelSlips[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 164, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelSlips[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 168, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelSlips[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 172, bytes.length);
      // Brake temperatures are cast to single bytes, matching the unsigned byte read at 176 to
      // 179.
      packet[176] = (byte)this.wheelBrakeTemps[Wheel.FRONT_LEFT.getFeedIndex()];
      packet[177] = (byte)this.wheelBrakeTemps[Wheel.FRONT_RIGHT.getFeedIndex()];
      packet[178] = (byte)this.wheelBrakeTemps[Wheel.REAR_LEFT.getFeedIndex()];
      packet[179] = (byte)this.wheelBrakeTemps[Wheel.REAR_RIGHT.getFeedIndex()];
      bytes = ByteCodec.floatToBytes(this.wheelPressures[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 180, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelPressures[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 184, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelPressures[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 188, bytes.length);
      bytes = ByteCodec.floatToBytes(this.wheelPressures[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 192, bytes.length);
      packet[196] = (byte)this.wheelDamage[Wheel.FRONT_LEFT.getFeedIndex()];
      packet[197] = (byte)this.wheelDamage[Wheel.FRONT_RIGHT.getFeedIndex()];
      packet[198] = (byte)this.wheelDamage[Wheel.REAR_LEFT.getFeedIndex()];
      packet[199] = (byte)this.wheelDamage[Wheel.REAR_RIGHT.getFeedIndex()];
      packet[200] = (byte)this.wheelSurfaces[Wheel.FRONT_LEFT.getFeedIndex()];
      packet[201] = (byte)this.wheelSurfaces[Wheel.FRONT_RIGHT.getFeedIndex()];
      packet[202] = (byte)this.wheelSurfaces[Wheel.REAR_LEFT.getFeedIndex()];
      packet[203] = (byte)this.wheelSurfaces[Wheel.REAR_RIGHT.getFeedIndex()];
      packet[204] = (byte)this.wheelSuspensions[Wheel.FRONT_LEFT.getFeedIndex()];
      packet[205] = (byte)this.wheelSuspensions[Wheel.FRONT_RIGHT.getFeedIndex()];
      packet[206] = (byte)this.wheelSuspensions[Wheel.REAR_LEFT.getFeedIndex()];
      packet[207] = (byte)this.wheelSuspensions[Wheel.REAR_RIGHT.getFeedIndex()];
      // Deflections go through the same shortToBytes as the unsigned shorts; signed or unsigned
      // reading is chosen only when parsing.
      bytes = ByteCodec.shortToBytes(this.wheelDeflections[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 208, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelDeflections[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 210, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelDeflections[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 212, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelDeflections[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 214, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelCambers[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 216, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelCambers[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 218, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelCambers[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 220, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelCambers[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 222, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelHeats[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 224, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelHeats[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 226, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelHeats[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 228, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelHeats[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 230, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelLoads[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 232, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelLoads[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 234, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelLoads[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 236, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelLoads[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 238, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelWarmths[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 240, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelWarmths[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 242, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelWarmths[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 244, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelWarmths[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 246, bytes.length);
      // From here to offset 351 the values come through getters. getWheelRadius, getWheelGrip,
      // getWheelWear, getWheelMass, getWheelAero, getWheelDamper, getWheelTemp, getWheelLoadLevel
      // and getWheelRate all return the stored value unchanged. Swapping in getWheelRadiusRounded
      // or a percent getter would change the bytes written.
      bytes = ByteCodec.shortToBytes(this.getWheelRadius(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 248, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelRadius(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 250, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelRadius(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 252, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelRadius(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 254, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelGrip(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 256, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelGrip(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 258, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelGrip(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 260, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelGrip(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 262, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelWear(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 264, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelWear(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 266, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelWear(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 268, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelWear(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 270, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelMass(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 272, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelMass(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 274, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelMass(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 276, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelMass(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 278, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelAero(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 280, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelAero(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 284, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelAero(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 288, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelAero(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 292, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelDamper(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 296, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelDamper(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 300, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelDamper(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 304, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelDamper(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 308, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelTemp(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 312, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelTemp(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 316, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelTemp(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 320, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelTemp(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 324, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelLoadLevel(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 328, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelLoadLevel(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 332, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelLoadLevel(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 336, bytes.length);
      bytes = ByteCodec.floatToBytes(this.getWheelLoadLevel(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 340, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelRate(Wheel.FRONT_LEFT));
      System.arraycopy(bytes, 0, packet, 344, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelRate(Wheel.FRONT_RIGHT));
      System.arraycopy(bytes, 0, packet, 346, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelRate(Wheel.REAR_LEFT));
      System.arraycopy(bytes, 0, packet, 348, bytes.length);
      bytes = ByteCodec.shortToBytes(this.getWheelRate(Wheel.REAR_RIGHT));
      System.arraycopy(bytes, 0, packet, 350, bytes.length);
      // Offsets are written raw, not through getWheelOffsetScaled.
      bytes = ByteCodec.shortToBytes(this.wheelOffsets[Wheel.FRONT_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 352, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelOffsets[Wheel.FRONT_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 354, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelOffsets[Wheel.REAR_LEFT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 356, bytes.length);
      bytes = ByteCodec.shortToBytes(this.wheelOffsets[Wheel.REAR_RIGHT.getFeedIndex()]);
      System.arraycopy(bytes, 0, packet, 358, bytes.length);
      bytes = ByteCodec.floatToBytes(this.rainLevel);
      System.arraycopy(bytes, 0, packet, 360, bytes.length);
      bytes = ByteCodec.floatToBytes(this.pitSpeed);
      System.arraycopy(bytes, 0, packet, 364, bytes.length);
      packet[368] = (byte)this.pitLapCount;
      packet[369] = (byte)this.pitStops;
      packet[370] = (byte)this.pitCount;
      packet[371] = (byte)this.fuelWeight;
      packet[372] = (byte)this.fuelRate;
      // fuelReserve takes the four bytes 373 to 376, between two single-byte fields.
      bytes = ByteCodec.intToBytes(this.fuelReserve);
      System.arraycopy(bytes, 0, packet, 373, bytes.length);
      packet[377] = (byte)this.raceStatus;
      // Copies the whole UTF-8 encoding of the name to offset 378. The new array starts zeroed, so
      // a shorter name is followed by zero bytes up to the next slot at 418. A null name throws
      // NullPointerException here.
      System.arraycopy(this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()].getBytes(StandardCharsets.UTF_8), 0, packet, 378, this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()].getBytes(StandardCharsets.UTF_8).length);
      System.arraycopy(this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()].getBytes(StandardCharsets.UTF_8), 0, packet, 418, this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()].getBytes(StandardCharsets.UTF_8).length);
      System.arraycopy(this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()].getBytes(StandardCharsets.UTF_8), 0, packet, 458, this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()].getBytes(StandardCharsets.UTF_8).length);
      System.arraycopy(this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()].getBytes(StandardCharsets.UTF_8), 0, packet, 498, this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()].getBytes(StandardCharsets.UTF_8).length);
      // Resumes at 538, the end of the fourth name slot.
      bytes = ByteCodec.floatToBytes(this.trackLength);
      System.arraycopy(bytes, 0, packet, 538, bytes.length);
      bytes = ByteCodec.floatToBytes(this.trackTemp);
      System.arraycopy(bytes, 0, packet, 542, bytes.length);
      bytes = ByteCodec.floatToBytes(this.airTemp);
      System.arraycopy(bytes, 0, packet, 546, bytes.length);
      bytes = ByteCodec.floatToBytes(this.surfaceTemp);
      System.arraycopy(bytes, 0, packet, 550, bytes.length);
      packet[554] = (byte)this.flagState;
      // The last write fills 555 to 558, the end of the array.
      bytes = ByteCodec.intToBytes(this.pitTime);
      System.arraycopy(bytes, 0, packet, 555, bytes.length);
      return packet;
   }

   /**
    * Builds the 166-slot form the string constructor parses, one text per field in the same order
    * as the byte layout. Like toBytes it needs a header, but a null compound name simply becomes a
    * null slot rather than throwing.
    */
   public String[] toStrings() {
      String[] array = new String[166];
      // The header's strings fill the slots from 0. The string constructor reads slots 0 to 5 back
      // as the header, and this method writes slot 6 onward.
      System.arraycopy(this.header.toStrings(), 0, array, 0, this.header.toStrings().length);
      // Integer.toString keeps the sign, so signed fields such as gear and steering read back
      // unchanged.
      array[6] = Integer.toString(this.gear);
      array[7] = Integer.toString(this.throttle);
      array[8] = Integer.toString(this.clutch);
      array[9] = Integer.toString(this.steering);
      array[10] = Integer.toString(this.brake);
      array[11] = Integer.toString(this.lightFlags);
      array[12] = Integer.toString(this.position);
      array[13] = Integer.toString(this.lap);
      array[14] = Integer.toString(this.sector);
      array[15] = Integer.toString(this.bestLap);
      array[16] = Integer.toString(this.lapsTotal);
      array[17] = Integer.toString(this.fuel);
      array[18] = Integer.toString(this.engineTemp);
      array[19] = Integer.toString(this.oilTemp);
      array[20] = Integer.toString(this.fuelLevel);
      // Float.toString prints text that Float.parseFloat turns back into the identical float.
      array[21] = Float.toString(this.speed);
      array[22] = Float.toString(this.speedMs);
      array[23] = Integer.toString(this.rpm);
      array[24] = Integer.toString(this.maxRpm);
      array[25] = Integer.toString(this.boost);
      array[26] = Integer.toString(this.pitFlags);
      array[27] = Integer.toString(this.enginePower);
      array[28] = Integer.toString(this.brakeBias);
      array[29] = Float.toString(this.weight);
      array[30] = Float.toString(this.positions[Axis.X.getIndex()]);
      array[31] = Float.toString(this.positions[Axis.Y.getIndex()]);
      array[32] = Float.toString(this.positions[Axis.Z.getIndex()]);
      array[33] = Float.toString(this.velocities[Axis.X.getIndex()]);
      array[34] = Float.toString(this.velocities[Axis.Y.getIndex()]);
      array[35] = Float.toString(this.velocities[Axis.Z.getIndex()]);
      array[36] = Float.toString(this.localVelocities[Axis.X.getIndex()]);
      array[37] = Float.toString(this.localVelocities[Axis.Y.getIndex()]);
      array[38] = Float.toString(this.localVelocities[Axis.Z.getIndex()]);
      array[39] = Float.toString(this.accelerations[Axis.X.getIndex()]);
      array[40] = Float.toString(this.accelerations[Axis.Y.getIndex()]);
      array[41] = Float.toString(this.accelerations[Axis.Z.getIndex()]);
      array[42] = Float.toString(this.angles[Axis.X.getIndex()]);
      array[43] = Float.toString(this.angles[Axis.Y.getIndex()]);
      array[44] = Float.toString(this.angles[Axis.Z.getIndex()]);
      array[45] = Float.toString(this.torques[Axis.X.getIndex()]);
      array[46] = Float.toString(this.torques[Axis.Y.getIndex()]);
      array[47] = Float.toString(this.torques[Axis.Z.getIndex()]);
      array[48] = Float.toString(this.forces[Axis.X.getIndex()]);
      array[49] = Float.toString(this.forces[Axis.Y.getIndex()]);
      array[50] = Float.toString(this.forces[Axis.Z.getIndex()]);
      array[51] = Integer.toString(this.wheelLaps[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[52] = Integer.toString(this.wheelLaps[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[53] = Integer.toString(this.wheelLaps[Wheel.REAR_LEFT.getFeedIndex()]);
      array[54] = Integer.toString(this.wheelLaps[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[55] = Integer.toString(this.wheelPits[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[56] = Integer.toString(this.wheelPits[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[57] = Integer.toString(this.wheelPits[Wheel.REAR_LEFT.getFeedIndex()]);
      array[58] = Integer.toString(this.wheelPits[Wheel.REAR_RIGHT.getFeedIndex()]);
      // Some groups go through private getters such as getWheelSpeed, which return the stored
      // floats unchanged, so the text matches the arrays.
      array[59] = Float.toString(this.getWheelSpeed(Wheel.FRONT_LEFT));
      array[60] = Float.toString(this.getWheelSpeed(Wheel.FRONT_RIGHT));
      array[61] = Float.toString(this.getWheelSpeed(Wheel.REAR_LEFT));
      array[62] = Float.toString(this.getWheelSpeed(Wheel.REAR_RIGHT));
      array[63] = Float.toString(this.getWheelSlip(Wheel.FRONT_LEFT));
      array[64] = Float.toString(this.getWheelSlip(Wheel.FRONT_RIGHT));
      array[65] = Float.toString(this.getWheelSlip(Wheel.REAR_LEFT));
      array[66] = Float.toString(this.getWheelSlip(Wheel.REAR_RIGHT));
      array[67] = Integer.toString(this.wheelBrakeTemps[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[68] = Integer.toString(this.wheelBrakeTemps[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[69] = Integer.toString(this.wheelBrakeTemps[Wheel.REAR_LEFT.getFeedIndex()]);
      array[70] = Integer.toString(this.wheelBrakeTemps[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[71] = Float.toString(this.getWheelPressure(Wheel.FRONT_LEFT));
      array[72] = Float.toString(this.getWheelPressure(Wheel.FRONT_RIGHT));
      array[73] = Float.toString(this.getWheelPressure(Wheel.REAR_LEFT));
      array[74] = Float.toString(this.getWheelPressure(Wheel.REAR_RIGHT));
      array[75] = Integer.toString(this.wheelDamage[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[76] = Integer.toString(this.wheelDamage[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[77] = Integer.toString(this.wheelDamage[Wheel.REAR_LEFT.getFeedIndex()]);
      array[78] = Integer.toString(this.wheelDamage[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[79] = Integer.toString(this.wheelSurfaces[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[80] = Integer.toString(this.wheelSurfaces[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[81] = Integer.toString(this.wheelSurfaces[Wheel.REAR_LEFT.getFeedIndex()]);
      array[82] = Integer.toString(this.wheelSurfaces[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[83] = Integer.toString(this.wheelSuspensions[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[84] = Integer.toString(this.wheelSuspensions[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[85] = Integer.toString(this.wheelSuspensions[Wheel.REAR_LEFT.getFeedIndex()]);
      array[86] = Integer.toString(this.wheelSuspensions[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[87] = Integer.toString(this.wheelDeflections[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[88] = Integer.toString(this.wheelDeflections[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[89] = Integer.toString(this.wheelDeflections[Wheel.REAR_LEFT.getFeedIndex()]);
      array[90] = Integer.toString(this.wheelDeflections[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[91] = Integer.toString(this.wheelCambers[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[92] = Integer.toString(this.wheelCambers[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[93] = Integer.toString(this.wheelCambers[Wheel.REAR_LEFT.getFeedIndex()]);
      array[94] = Integer.toString(this.wheelCambers[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[95] = Integer.toString(this.wheelHeats[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[96] = Integer.toString(this.wheelHeats[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[97] = Integer.toString(this.wheelHeats[Wheel.REAR_LEFT.getFeedIndex()]);
      array[98] = Integer.toString(this.wheelHeats[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[99] = Integer.toString(this.wheelLoads[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[100] = Integer.toString(this.wheelLoads[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[101] = Integer.toString(this.wheelLoads[Wheel.REAR_LEFT.getFeedIndex()]);
      array[102] = Integer.toString(this.wheelLoads[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[103] = Integer.toString(this.wheelWarmths[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[104] = Integer.toString(this.wheelWarmths[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[105] = Integer.toString(this.wheelWarmths[Wheel.REAR_LEFT.getFeedIndex()]);
      array[106] = Integer.toString(this.wheelWarmths[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[107] = Integer.toString(this.wheelRadii[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[108] = Integer.toString(this.wheelRadii[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[109] = Integer.toString(this.wheelRadii[Wheel.REAR_LEFT.getFeedIndex()]);
      array[110] = Integer.toString(this.wheelRadii[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[111] = Integer.toString(this.wheelGrips[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[112] = Integer.toString(this.wheelGrips[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[113] = Integer.toString(this.wheelGrips[Wheel.REAR_LEFT.getFeedIndex()]);
      array[114] = Integer.toString(this.wheelGrips[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[115] = Integer.toString(this.wheelWears[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[116] = Integer.toString(this.wheelWears[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[117] = Integer.toString(this.wheelWears[Wheel.REAR_LEFT.getFeedIndex()]);
      array[118] = Integer.toString(this.wheelWears[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[119] = Integer.toString(this.wheelMasses[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[120] = Integer.toString(this.wheelMasses[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[121] = Integer.toString(this.wheelMasses[Wheel.REAR_LEFT.getFeedIndex()]);
      array[122] = Integer.toString(this.wheelMasses[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[123] = Float.toString(this.getWheelAero(Wheel.FRONT_LEFT));
      array[124] = Float.toString(this.getWheelAero(Wheel.FRONT_RIGHT));
      array[125] = Float.toString(this.getWheelAero(Wheel.REAR_LEFT));
      array[126] = Float.toString(this.getWheelAero(Wheel.REAR_RIGHT));
      array[127] = Float.toString(this.getWheelDamper(Wheel.FRONT_LEFT));
      array[128] = Float.toString(this.getWheelDamper(Wheel.FRONT_RIGHT));
      array[129] = Float.toString(this.getWheelDamper(Wheel.REAR_LEFT));
      array[130] = Float.toString(this.getWheelDamper(Wheel.REAR_RIGHT));
      array[131] = Float.toString(this.getWheelTemp(Wheel.FRONT_LEFT));
      array[132] = Float.toString(this.getWheelTemp(Wheel.FRONT_RIGHT));
      array[133] = Float.toString(this.getWheelTemp(Wheel.REAR_LEFT));
      array[134] = Float.toString(this.getWheelTemp(Wheel.REAR_RIGHT));
      array[135] = Float.toString(this.getWheelLoadLevel(Wheel.FRONT_LEFT));
      array[136] = Float.toString(this.getWheelLoadLevel(Wheel.FRONT_RIGHT));
      array[137] = Float.toString(this.getWheelLoadLevel(Wheel.REAR_LEFT));
      array[138] = Float.toString(this.getWheelLoadLevel(Wheel.REAR_RIGHT));
      array[139] = Integer.toString(this.wheelRates[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[140] = Integer.toString(this.wheelRates[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[141] = Integer.toString(this.wheelRates[Wheel.REAR_LEFT.getFeedIndex()]);
      array[142] = Integer.toString(this.wheelRates[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[143] = Integer.toString(this.wheelOffsets[Wheel.FRONT_LEFT.getFeedIndex()]);
      array[144] = Integer.toString(this.wheelOffsets[Wheel.FRONT_RIGHT.getFeedIndex()]);
      array[145] = Integer.toString(this.wheelOffsets[Wheel.REAR_LEFT.getFeedIndex()]);
      array[146] = Integer.toString(this.wheelOffsets[Wheel.REAR_RIGHT.getFeedIndex()]);
      array[147] = Float.toString(this.rainLevel);
      array[148] = Float.toString(this.pitSpeed);
      array[149] = Integer.toString(this.pitLapCount);
      array[150] = Integer.toString(this.pitStops);
      array[151] = Integer.toString(this.pitCount);
      array[152] = Integer.toString(this.fuelWeight);
      array[153] = Integer.toString(this.fuelRate);
      array[154] = Integer.toString(this.fuelReserve);
      array[155] = Integer.toString(this.raceStatus);
      // Names are copied as they are, without the 40-byte slot limit of the byte form.
      array[156] = this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()];
      array[157] = this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()];
      array[158] = this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()];
      array[159] = this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()];
      array[160] = Float.toString(this.trackLength);
      array[161] = Float.toString(this.trackTemp);
      array[162] = Float.toString(this.airTemp);
      array[163] = Float.toString(this.surfaceTemp);
      array[164] = Integer.toString(this.flagState);
      // Slot 165 is the last, giving the 166 entries the string constructor expects.
      array[165] = Integer.toString(this.pitTime);
      return array;
   }

   /**
    * Overwrites every field with fixed, mostly consecutive values, giving a packet that toBytes
    * and toStrings can serialise. Each numeric value fits its field's width, so the byte round
    * trip returns it unchanged: raceStatus 150 goes out as byte -106, and Byte.toUnsignedInt reads
    * 150 back. The serial is not touched.
    */
   public void fillWithTestValues() {
      FeedType feedType = FeedType.FEED_PC2;
      // A new header replaces any parsed one, so a packet built from input loses its original
      // header block here.
      this.header = new Pc2PacketHeader();
      this.header.reset();
      this.gear = 1;
      this.throttle = 2;
      this.clutch = 3;
      this.steering = 4;
      this.brake = 5;
      this.lightFlags = 6;
      this.position = 7;
      this.lap = 8;
      this.sector = 9;
      this.bestLap = 10;
      this.lapsTotal = 11;
      this.fuel = 12;
      this.engineTemp = 13;
      this.oilTemp = 14;
      this.fuelLevel = 15;
      this.speed = 16.0F;
      this.speedMs = 17.0F;
      this.rpm = 18;
      this.maxRpm = 19;
      this.boost = 20;
      // 97 is 0x61: the low nibble 1 makes getGearOrNeutral return 1, and the high nibble 6 makes
      // getPitFlags and getTyreCount return 6.
      this.pitFlags = 97;
      this.enginePower = 22;
      this.brakeBias = 4;
      this.weight = 24.0F;
      this.positions[Axis.X.getIndex()] = 25.0F;
      this.positions[Axis.Y.getIndex()] = 26.0F;
      this.positions[Axis.Z.getIndex()] = 27.0F;
      this.velocities[Axis.X.getIndex()] = 28.0F;
      this.velocities[Axis.Y.getIndex()] = 29.0F;
      this.velocities[Axis.Z.getIndex()] = 30.0F;
      this.localVelocities[Axis.X.getIndex()] = 31.0F;
      this.localVelocities[Axis.Y.getIndex()] = 32.0F;
      this.localVelocities[Axis.Z.getIndex()] = 33.0F;
      this.accelerations[Axis.X.getIndex()] = 34.0F;
      this.accelerations[Axis.Y.getIndex()] = 35.0F;
      this.accelerations[Axis.Z.getIndex()] = 36.0F;
      this.angles[Axis.X.getIndex()] = 37.0F;
      this.angles[Axis.Y.getIndex()] = 38.0F;
      this.angles[Axis.Z.getIndex()] = 39.0F;
      this.torques[Axis.X.getIndex()] = 40.0F;
      this.torques[Axis.Y.getIndex()] = 41.0F;
      this.torques[Axis.Z.getIndex()] = 42.0F;
      this.forces[Axis.X.getIndex()] = 43.0F;
      this.forces[Axis.Y.getIndex()] = 44.0F;
      this.forces[Axis.Z.getIndex()] = 45.0F;
      this.wheelLaps[Wheel.FRONT_LEFT.getFeedIndex()] = 46;
      this.wheelLaps[Wheel.FRONT_RIGHT.getFeedIndex()] = 47;
      this.wheelLaps[Wheel.REAR_LEFT.getFeedIndex()] = 48;
      this.wheelLaps[Wheel.REAR_RIGHT.getFeedIndex()] = 49;
      // wheelPits steps 0, 10, 20, 30 instead of continuing the run; each value fits a signed
      // byte.
      this.wheelPits[Wheel.FRONT_LEFT.getFeedIndex()] = 0;
      this.wheelPits[Wheel.FRONT_RIGHT.getFeedIndex()] = 10;
      this.wheelPits[Wheel.REAR_LEFT.getFeedIndex()] = 20;
      this.wheelPits[Wheel.REAR_RIGHT.getFeedIndex()] = 30;
      this.wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = 54.0F;
      this.wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = 55.0F;
      this.wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = 56.0F;
      this.wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = 57.0F;
      this.wheelSlips[Wheel.FRONT_LEFT.getFeedIndex()] = 58.0F;
      this.wheelSlips[Wheel.FRONT_RIGHT.getFeedIndex()] = 59.0F;
      this.wheelSlips[Wheel.REAR_LEFT.getFeedIndex()] = 60.0F;
      this.wheelSlips[Wheel.REAR_RIGHT.getFeedIndex()] = 61.0F;
      this.wheelBrakeTemps[Wheel.FRONT_LEFT.getFeedIndex()] = 62;
      this.wheelBrakeTemps[Wheel.FRONT_RIGHT.getFeedIndex()] = 63;
      this.wheelBrakeTemps[Wheel.REAR_LEFT.getFeedIndex()] = 64;
      this.wheelBrakeTemps[Wheel.REAR_RIGHT.getFeedIndex()] = 65;
      this.wheelPressures[Wheel.FRONT_LEFT.getFeedIndex()] = 66.0F;
      this.wheelPressures[Wheel.FRONT_RIGHT.getFeedIndex()] = 67.0F;
      this.wheelPressures[Wheel.REAR_LEFT.getFeedIndex()] = 68.0F;
      this.wheelPressures[Wheel.REAR_RIGHT.getFeedIndex()] = 69.0F;
      this.wheelDamage[Wheel.FRONT_LEFT.getFeedIndex()] = 70;
      this.wheelDamage[Wheel.FRONT_RIGHT.getFeedIndex()] = 71;
      this.wheelDamage[Wheel.REAR_LEFT.getFeedIndex()] = 72;
      this.wheelDamage[Wheel.REAR_RIGHT.getFeedIndex()] = 73;
      this.wheelSurfaces[Wheel.FRONT_LEFT.getFeedIndex()] = 74;
      this.wheelSurfaces[Wheel.FRONT_RIGHT.getFeedIndex()] = 75;
      this.wheelSurfaces[Wheel.REAR_LEFT.getFeedIndex()] = 76;
      this.wheelSurfaces[Wheel.REAR_RIGHT.getFeedIndex()] = 77;
      this.wheelSuspensions[Wheel.FRONT_LEFT.getFeedIndex()] = 78;
      this.wheelSuspensions[Wheel.FRONT_RIGHT.getFeedIndex()] = 79;
      this.wheelSuspensions[Wheel.REAR_LEFT.getFeedIndex()] = 80;
      this.wheelSuspensions[Wheel.REAR_RIGHT.getFeedIndex()] = 81;
      this.wheelDeflections[Wheel.FRONT_LEFT.getFeedIndex()] = 82;
      this.wheelDeflections[Wheel.FRONT_RIGHT.getFeedIndex()] = 83;
      this.wheelDeflections[Wheel.REAR_LEFT.getFeedIndex()] = 84;
      this.wheelDeflections[Wheel.REAR_RIGHT.getFeedIndex()] = 85;
      this.wheelCambers[Wheel.FRONT_LEFT.getFeedIndex()] = 86;
      this.wheelCambers[Wheel.FRONT_RIGHT.getFeedIndex()] = 87;
      this.wheelCambers[Wheel.REAR_LEFT.getFeedIndex()] = 88;
      this.wheelCambers[Wheel.REAR_RIGHT.getFeedIndex()] = 89;
      this.wheelHeats[Wheel.FRONT_LEFT.getFeedIndex()] = 90;
      this.wheelHeats[Wheel.FRONT_RIGHT.getFeedIndex()] = 91;
      this.wheelHeats[Wheel.REAR_LEFT.getFeedIndex()] = 92;
      this.wheelHeats[Wheel.REAR_RIGHT.getFeedIndex()] = 93;
      this.wheelLoads[Wheel.FRONT_LEFT.getFeedIndex()] = 94;
      this.wheelLoads[Wheel.FRONT_RIGHT.getFeedIndex()] = 95;
      this.wheelLoads[Wheel.REAR_LEFT.getFeedIndex()] = 96;
      this.wheelLoads[Wheel.REAR_RIGHT.getFeedIndex()] = 97;
      this.wheelWarmths[Wheel.FRONT_LEFT.getFeedIndex()] = 98;
      this.wheelWarmths[Wheel.FRONT_RIGHT.getFeedIndex()] = 99;
      this.wheelWarmths[Wheel.REAR_LEFT.getFeedIndex()] = 100;
      this.wheelWarmths[Wheel.REAR_RIGHT.getFeedIndex()] = 101;
      this.wheelRadii[Wheel.FRONT_LEFT.getFeedIndex()] = 102;
      this.wheelRadii[Wheel.FRONT_RIGHT.getFeedIndex()] = 103;
      this.wheelRadii[Wheel.REAR_LEFT.getFeedIndex()] = 104;
      this.wheelRadii[Wheel.REAR_RIGHT.getFeedIndex()] = 105;
      this.wheelGrips[Wheel.FRONT_LEFT.getFeedIndex()] = 106;
      this.wheelGrips[Wheel.FRONT_RIGHT.getFeedIndex()] = 107;
      this.wheelGrips[Wheel.REAR_LEFT.getFeedIndex()] = 108;
      this.wheelGrips[Wheel.REAR_RIGHT.getFeedIndex()] = 109;
      this.wheelWears[Wheel.FRONT_LEFT.getFeedIndex()] = 110;
      this.wheelWears[Wheel.FRONT_RIGHT.getFeedIndex()] = 111;
      this.wheelWears[Wheel.REAR_LEFT.getFeedIndex()] = 112;
      this.wheelWears[Wheel.REAR_RIGHT.getFeedIndex()] = 113;
      this.wheelMasses[Wheel.FRONT_LEFT.getFeedIndex()] = 114;
      this.wheelMasses[Wheel.FRONT_RIGHT.getFeedIndex()] = 115;
      this.wheelMasses[Wheel.REAR_LEFT.getFeedIndex()] = 116;
      this.wheelMasses[Wheel.REAR_RIGHT.getFeedIndex()] = 117;
      this.wheelAeros[Wheel.FRONT_LEFT.getFeedIndex()] = 118.0F;
      this.wheelAeros[Wheel.FRONT_RIGHT.getFeedIndex()] = 119.0F;
      this.wheelAeros[Wheel.REAR_LEFT.getFeedIndex()] = 120.0F;
      this.wheelAeros[Wheel.REAR_RIGHT.getFeedIndex()] = 121.0F;
      this.wheelDampers[Wheel.FRONT_LEFT.getFeedIndex()] = 122.0F;
      this.wheelDampers[Wheel.FRONT_RIGHT.getFeedIndex()] = 123.0F;
      this.wheelDampers[Wheel.REAR_LEFT.getFeedIndex()] = 124.0F;
      this.wheelDampers[Wheel.REAR_RIGHT.getFeedIndex()] = 125.0F;
      this.wheelTemps[Wheel.FRONT_LEFT.getFeedIndex()] = 126.0F;
      this.wheelTemps[Wheel.FRONT_RIGHT.getFeedIndex()] = 127.0F;
      this.wheelTemps[Wheel.REAR_LEFT.getFeedIndex()] = 128.0F;
      this.wheelTemps[Wheel.REAR_RIGHT.getFeedIndex()] = 129.0F;
      this.wheelLoadLevels[Wheel.FRONT_LEFT.getFeedIndex()] = 130.0F;
      this.wheelLoadLevels[Wheel.FRONT_RIGHT.getFeedIndex()] = 131.0F;
      this.wheelLoadLevels[Wheel.REAR_LEFT.getFeedIndex()] = 132.0F;
      this.wheelLoadLevels[Wheel.REAR_RIGHT.getFeedIndex()] = 133.0F;
      this.wheelRates[Wheel.FRONT_LEFT.getFeedIndex()] = 134;
      this.wheelRates[Wheel.FRONT_RIGHT.getFeedIndex()] = 135;
      this.wheelRates[Wheel.REAR_LEFT.getFeedIndex()] = 136;
      this.wheelRates[Wheel.REAR_RIGHT.getFeedIndex()] = 137;
      this.wheelOffsets[Wheel.FRONT_LEFT.getFeedIndex()] = 138;
      this.wheelOffsets[Wheel.FRONT_RIGHT.getFeedIndex()] = 139;
      this.wheelOffsets[Wheel.REAR_LEFT.getFeedIndex()] = 140;
      this.wheelOffsets[Wheel.REAR_RIGHT.getFeedIndex()] = 141;
      this.rainLevel = 142.0F;
      this.pitSpeed = 143.0F;
      this.pitLapCount = 144;
      this.pitStops = 145;
      this.pitCount = 146;
      this.fuelWeight = 147;
      this.fuelRate = 148;
      // fuelReserve is a four-byte field, so any int survives toBytes; 149 only continues the run.
      this.fuelReserve = 149;
      this.raceStatus = 150;
      // Uses names TyreCompound6 itself defines, so the fromName lookups at the end receive names
      // that constant's getDisplayName produced.
      this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()] = TyreCompound6.SOFT.getDisplayName();
      this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()] = TyreCompound6.MEDIUM.getDisplayName();
      this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()] = TyreCompound6.HARD.getDisplayName();
      this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()] = TyreCompound6.WET.getDisplayName();
      // The run resumes at 155, because 151 to 154 would fall on the four compound names set
      // above.
      this.trackLength = 155.0F;
      this.trackTemp = 156.0F;
      this.airTemp = 157.0F;
      this.surfaceTemp = 158.0F;
      this.flagState = 159;
      this.pitTime = 160;
      this.wheelCompounds[Wheel.FRONT_LEFT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.FRONT_LEFT.getFeedIndex()]);
      this.wheelCompounds[Wheel.FRONT_RIGHT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.FRONT_RIGHT.getFeedIndex()]);
      this.wheelCompounds[Wheel.REAR_LEFT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.REAR_LEFT.getFeedIndex()]);
      this.wheelCompounds[Wheel.REAR_RIGHT.getFeedIndex()] = TyreCompound6.fromName(this.wheelCompoundNames[Wheel.REAR_RIGHT.getFeedIndex()]);
   }

   public int getGear() {
      return this.gear;
   }

   /**
    * Reads oilTemp as a percent of 255: 51 gives 20.0 and 255 gives 100.0. Larger values, possible
    * only through the string constructor, are clamped to 100.
    */
   public float getBoostPercent() {
      return toPercent(this.oilTemp, 255.0F);
   }

   /**
    * Reads engineTemp as a percent of 255, clamped to 0..100 for byte-form input; 128 gives about
    * 50.2.
    */
   public float getRevsPercent() {
      return toPercent(this.engineTemp, 255.0F);
   }

   /**
    * steering is signed, so the result spans -100 to 100 against a limit of 127. A value of 4
    * gives about 3.15, and -128 falls below -127 and is clamped to -100.
    */
   public float getSteerPercent() {
      return toPercent(this.steering, 127.0F);
   }

   /**
    * Reads fuelLevel as a percent of 255; the test value 15 gives about 5.88.
    */
   public float getBrakePercent() {
      return toPercent(this.fuelLevel, 255.0F);
   }

   public int getLightFlags() {
      return this.lightFlags;
   }

   /**
    * Returns every EngineFlags value whose bits are all set in lightFlags, skipping CAR_NO_LIGHT.
    * If none match, it returns a one-element array holding only CAR_NO_LIGHT. It scans
    * EngineFlags.values() twice: once to count matches so the result can be sized exactly, then
    * again to fill it in enum order.
    */
   public EngineFlags[] getLightStates() {
      // The one-slot default is returned only on the no-match path, where its null is replaced by
      // CAR_NO_LIGHT, so the result holds no nulls.
      EngineFlags[] states = new EngineFlags[]{null};
      int flagCount = 0;

      for(EngineFlags flag : EngineFlags.values()) {
         // A flag matches only when all of its bits are set: a mask of 0b0110 against lightFlags
         // 0b0100 gives 0b0100, which is not equal to the mask, so the flag is skipped.
         if (flag != EngineFlags.CAR_NO_LIGHT && (this.lightFlags & flag.getBit()) == flag.getBit()) {
            ++flagCount;
         }
      }

      // The exact-size array is built and filled in a second scan only when at least one flag
      // matched.
      if (flagCount > 0) {
         int index = 0;
         states = new EngineFlags[flagCount];

         // This test must stay identical to the counting loop's test, or index would run past
         // flagCount or leave trailing nulls.
         for(EngineFlags flag : EngineFlags.values()) {
            if (flag != EngineFlags.CAR_NO_LIGHT && (this.lightFlags & flag.getBit()) == flag.getBit()) {
               states[index] = flag;
               ++index;
            }
         }
      } else {
         states[0] = EngineFlags.CAR_NO_LIGHT;
      }

      return states;
   }

   /**
    * Maps getLightStates to EngineFlags.describe text in the same order. getLightStates is called
    * twice, once to size the array and once to iterate, and both calls see the same lightFlags, so
    * the lengths agree. The result is never empty, because the no-match case yields the
    * CAR_NO_LIGHT entry.
    */
   public String[] getLightNames() {
      String[] strings = new String[this.getLightStates().length];
      int index = 0;

      for(EngineFlags flag : this.getLightStates()) {
         strings[index] = flag.describe();
         ++index;
      }

      return strings;
   }

   public int getPosition() {
      return this.position;
   }

   public int getLap() {
      return this.lap;
   }

   public int getSector() {
      return this.sector;
   }

   /**
    * Returns bestLap, the unsigned short at offsets 24 to 25 (slot 15).
    */
   public int getLapsDone() {
      return this.bestLap;
   }

   public int getLapsTotal() {
      return this.lapsTotal;
   }

   /**
    * getFuelCount and getFuelLevel both return fuel, the unsigned byte at 28; getFuelLevel only
    * widens it to float. getFuelCapacity and getRpmLimit return the same byte.
    */
   public int getFuelCount() {
      return this.fuel;
   }

   public float getFuelLevel() {
      return this.fuel;
   }

   public int getEngineTemp() {
      return this.engineTemp;
   }

   public int getOilTemp() {
      return this.oilTemp;
   }

   /**
    * Returns the float at offset 32 with no scaling; getSpeed and getFuelRemaining read the same
    * field.
    */
   public float getSpeedKmh() {
      return this.speed;
   }

   /**
    * Multiplies by 100 without clamping: 0.5 gives 50.0 and 1.2 gives 120.0.
    */
   public float getSpeedPercent() {
      return this.speed * 100.0F;
   }

   /**
    * Scales speedMs by 3.6, so a stored 10.0 returns 36.0. getWheelSpeedKmh computes the same
    * value, and the no-argument getWheelSpeed returns it unscaled.
    */
   public float getSpeedMs() {
      return this.speedMs * 3.6F;
   }

   public int getRpm() {
      return this.rpm;
   }

   public int getMaxRpm() {
      return this.maxRpm;
   }

   /**
    * boost is signed, so the result spans -100 to 100. The value 20 gives 20 / 127 * 100, about
    * 15.75, and -128 is clamped to -100.
    */
   public float getThrottlePercent() {
      return toPercent(this.boost, 127.0F);
   }

   /**
    * Returns the whole byte at offset 45 with both nibbles, so the test data gives 97.
    */
   public int getDrsFlags() {
      return this.pitFlags;
   }

   // Low nibble of the packed flag byte.
   private int rawCarFlags() {
      // Masking with 0xF leaves 0..15, which the byte cast and Byte.toUnsignedInt keep unchanged,
      // even for pitFlags values above 255 from the string form.
      return Byte.toUnsignedInt((byte)(this.pitFlags & 0xF));
   }

   public int getGearIndex() {
      return this.getGearOrNeutral();
   }

   /**
    * Maps the low nibble 15 to -1 and passes 0..14 through: pitFlags 97 gives 1, and pitFlags 0x1F
    * gives -1.
    */
   public int getGearOrNeutral() {
      return this.rawCarFlags() == 0xF ? -1 : this.rawCarFlags();
   }

   public int getPitFlags() {
      // Shifts the high nibble down, so 97 gives 6. The byte cast and Byte.toUnsignedInt keep the
      // low 8 bits of the shifted value: byte-form input (0..255) gives 0..15, while a string-form
      // 4096 shifts to 256 and comes out as 0.
      return Byte.toUnsignedInt((byte)(this.pitFlags >> 4));
   }

   public int getEnginePower() {
      return this.enginePower;
   }

   public int getBrakeBias() {
      return this.brakeBias;
   }

   public float getWeight() {
      return this.weight;
   }

   /**
    * Reads one vector slot by Axis.getIndex, the mapping the parsers used; getVelocityX,
    * getVelocityY and getVelocityZ read the same three slots.
    */
   public float getVelocity(Axis axis) {
      return this.velocities[axis.getIndex()];
   }

   public float getLocalVelocity(Axis axis) {
      return this.localVelocities[axis.getIndex()];
   }

   /**
    * The single-axis getters below read fixed slots: getAccelX/Y/Z from accelerations,
    * getPositionX/Y/Z from positions and getAngleX/Y/Z from angles.
    */
   public float getAccelX() {
      return this.accelerations[Axis.X.getIndex()];
   }

   public float getPositionZ() {
      return this.positions[Axis.Z.getIndex()];
   }

   public float getAccelY() {
      return this.accelerations[Axis.Y.getIndex()];
   }

   public float getPositionY() {
      return this.positions[Axis.Y.getIndex()];
   }

   public float getAccelZ() {
      return this.accelerations[Axis.Z.getIndex()];
   }

   public float getPositionX() {
      return this.positions[Axis.X.getIndex()];
   }

   public float getAngleX() {
      return this.angles[Axis.X.getIndex()];
   }

   public float getAngleY() {
      return this.angles[Axis.Y.getIndex()];
   }

   public float getAngleZ() {
      return this.angles[Axis.Z.getIndex()];
   }

   /**
    * Signed byte from the packet, -128..127.
    */
   public int getWheelLap(Wheel wheel) {
      return this.wheelLaps[wheel.getFeedIndex()];
   }

   public int getWheelPit(Wheel wheel) {
      return this.wheelPits[wheel.getFeedIndex()];
   }

   /**
    * Private one-argument overload used by toStrings; the public no-argument getWheelSpeed reads
    * speedMs, not this array.
    */
   private float getWheelSpeed(Wheel wheel) {
      return this.wheelSpeeds[wheel.getFeedIndex()];
   }

   public float getWheelSlip(Wheel wheel) {
      return this.wheelSlips[wheel.getFeedIndex()];
   }

   public int getWheelBrakeTemp(Wheel wheel) {
      return this.wheelBrakeTemps[wheel.getFeedIndex()];
   }

   /**
    * Private; toStrings uses it to write the pressure floats unchanged.
    */
   private float getWheelPressure(Wheel wheel) {
      return this.wheelPressures[wheel.getFeedIndex()];
   }

   /**
    * Percent of 255 for the unsigned damage byte: 70 gives about 27.45 and 255 gives 100.
    * getTyreWear reads the same byte as a 0..1 fraction.
    */
   public float getWheelDamage(Wheel wheel) {
      return toPercent(this.wheelDamage[wheel.getFeedIndex()], 255.0F);
   }

   /**
    * Raw unsigned byte; getWheelSurfacePercent and getBrakeDouble scale this same value.
    */
   public int getWheelSurface(Wheel wheel) {
      return this.wheelSurfaces[wheel.getFeedIndex()];
   }

   public float getWheelSurfacePercent(Wheel wheel) {
      return toPercent(this.wheelSurfaces[wheel.getFeedIndex()], 255.0F);
   }

   /**
    * Percent of 255 for the suspension byte: 128 gives about 50.2. getTyreDamage reads the same
    * byte as a fraction.
    */
   public float getWheelSuspension(Wheel wheel) {
      return toPercent(this.wheelSuspensions[wheel.getFeedIndex()], 255.0F);
   }

   /**
    * Signed short, -32768..32767. getBrakeTemp, getWheelBrake and getBrakeTempTotal read this
    * array as floats.
    */
   public int getWheelDeflection(Wheel wheel) {
      return this.wheelDeflections[wheel.getFeedIndex()];
   }

   /**
    * Passes the raw unsigned radius through UnitConversions.kelvinToCelsius and roundToInt.
    * getWheelRadius returns the unconverted value, and that raw value is what toBytes writes.
    */
   public int getWheelRadiusRounded(Wheel wheel) {
      return UnitConversions.roundToInt(UnitConversions.kelvinToCelsius(this.wheelRadii[wheel.getFeedIndex()]));
   }

   /**
    * Returns the stored grip unchanged, which toBytes relies on when writing offsets 256 to 263;
    * getSideValue reads the same slot.
    */
   public int getWheelGrip(Wheel wheel) {
      return this.wheelGrips[wheel.getFeedIndex()];
   }

   public int getWheelWear(Wheel wheel) {
      return this.wheelWears[wheel.getFeedIndex()];
   }

   public int getWheelMass(Wheel wheel) {
      return this.wheelMasses[wheel.getFeedIndex()];
   }

   /**
    * getWheelLoad, getWheelHeat, getWheelCamber and getWheelWarmth each pass their raw unsigned
    * short through kelvinToCelsius and round it. toBytes and toStrings use the raw arrays, so
    * these converted results never flow back into either form.
    */
   public int getWheelLoad(Wheel wheel) {
      return UnitConversions.roundToInt(UnitConversions.kelvinToCelsius(this.wheelLoads[wheel.getFeedIndex()]));
   }

   public int getWheelHeat(Wheel wheel) {
      return UnitConversions.roundToInt(UnitConversions.kelvinToCelsius(this.wheelHeats[wheel.getFeedIndex()]));
   }

   public int getWheelCamber(Wheel wheel) {
      return UnitConversions.roundToInt(UnitConversions.kelvinToCelsius(this.wheelCambers[wheel.getFeedIndex()]));
   }

   public int getWheelWarmth(Wheel wheel) {
      return UnitConversions.roundToInt(UnitConversions.kelvinToCelsius(this.wheelWarmths[wheel.getFeedIndex()]));
   }

   /**
    * Raw float, written by toBytes at 312 to 327.
    */
   public float getWheelTemp(Wheel wheel) {
      return this.wheelTemps[wheel.getFeedIndex()];
   }

   /**
    * Raw float; getSuspensionVelocity reads the same slot.
    */
   public float getWheelLoadLevel(Wheel wheel) {
      return this.wheelLoadLevels[wheel.getFeedIndex()];
   }

   /**
    * Private raw getter that feeds offsets 344 to 351 in toBytes.
    */
   private int getWheelRate(Wheel wheel) {
      return this.wheelRates[wheel.getFeedIndex()];
   }

   /**
    * Raw unsigned short. getTyrePressure returns it as a float, and getWheelOffsetScaled rescales
    * it.
    */
   public int getWheelOffset(Wheel wheel) {
      return this.wheelOffsets[wheel.getFeedIndex()];
   }

   /**
    * Divides by 100.0 as a double before calling barToPsi, so 138 becomes 1.38 rather than the
    * integer quotient 1.
    */
   public double getWheelOffsetScaled(Wheel wheel) {
      return UnitConversions.barToPsi(this.wheelOffsets[wheel.getFeedIndex()] / 100.0);
   }

   /**
    * Returns the name as decoded or parsed, before any lookup; getTyreName reads the same slot.
    */
   public String getWheelCompoundName(Wheel wheel) {
      return this.wheelCompoundNames[wheel.getFeedIndex()];
   }

   /**
    * Looks the compound up again on every call instead of reading wheelCompounds. Both start from
    * the same name, so the results agree.
    */
   public TyreCompound6 getWheelCompound(Wheel wheel) {
      return TyreCompound6.fromName(this.wheelCompoundNames[wheel.getFeedIndex()]);
   }

   /**
    * Raw unsigned short, unlike getWheelRadiusRounded; toBytes writes this value at 248 to 255.
    */
   public int getWheelRadius(Wheel wheel) {
      return this.wheelRadii[wheel.getFeedIndex()];
   }

   /**
    * Private raw getters used by toBytes and toStrings; getWheelSpan exposes the damper values
    * publicly.
    */
   private float getWheelDamper(Wheel wheel) {
      return this.wheelDampers[wheel.getFeedIndex()];
   }

   private float getWheelAero(Wheel wheel) {
      return this.wheelAeros[wheel.getFeedIndex()];
   }

   public int getPitStops() {
      return this.pitStops;
   }

   public int getFuelWeight() {
      return this.fuelWeight;
   }

   /**
    * Percent of 255: the test value 147 gives about 57.65.
    */
   public float getFuelPercent() {
      return toPercent(this.fuelWeight, 255.0F);
   }

   public int getFuelRate() {
      return this.fuelRate;
   }

   /**
    * Percent of 255: the test value 148 gives about 58.04.
    */
   public float getFuelRatePercent() {
      return toPercent(this.fuelRate, 255.0F);
   }

   public int getFuelReserve() {
      return this.fuelReserve;
   }

   public int getRaceStatus() {
      return this.raceStatus;
   }

   /**
    * Reads the compound cached during construction, which is null after the default constructor
    * until fillWithTestValues runs. getWheelCompound gives the same answer by looking the name up
    * again.
    */
   public TyreCompound6 getFrontLeftCompound() {
      return this.wheelCompounds[Wheel.FRONT_LEFT.getFeedIndex()];
   }

   public float getTrackTemp() {
      return this.trackTemp;
   }

   public float getAirTemp() {
      return this.airTemp;
   }

   public float getSurfaceTemp() {
      return this.surfaceTemp;
   }

   public int getFlagState() {
      return this.flagState;
   }

   public int getPitTime() {
      return this.pitTime;
   }

   /**
    * The value goes out at offsets 555 to 558 and in slot 165; setSequence writes the same field.
    */
   public void setPitTime(int pitTime) {
      this.pitTime = pitTime;
   }

   /**
    * Returns the stored header object itself, so changes made through it show up in later toBytes
    * and toStrings output. It is null for rejected input.
    */
   public Pc2PacketHeader getHeader() {
      return this.header;
   }

   /**
    * Equals the number of instances that have taken a serial so far, which is also the serial the
    * next one will take.
    */
   public static long getNextSerial() {
      return nextSerial;
   }

   // Scales value by limit and clamps the result to [-1, 1].
   private static float clampRatio(int value, float limit) {
      // With limit 255, 300 returns 1.0, -300 returns -1.0 and 51 returns 0.2. Values exactly at
      // plus or minus the limit fall through to the division and still give plus or minus 1.
      if ((float)value > limit) {
         return 1.0F;
      } else {
         return (float)value < -limit ? -1.0F : (float)value / limit;
      }
   }

   /**
    * Every percent getter goes through here. For example, clampRatio(128, 255) is about 0.502,
    * which becomes about 50.2.
    */
   private static float toPercent(int value, float limit) {
      return clampRatio(value, limit) * 100.0F;
   }

   public float getPitSpeed() {
      return this.pitSpeed;
   }

   public int getPitLapCount() {
      return this.pitLapCount;
   }
   
   /**
    * Alias that runs fillWithTestValues with no other effect.
    */
   public void fillTestData() { this.fillWithTestValues(); }
   
   /** Sets the tick count that ties this packet to the timings packet of the same tick. */
   public void setSequence(int tickCount) { this.pitTime = tickCount; }

   // Names the PC2/AMS2 stores use (brake, throttle and clutch in percent; getSpeed is the fuel
   // level, getRpmLimit the fuel capacity, getTemperature the rpm limit, as the stores use them).
   // By the UDP telemetry layout the fields hold: 12 viewed
   // participant, 28 fuel capacity, 29-31 brake, throttle and clutch, 32 fuel level, 44 steering,
   // 45 gear and gear count, 47 crash state, 48 odometer, 52 orientation, 64 local velocity,
   // 88 angular velocity, 100 local and 112 world acceleration, 176 tyre temperature, 196 tyre
   // wear, 200 brake and 204 suspension damage, 208 brake temperature, 224 layer temperature,
   // 256-279 left, centre and right tread temperature, 296 ride height, 328 suspension velocity,
   // 352 air pressure, 360 engine speed, 364 engine torque, 542 world position, 555 tick count.
   public int getPlayerCarIndex() { return this.gear; }
   /**
    * Same byte as getFuelCount: the unsigned fuel field at 28, widened to float.
    */
   public float getFuelCapacity() { return this.fuel; }
   /**
    * Returns the float at offset 32, the same value as getSpeedKmh and getSpeed.
    */
   public float getFuelRemaining() { return this.speed; }
   /**
    * Product of the speed float and the fuel byte: the test data gives 16.0 times 12, which is
    * 192.0.
    */
   public float getFuelInTank() { return this.speed * this.fuel; }
   /**
    * getBrake, getThrottle and getClutch delegate to the percent getters, so they return
    * engineTemp, oilTemp and fuelLevel as clamped percents of 255.
    */
   public float getBrake() { return this.getRevsPercent(); }
   public float getThrottle() { return this.getBoostPercent(); }
   public float getClutch() { return this.getBrakePercent(); }
   /**
    * Divides the signed boost byte by 127 with no clamp: 20 gives about 0.157 and -128 gives about
    * -1.008, whereas getThrottlePercent clamps.
    */
   public float getSteering() { return this.boost / 127.0F; }
   public float getSpeed() { return this.speed; }
   public float getWheelSpeed() { return this.speedMs; }
   public float getWheelSpeedKmh() { return this.speedMs * 3.6F; }
   /**
    * rpm over maxRpm as a double. The guard makes maxRpm 0 return 0.0 instead of dividing by zero,
    * and the test values give 18 / 19, about 0.947.
    */
   public double getWheelSpeedRatio() { return this.maxRpm > 0 ? (double) this.rpm / this.maxRpm : 0.0; }
   public float getEngineRpm() { return this.rpm; }
   public float getRpmLimit() { return this.fuel; }
   /**
    * Returns maxRpm, the unsigned short at 42, widened to float.
    */
   public float getTemperature() { return this.maxRpm; }
   /**
    * Shifts like getPitFlags but without the byte cast, so the two agree for 0..255 and differ
    * above that: 4096 gives 256 here and 0 there.
    */
   public int getGearSetting() { return this.pitFlags >> 4; }
   /**
    * Raw brakeBias byte at offset 47.
    */
   public int getCrashDamageMask() { return this.brakeBias; }
   /**
    * The weight float at 48 as stored. getLapDistance multiplies it by 1000, so 24.0 gives
    * 24000.0.
    */
   public float getDistanceKm() { return this.weight; }
   public float getLapDistance() { return this.weight * 1000.0F; }
   /**
    * getPitch, getYaw and getRoll read positions X, Y and Z, the same slots as getPositionX,
    * getPositionY and getPositionZ.
    */
   public float getPitch() { return this.positions[Axis.X.getIndex()]; }
   public float getYaw() { return this.positions[Axis.Y.getIndex()]; }
   public float getRoll() { return this.positions[Axis.Z.getIndex()]; }
   public float getVelocityX() { return this.velocities[Axis.X.getIndex()]; }
   public float getVelocityY() { return this.velocities[Axis.Y.getIndex()]; }
   public float getVelocityZ() { return this.velocities[Axis.Z.getIndex()]; }
   /**
    * Per-axis reads of accelerations and torques, indexed by Axis.getIndex as in the parsers.
    */
   public float getAxisAlpha(Axis axis) { return this.accelerations[axis.getIndex()]; }
   public float getAxisBeta(Axis axis) { return this.torques[axis.getIndex()]; }
   /**
    * These read angles X, Y and Z, the same slots as getAngleX, getAngleY and getAngleZ.
    */
   public float getAccelerationLateral() { return this.angles[Axis.X.getIndex()]; }
   public float getAccelerationVertical() { return this.angles[Axis.Y.getIndex()]; }
   public float getAccelerationLongitudinal() { return this.angles[Axis.Z.getIndex()]; }
   /**
    * getWorldX, getWorldY and getWorldZ return trackTemp, airTemp and surfaceTemp, the floats at
    * 542 to 553, matching the getters named after those fields.
    */
   public float getWorldX() { return this.trackTemp; }
   public float getWorldY() { return this.airTemp; }
   public float getWorldZ() { return this.surfaceTemp; }
   /**
    * rainLevel and pitSpeed, the floats at 360 and 364.
    */
   public float getEnergyRate() { return this.rainLevel; }
   public float getTorque() { return this.pitSpeed; }
   /**
    * Both read pitTime. getSessionClock widens the int to float, which is exact only up to 2^24 =
    * 16777216.
    */
   public int getStatusCode() { return this.pitTime; }
   public float getSessionClock() { return this.pitTime; }
   /**
    * lap and lapsTotal, the unsigned shorts at 20 and 26.
    */
   public int getSessionLapCount() { return this.lap; }
   public int getTotalLaps() { return this.lapsTotal; }
   // the store's MaxGears: the gear count, the high nibble of byte 45
   public int getTyreCount() { return this.getPitFlags(); }
   /**
    * Fixed at 1 whatever the packet holds; getParticipantCount does the same.
    */
   public int getCarCount() { return 1; }
   public int getParticipantCount() { return 1; }
   /**
    * Returns the full 166-slot toStrings output, so like toStrings it needs a header.
    */
   public String[] getSettingNames() { return this.toStrings(); }
   /**
    * Light descriptions and states derived from lightFlags; never empty, thanks to the
    * CAR_NO_LIGHT fallback.
    */
   public String[] getCarNames() { return this.getLightNames(); }
   public EngineFlags[] getCarStatuses() { return this.getLightStates(); }
   public String getTyreName(Wheel wheel) { return this.wheelCompoundNames[wheel.getFeedIndex()]; }
   public TyreCompound6 getTyreCompound(Wheel wheel) { return this.getWheelCompound(wheel); }
   /**
    * Resolves the compound with fromName on each call, then asks it for its code.
    */
   public int getTyreCompoundCode(Wheel wheel) { return this.getWheelCompound(wheel).getCode(); }
   /**
    * getWheelTemperature and getTyreTemp both read the unsigned brake-temperature byte, as int and
    * as float.
    */
   public int getWheelTemperature(Wheel wheel) { return this.wheelBrakeTemps[wheel.getFeedIndex()]; }
   public float getTyreTemp(Wheel wheel) { return this.wheelBrakeTemps[wheel.getFeedIndex()]; }
   /**
    * These three divide an unsigned byte by 255 to give a 0..1 fraction without percent scaling:
    * damage 70 gives about 0.2745.
    */
   public float getTyreWear(Wheel wheel) { return this.wheelDamage[wheel.getFeedIndex()] / 255.0F; }
   public float getBrakeDouble(Wheel wheel) { return this.wheelSurfaces[wheel.getFeedIndex()] / 255.0F; }
   public float getTyreDamage(Wheel wheel) { return this.wheelSuspensions[wheel.getFeedIndex()] / 255.0F; }
   /**
    * Signed deflection short widened to float; getWheelBrake reads the same slot.
    */
   public float getBrakeTemp(Wheel wheel) { return this.wheelDeflections[wheel.getFeedIndex()]; }
   public float getWheelBrake(Wheel wheel) { return this.wheelDeflections[wheel.getFeedIndex()]; }
   /**
    * Each of these widens a raw per-wheel int, or returns a raw float, from the array named in its
    * body. No conversion is applied, unlike getWheelLoad or getWheelHeat.
    */
   public float getTyreLoad(Wheel wheel) { return this.wheelLoads[wheel.getFeedIndex()]; }
   public float getWheelAux(Wheel wheel) { return this.wheelHeats[wheel.getFeedIndex()]; }
   public float getSideValue(Wheel wheel) { return this.wheelGrips[wheel.getFeedIndex()]; }
   public float getCarcassValue(Wheel wheel) { return this.wheelWears[wheel.getFeedIndex()]; }
   public float getWheelSide(Wheel wheel) { return this.wheelMasses[wheel.getFeedIndex()]; }
   public float getTyreSlip(Wheel wheel) { return this.wheelSlips[wheel.getFeedIndex()]; }
   public float getWheelSpan(Wheel wheel) { return this.wheelDampers[wheel.getFeedIndex()]; }
   public float getSuspensionVelocity(Wheel wheel) { return this.wheelLoadLevels[wheel.getFeedIndex()]; }
   /**
    * Raw offset short as a float; getWheelOffsetScaled gives the rescaled value.
    */
   public float getTyrePressure(Wheel wheel) { return this.wheelOffsets[wheel.getFeedIndex()]; }
   /**
    * Averages all four slots by index, so the wheel-to-slot mapping does not affect the mean. The
    * test slips 58, 59, 60 and 61 give 238 / 4 = 59.5.
    */
   public float getWheelSlipTotal() { return (this.wheelSlips[0] + this.wheelSlips[1] + this.wheelSlips[2] + this.wheelSlips[3]) / 4.0F; }
   public float getSlipRatioTotal() { return this.getWheelSlipTotal(); }
   /**
    * The int sum is divided by 4.0F, so the mean keeps its fraction: deflections 82 to 85 give 334
    * / 4 = 83.5 instead of 83. Four shorts sum to at most 131068, so the int sum cannot overflow.
    */
   public float getBrakeTempTotal() { return (this.wheelDeflections[0] + this.wheelDeflections[1] + this.wheelDeflections[2] + this.wheelDeflections[3]) / 4.0F; }
}
