/*
 * Holds one car-telemetry sample and converts it between three forms: a fixed binary record, a
 * flat array of 87 strings, and typed accessors. The byte constructor reads the record field by
 * field with ByteCodec. It accepts 329 bytes, with a leading type byte, or 328 bytes without one.
 * toBytes always writes the 329-byte form. The string constructor and toStrings walk the same
 * field order, and the binary reader and writer share one offset layout, so each pair must change
 * together. A static counter shared by every instance hands out instanceId values, and reset fills
 * the fields with a fixed numbered pattern that fillTestData exposes.
 */
package unnamed;

/**
 * Telemetry data container that can be serialized to and restored from a
 * byte array or a string array.
 */
public final class AcTelemetry {

  /**
   * Shared by all instances and read through getInstanceCount. Each constructor that completes
   * post-increments it, so it is also the next id to hand out. The bad-length path of the byte
   * constructor leaves it untouched.
   */
  private static long instanceCount = 0l;
  
  /**
   * Starts at 0, so the first instance and any rejected byte record both report id 0.
   */
  private final long instanceId;

  /**
   * Kept at this default when a 328-byte record carries no type byte; reset restores it.
   */
  private PacketType2 telemetryKind = PacketType2.AC_TELEMETRY;
  
  private char tyreCompound; // 1
  
  private int lapCount; // 4
  
  private float fuelLevel; // 4
  
  private float tyreWear; // 4
  
  private float brakeTemp; // 4
  
  private boolean pitLimiterOn; // 1
 
  private boolean absActive; // 1
  
  private boolean tcActive; // 1
  
  private boolean lightsOn; // 1
  
  private boolean pitting; // 1
  
  private boolean engineRunning; // 1
  
  private float brakeBias; // 4
  
  private float clutch; // 4
  
  private float throttle; // 4
  
  private int engineTime; // 4
  
  private int sectorTime; // 4
  
  private int slipAngle; // 4
  
  private int rpmLimit; // 4
  
  private float steerAngle;
  
  private float yawRate;
  
  private float wheelSlipRatio;
  
  private float camber;
  
  private float toe;
  
  private int gear;
  
  private float rideHeight;

  /**
   * Each four-element per-wheel array is indexed by Wheel.getIndex in getWheelLoad, so valid
   * indices are 0 to 3.
   */
  private final float[] tyreCoreTemp = new float[4]; // 4 * 4
 
  private final float[] tyreInnerTemp = new float[4]; // 4 * 4

  private final float[] tyreOuterTemp = new float[4]; // 4 * 4

  private final float[] tyreStiffness = new float[4]; // 4 * 4
 
  private final float[] wheelLoad = new float[4]; // 4 * 4

  private final float[] wheelSpring = new float[4]; // 4 * 4

  private final float[] damperBump = new float[4]; // 4 * 4

  private final float[] damperRebound = new float[4]; // 4 * 4

  private final float[] suspensionTravel = new float[4]; // 4 * 4

  private final float[] camberAngle = new float[4]; // 4 * 4

  private final float[] wheelRadius = new float[4]; // 4 * 4

  private final float[] wheelMass = new float[4]; // 4 * 4

  private final float[] brakeDisc = new float[4]; // 4 * 4

  private final float[] brakePad = new float[4]; // 4 * 4
 
  private float speedKmh; // 4
 
  private float speedMps; // 4
  
  /**
   * Index 0, 1 and 2 back getGForceX, getGForceY and getGForceZ.
   */
  private final float[] gForce = new float[3]; // 4 * 3
 
  /**
   * Leaves every field at its Java default, apart from telemetryKind, and takes the next id from
   * the shared counter.
   */
  public AcTelemetry() {
    instanceId = instanceCount++;
  }
  
  /**
   * Reads fields in exactly the order toBytes writes them, so the offsets of both must stay in
   * step. A null array fails on the length check with a NullPointerException.
   */
  public AcTelemetry(byte[] receivedData) {
    // 329 bytes is the typed form from toBytes; 328 is the same layout without the leading type
    // byte.
    if (receivedData.length != 329 && receivedData.length != 328) {
      // In debug mode a wrong length throws. Otherwise the object keeps default fields and id 0
      // and is not counted, so callers get an empty sample rather than an error.
      if (RaceTelemetryHub.isDebugMode()) {
        throw new IllegalArgumentException("Bad lenght of AC_Telemetry " + receivedData.length);
      }
      instanceId = 0;
      return;
    }
    int i = 0;
    // type
    if (receivedData.length == 329) {
      // Only the 329-byte form has this byte, so in the 328-byte form every later offset is one
      // lower.
      telemetryKind = PacketType2.fromId(receivedData[i]);
      ++i;
    }
    // tyre compound
    tyreCompound = (char) receivedData[i];
    // Three padding bytes follow the compound, at offsets 2 to 4 of the 329-byte form, so lapCount
    // starts at offset 5.
    ++i;
    // skip: 3 bytes
    i += 3;
    // lap count
    lapCount = ByteCodec.packInt32(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // fuel
    fuelLevel = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // tyre wear
    tyreWear = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // brake temp
    brakeTemp = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    // The six flags are one byte each, and any nonzero byte reads as true. Two padding bytes sit
    // between lightsOn and pitting, at offsets 25 and 26, so brakeBias starts at offset 29.
    i += 4;
    // pit limiter
    pitLimiterOn = Byte.toUnsignedInt(receivedData[i++]) != 0;
    // abs
    absActive = Byte.toUnsignedInt(receivedData[i++]) != 0;
    // tc
    tcActive = Byte.toUnsignedInt(receivedData[i++]) != 0;
    // lights
    lightsOn = Byte.toUnsignedInt(receivedData[i++]) != 0;
    // skip: 2
    i += 1 + 1;
    // pitting
    pitting = Byte.toUnsignedInt(receivedData[i++]) != 0;
    // engine running
    engineRunning = Byte.toUnsignedInt(receivedData[i++]) != 0;
    // brake bias
    brakeBias = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // clutch
    clutch = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // throttle
    throttle = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // engine time
    engineTime = ByteCodec.packInt32(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    // engineTime and sectorTime hold raw integers that the seconds accessors divide by 1000, for
    // example 83500 giving 83.5.
    i += 4;
    // sector time
    sectorTime = ByteCodec.packInt32(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // slip angle
    slipAngle = ByteCodec.packInt32(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // rpm limit
    rpmLimit = ByteCodec.packInt32(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // steer angle
    steerAngle = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // yaw
    yawRate = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // wheel slip
    wheelSlipRatio = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // camber
    camber = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // toe
    toe = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // gear
    gear = ByteCodec.packInt32(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // ride height
    rideHeight = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // tyre core temp
    for (int j = 0; j < 4; ++j) {
      // The fourteen per-wheel arrays take 4 floats each, 224 bytes from offset 85 to 308 of the
      // 329-byte form.
      tyreCoreTemp[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // tyre inner temp
    for (int j = 0; j < 4; ++j) {
      tyreInnerTemp[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // tyre outer temp
    for (int j = 0; j < 4; ++j) {
      tyreOuterTemp[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // tyre stiffness
    for (int j = 0; j < 4; ++j) {
      tyreStiffness[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // wheel load
    for (int j = 0; j < 4; ++j) {
     wheelLoad[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // wheel spring
    for (int j = 0; j < 4; ++j) {
     wheelSpring[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // damper bump
    for (int j = 0; j < 4; ++j) {
      damperBump[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // damper rebound
    for (int j = 0; j < 4; ++j) {
      damperRebound[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // suspension travel
    for (int j = 0; j < 4; ++j) {
      suspensionTravel[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // camber angle
    for (int j = 0; j < 4; ++j) {
      camberAngle[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // wheel radius
    for (int j = 0; j < 4; ++j) {
      wheelRadius[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // wheel mass
    for (int j = 0; j < 4; ++j) {
      wheelMass[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // brake disc
    for (int j = 0; j < 4; ++j) {
      brakeDisc[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // brake pad
    for (int j = 0; j < 4; ++j) {
      brakePad[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // speed kmh
    speedKmh = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // speed mps
    speedMps = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
            receivedData[i + 3]);
    i += 4;
    // g-force 
    for (int j = 0; j < 3; ++j) {
      // The three g-force floats sit at offsets 317 to 328, so i ends exactly at the array length
      // and no read runs past it.
      gForce[j] = ByteCodec.packFloat(receivedData[i], receivedData[i + 1], receivedData[i + 2],
              receivedData[i + 3]);
      i += 4;
    }
    // The id is taken only after every field has been decoded.
    instanceId = instanceCount++;
  }
  
  /**
   * Parses the 87 entries that toStrings produces, in the same order. There is no length check:
   * fewer entries throw ArrayIndexOutOfBoundsException, extra entries are ignored, and a
   * non-numeric entry throws NumberFormatException.
   */
  public AcTelemetry(String[] receivedData) {
    int i = 0;
    // Unlike the byte form, the type is always present here, as the decimal text of the id.
    telemetryKind = PacketType2.fromId(Integer.parseInt(receivedData[i++]));
    // Only the first character of the entry is used.
    tyreCompound = receivedData[i++].charAt(0);
    lapCount = Integer.parseInt(receivedData[i++]);
    fuelLevel = Float.parseFloat(receivedData[i++]);
    tyreWear = Float.parseFloat(receivedData[i++]);
    brakeTemp = Float.parseFloat(receivedData[i++]);
    // Boolean.parseBoolean is true only for "true" in any letter case, so an entry such as "1"
    // reads as false.
    pitLimiterOn = Boolean.parseBoolean(receivedData[i++]);
    absActive = Boolean.parseBoolean(receivedData[i++]);
    tcActive = Boolean.parseBoolean(receivedData[i++]);
    lightsOn = Boolean.parseBoolean(receivedData[i++]);
    pitting = Boolean.parseBoolean(receivedData[i++]);
    engineRunning = Boolean.parseBoolean(receivedData[i++]);
    brakeBias = Float.parseFloat(receivedData[i++]);
    clutch = Float.parseFloat(receivedData[i++]);
    throttle = Float.parseFloat(receivedData[i++]);
    engineTime = Integer.parseInt(receivedData[i++]);
    sectorTime = Integer.parseInt(receivedData[i++]);
    slipAngle = Integer.parseInt(receivedData[i++]);
    rpmLimit = Integer.parseInt(receivedData[i++]);
    steerAngle = Float.parseFloat(receivedData[i++]);
    yawRate = Float.parseFloat(receivedData[i++]);
    wheelSlipRatio = Float.parseFloat(receivedData[i++]);
    camber = Float.parseFloat(receivedData[i++]);
    toe = Float.parseFloat(receivedData[i++]);
    gear = Integer.parseInt(receivedData[i++]);
    rideHeight = Float.parseFloat(receivedData[i++]);
    for (int j = 0; j < 4; ++j) {
      tyreCoreTemp[j] = Float.parseFloat(receivedData[i++]);
    }
    for (int j = 0; j < 4; ++j) {
      tyreInnerTemp[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      tyreOuterTemp[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      tyreStiffness[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
     wheelLoad[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
     wheelSpring[j] = Float.parseFloat(receivedData[i++]);
    }
    for (int j = 0; j < 4; ++j) {
      damperBump[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      damperRebound[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      suspensionTravel[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      camberAngle[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      wheelRadius[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      wheelMass[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      brakeDisc[j] = Float.parseFloat(receivedData[i++]);
    } for (int j = 0; j < 4; ++j) {
      brakePad[j] = Float.parseFloat(receivedData[i++]);
    }
    speedKmh = Float.parseFloat(receivedData[i++]);
    speedMps = Float.parseFloat(receivedData[i++]);
    gForce[0] = Float.parseFloat(receivedData[i++]);
    gForce[1] = Float.parseFloat(receivedData[i++]);
    gForce[2] = Float.parseFloat(receivedData[i++]);
    // Assigned last, so a parse exception leaves the shared counter unchanged.
    instanceId = instanceCount++;
  }
  
  /**
   * Always writes the 329-byte typed form. Padding bytes are never assigned, so they stay zero
   * from array creation.
   */
  public final byte[] toBytes() {
    byte[] retVal = new byte[329];
    int i = 0;
    // The cast keeps only the low 8 bits of the id.
    retVal[i++] = (byte) telemetryKind.getId();
    // Only the low 8 bits of the char are stored.
    retVal[i++] = (byte) tyreCompound;
    // Skips the three padding bytes at offsets 2 to 4, matching the decoder's skip.
    ++i;
    ++i;
    ++i;
    byte[] bytes;
    int length;
    bytes = ByteCodec.intToBytes(lapCount);
    // i advances by whatever length ByteCodec returns. The 329-byte total and the decoder's fixed
    // 4-byte steps line up only when every int and float encodes to four bytes.
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(fuelLevel);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(tyreWear);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(brakeTemp);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    // Flags are written as 1 or 0, which the decoder reads back as true or false.
    retVal[i++] = (byte) (pitLimiterOn ? 1 : 0);
    retVal[i++] = (byte) (absActive ? 1 : 0);
    retVal[i++] = (byte) (tcActive ? 1 : 0);
    retVal[i++] = (byte) (lightsOn ? 1 : 0);
    // The two padding bytes at offsets 25 and 26 are left zero.
    ++i;
    ++i;
    retVal[i++] = (byte) (pitting ? 1 : 0);
    retVal[i++] = (byte) (engineRunning ? 1 : 0);
    bytes = ByteCodec.floatToBytes(brakeBias);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(clutch);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(throttle);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.intToBytes(engineTime);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.intToBytes(sectorTime);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.intToBytes(slipAngle);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.intToBytes(rpmLimit);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(steerAngle);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(yawRate);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(wheelSlipRatio);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(camber);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(toe);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.intToBytes(gear);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(rideHeight);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    // The per-wheel arrays start at offset 85, after rideHeight at 81 to 84.
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(tyreCoreTemp[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(tyreInnerTemp[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(tyreOuterTemp[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(tyreStiffness[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(wheelLoad[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(wheelSpring[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(damperBump[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(damperRebound[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(suspensionTravel[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(camberAngle[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(wheelRadius[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(wheelMass[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(brakeDisc[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    for (int j = 0; j < 4; ++j) {
      bytes = ByteCodec.floatToBytes(brakePad[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    bytes = ByteCodec.floatToBytes(speedKmh);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    bytes = ByteCodec.floatToBytes(speedMps);
    System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
    i += length;
    // The g-force floats fill the last 12 bytes, 317 to 328.
    for (int j = 0; j < 3; ++j) {
      bytes = ByteCodec.floatToBytes(gForce[j]);
      System.arraycopy(bytes, 0, retVal, i, length = bytes.length);
      i += length;
    }
    return retVal;
  }

  /**
   * Size 87 works out as 26 scalar entries (type, compound, lapCount, 6 flags and 17 numeric
   * fields), plus 14 arrays of 4, plus 2 speeds and 3 g-force values: 26 + 56 + 5.
   */
  public final String[] toStrings() {
    String[] retVal = new String[87];
    int i = 0;
    retVal[i++] = Integer.toString(telemetryKind.getId());
    // Concatenating with "" gives a one-character string, which the string constructor reads back
    // with charAt(0).
    retVal[i++] = "" + tyreCompound;
    retVal[i++] = Integer.toString(lapCount);
    // Float.toString gives enough digits for Float.parseFloat to recover the same float, so values
    // survive the string form exactly.
    retVal[i++] = Float.toString(fuelLevel);
    retVal[i++] = Float.toString(tyreWear);
    retVal[i++] = Float.toString(brakeTemp);
    // Writes "true" or "false", which parseBoolean in the string constructor reads back unchanged.
    retVal[i++] = Boolean.toString(pitLimiterOn);
    retVal[i++] = Boolean.toString(absActive);
    retVal[i++] = Boolean.toString(tcActive);
    retVal[i++] = Boolean.toString(lightsOn);
    retVal[i++] = Boolean.toString(pitting);
    retVal[i++] = Boolean.toString(engineRunning);
    retVal[i++] = Float.toString(brakeBias);
    retVal[i++] = Float.toString(clutch);
    retVal[i++] = Float.toString(throttle);
    retVal[i++] = Integer.toString(engineTime);
    retVal[i++] = Integer.toString(sectorTime);
    retVal[i++] = Integer.toString(slipAngle);
    retVal[i++] = Integer.toString(rpmLimit);
    retVal[i++] = Float.toString(steerAngle);
    retVal[i++] = Float.toString(yawRate);
    retVal[i++] = Float.toString(wheelSlipRatio);
    retVal[i++] = Float.toString(camber);
    retVal[i++] = Float.toString(toe);
    retVal[i++] = Integer.toString(gear);
    retVal[i++] = Float.toString(rideHeight);
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(tyreCoreTemp[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(tyreInnerTemp[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(tyreOuterTemp[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(tyreStiffness[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(wheelLoad[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(wheelSpring[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(damperBump[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(damperRebound[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(suspensionTravel[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(camberAngle[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(wheelRadius[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(wheelMass[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(brakeDisc[j]);
    }
    for (int j = 0; j < 4; ++j) {
      retVal[i++] = Float.toString(brakePad[j]);
    }
    retVal[i++] = Float.toString(speedKmh);
    retVal[i++] = Float.toString(speedMps);
    for (int j = 0; j < 3; ++j) {
      retVal[i++] = Float.toString(gForce[j]);
    }
    return retVal;
  }

  /**
   * Writes a fixed pattern and does not touch instanceId, the shared counter or the trailing
   * fields. The local i only supplies the array values. Its ++i steps leave it at 24 when the
   * arrays start.
   */
  public final void reset() {
    int i = 0;
    telemetryKind = PacketType2.AC_TELEMETRY;
    // The scalars get hand-picked values: lapCount 0, gear 4, the six flags false, and floats such
    // as 1.01 or 10.01.
    tyreCompound = 'a';
    ++i;
    lapCount = 0;
    ++i;
    fuelLevel = 1.01f;
    ++i;
    tyreWear = 2.01f;
    ++i;
    brakeTemp = 3.01f;
    pitLimiterOn = false;
    ++i;
    absActive = false;
    ++i;
    tcActive = false;
    ++i;
    lightsOn = false;
    ++i;
    pitting = false;
    ++i;
    engineRunning = false;
    ++i;
    ++i;
    brakeBias = 10.01f;
    ++i;
    clutch = 11.01f;
    ++i;
    throttle = 12.01f;
    ++i;
    engineTime = 13;
    ++i;
    sectorTime = 14;
    ++i;
    slipAngle = 15;
    ++i;
    rpmLimit = 16;
    ++i;
    steerAngle = 17.01f;
    ++i;
    yawRate = 18.01f;
    ++i;
    wheelSlipRatio = 19.01f;
    ++i;
    camber = 20.01f;
    ++i;
    toe = 21.01f;
    ++i;
    gear = 4;
    ++i;
    rideHeight = 23.01f;
    for (int j = 0; j < 4; ++j) {
      // With i at 24, the core temperatures become 24.01, 25.01, 26.01 and 27.01. Each later array
      // continues the count, up to brakePad at 76.01 to 79.01.
      tyreCoreTemp[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      tyreInnerTemp[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      tyreOuterTemp[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      tyreStiffness[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      wheelLoad[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
     wheelSpring[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      damperBump[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      damperRebound[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      suspensionTravel[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      camberAngle[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      wheelRadius[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      wheelMass[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      brakeDisc[j] = i++ + 0.01f;
    }
    for (int j = 0; j < 4; ++j) {
      brakePad[j] = i++ + 0.01f;
    }
    // speedKmh and speedMps are fixed literals, while the two ++i steps move i from 80 to 82. The
    // g-force values therefore become 82.01, 83.01 and 84.01.
    speedKmh = 0.666f;
    ++i;
    ++i;
    speedMps = 81.0f;
    for (int j = 0; j < 3; ++j) {
      gForce[j] = i++ + 0.01f;
    }
  }

  /**
   * Matches the length toBytes returns. The byte constructor also accepts one byte less.
   */
  public static final int getDataSize() {
    return 329;
  }

  /**
   * Counts completed constructions, and is also the id the next one will receive.
   */
  public static final long getInstanceCount() {
    return instanceCount;
  }

  public final int getRpmLimit() {
    return rpmLimit;
  }

  public final int getEngineTime() {
    return engineTime;
  }

  /**
   * Divides the raw integer by 1000, so 83500 gives 83.5.
   */
  public final double getEngineTimeSeconds() {
    return engineTime / 1000.0;
  }

  /**
   * Same scaling as engine time, for example 45250 gives 45.25.
   */
  public final double getSectorTimeSeconds() {
    return sectorTime / 1000.0;
  }

  public final float getGForceX() {
    return gForce[0];
  }

  public final float getGForceY() {
    return gForce[1];
  }

  public final float getGForceZ() {
    return gForce[2];
  }

  public final float getFuelLevel() {
    return fuelLevel;
  }

  public final boolean isAbsActive() {
    return absActive;
  }

  public final boolean isTcActive() {
    return tcActive;
  }

  public final float getThrottle() {
    return throttle;
  }

  public final float getClutch() {
    return clutch;
  }

  public final float getBrakeBias() {
    return brakeBias;
  }

  public final float getSteerAngle() {
    return steerAngle;
  }

  public final float getYawRate() {
    return yawRate;
  }

   /**
    * Package-private. It returns the ratio times 100 as a double, so a stored 0.12 gives about 12.
    */
   final double getWheelSlipRatio() {
    return wheelSlipRatio * 100.0;
  }

  public final float getCamber() {
    return camber;
  }

  public final float getToe() {
    return toe;
  }

  public final int getGear() {
    return gear;
  }

  /**
   * wheel.getIndex() must return 0 to 3, or the array access throws
   * ArrayIndexOutOfBoundsException.
   */
  public final float getWheelLoad(final Wheel wheel) {
    return wheelLoad[wheel.getIndex()];
  }

  public final float getSpeed() {
    return speedKmh;
  }

  /**
   * Only the pitting flag decides, so the result is either PITTING or RACING.
   */
  public final PitStatus getPitState() {
    if (pitting) {
      return PitStatus.PITTING;
    }
    return PitStatus.RACING;
  }
  
  public final int getScaledSpeed() {
    // Multiplies the km/h field by the selected track's length from RaceTelemetryHub and returns
    // the sector that TrackData3 maps the product to.
    return TrackData3.sectorForDistance(speedKmh * RaceTelemetryHub.getSelectedTrack().getLength());
  }

  /**
   * An id of 0 can mean either the first instance or a rejected byte record.
   */
  public final long getInstanceId() {
    return instanceId;
  }

  /**
   * fillTestData gives the reset pattern. getNames returns field values, not labels: the same 87
   * entries as toStrings.
   */
  public final void fillTestData() { reset(); }
  public final String[] getNames() { return toStrings(); }

  // On the wire this is AC's own car record: identifier, size, speed km/h, mph and m/s, the
  // abs/tc/pit/limiter flags, g, lap time, last lap, best lap, lap count, gas, brake, clutch, rpm,
  // steer, gear, cg height, the wheel arrays, spline position, slope and coordinates.
  public final float getVelocity() { return fuelLevel; }
  /**
   * Reads the same flag that getPitState tests.
   */
  public final boolean isInPit() { return pitting; }
  /**
   * These accessors return existing fields under other names. getCurrentLapTime is the engineTime
   * integer at offsets 41 to 44.
   */
  public final int getCurrentLapTime() { return engineTime; }
  /**
   * sectorTime, offsets 45 to 48, the same integer getSectorTimeSeconds and getLastLap scale.
   */
  public final int getLastLapTime() { return sectorTime; }
  /**
   * slipAngle, offsets 49 to 52, the same integer getBestLap scales.
   */
  public final int getBestLapTime() { return slipAngle; }
  /**
   * Returns rpmLimit, offsets 53 to 56, the same value getRpmLimit gives; lapCount is a separate
   * field.
   */
  public final int getLapNumber() { return rpmLimit; }
  /**
   * yawRate, the same float getYawRate returns.
   */
  public final float getBrake() { return yawRate; }
  /**
   * speedKmh, the same value getSpeed returns and getScaledSpeed multiplies.
   */
  public final float getSplinePosition() { return speedKmh; }
  // AcData scales these by 100 into seconds: the record's ms over 100000, e.g. 83500 gives 0.835.
  public final float getBestLap() { return slipAngle / 100000.0f; }
  /**
   * Divides by 100000 where getSectorTimeSeconds divides by 1000, so for 83500 this gives 0.835
   * and that method gives 83.5.
   */
  public final float getLastLap() { return sectorTime / 100000.0f; }
  // AC's car record carries none of these, so over UDP they keep their defaults.
  private boolean connected;
  private int statusCode;
  private float fuelAmount;
  private float fuelFraction;
  private float wearPercent;
  private int delta;
  private float distanceTraveled;
  private long sessionTimeMillis;
  private int position;
  /**
   * No constructor, reset, toBytes or toStrings assigns or writes these fields, so each getter
   * returns false or zero.
   */
  public final boolean isConnected() { return connected; }
  public final int getStatusCode() { return statusCode; }
  public final float getFuelAmount() { return fuelAmount; }
  public final float getFuelFraction() { return fuelFraction; }
  public final float getWearPercent() { return wearPercent; }
  public final int getDelta() { return delta; }
  public final float getDistanceTraveled() { return distanceTraveled; }
  public final long getSessionTimeMillis() { return sessionTimeMillis; }
  public final int getPosition() { return position; }
}
