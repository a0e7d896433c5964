/*
 * Holds one setup record, made of scalar values and four per-wheel arrays, and converts it to and
 * from a fixed 60-byte layout and a 31-entry string array. A constructor that accepts its input
 * takes the next number from a static counter as its serial. With input of the wrong length, a
 * constructor either throws, when RaceTelemetryHub reports debug mode, or leaves every value at
 * zero with serial -1. Per-wheel values sit in arrays indexed by Wheel.getFeedIndex(), but both
 * serialized forms list them rear-left, rear-right, front-left, front-right. toBytes and toStrings
 * write fields in the same order and widths that the byte and string constructors read them, with
 * ByteCodec doing the binary packing both ways.
 */
package unnamed;

/**
 * Serialized as 60 bytes or as 31 strings.
 */
public final class TyreSetup
{
  /**
   * Shared by all instances: each accepted construction reads it and then increments it, so
   * serials start at 0 and rise by one. Inputs rejected for their length do not advance it.
   */
  private static long nextSerial = 0;

  /**
   * Assigned once in every constructor; -1 marks a record built from input of the wrong length.
   */
  private final long serial;

  /**
   * Leaves every setup value at zero and every array slot at zero; call setDefaults to fill in
   * sample values.
   */
  public TyreSetup()
  {
    serial = nextSerial++;
  }

  public TyreSetup(byte[] bytes)
  {
    // The length check comes before anything else, so no index below can go out of range on a
    // short array.
    if (bytes.length != 60)
    {
      // Outside debug mode a bad length does not throw: the object is still created with serial -1
      // and all values at their zero initial values.
      if (RaceTelemetryHub.isDebugMode())
        throw new IllegalArgumentException(
            "bytes[] for " + getClass() + " should be " + 60 + " long, was " + bytes.length
        );
      else serial = -1;
    }
    else
    {
      serial = nextSerial++;
      // Layout read here: 0-1 typeId, 2-13 three floats, 14 brakeBias, 15 gear, 16-17 topSpeed, 18
      // grip, 19 wear, 20-21 heat, 22-29 four stiffness shorts, 30-33 damping, 34-37 tread, 38-39
      // mass, 40-55 four pressure floats, 56-59 surface bytes.
      typeId = ByteCodec.packUnsignedShort(bytes[0], bytes[1]);
      rideHeight = ByteCodec.packFloat(bytes[2], bytes[3], bytes[4], bytes[5]);
      springOffset = ByteCodec.packFloat(bytes[6], bytes[7], bytes[8], bytes[9]);
      damperOffset = ByteCodec.packFloat(bytes[10], bytes[11], bytes[12], bytes[13]);
      // Byte.toUnsignedInt yields 0..255; for example, a stored byte of -56 (0xC8) becomes 200.
      brakeBias = Byte.toUnsignedInt(bytes[14]);
      // gear is the one single-byte field read without toUnsignedInt, so it is sign-extended: a
      // stored 0xFF reads as -1, not 255, and the range is -128..127.
      gear = bytes[15];
      topSpeed = ByteCodec.packUnsignedShort(bytes[16], bytes[17]);
      grip = Byte.toUnsignedInt(bytes[18]);
      wear = Byte.toUnsignedInt(bytes[19]);
      heat = ByteCodec.packUnsignedShort(bytes[20], bytes[21]);

      // The wire order is RL, RR, FL, FR, while the array slot is whatever getFeedIndex returns
      // for each wheel, so those four indices must be distinct and within 0..3.
      stiffness[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[22], bytes[23]);
      stiffness[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[24], bytes[25]);
      stiffness[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[26], bytes[27]);
      stiffness[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[28], bytes[29]);

      damping[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[30]);
      damping[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[31]);
      damping[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[32]);
      damping[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[33]);

      tread[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[34]);
      tread[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[35]);
      tread[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[36]);
      tread[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[37]);

      mass = ByteCodec.packUnsignedShort(bytes[38], bytes[39]);

      pressure[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[40], bytes[41], bytes[42], bytes[43]);
      pressure[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[44], bytes[45], bytes[46], bytes[47]);
      pressure[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[48], bytes[49], bytes[50], bytes[51]);
      pressure[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[52], bytes[53], bytes[54], bytes[55]);

      surface[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[56]);
      surface[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[57]);
      surface[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[58]);
      surface[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[59]);
    }
  }

  public TyreSetup(String[] strings)
  {
    if (strings.length != 31)
    {
      // As with the byte form, a wrong count yields serial -1 and zeroed values unless debug mode
      // makes it throw.
      if (RaceTelemetryHub.isDebugMode())
        throw new IllegalArgumentException(
            "String[] for " + getClass() + " should be " + 31 + " long, was "
                + strings.length
        );
      else serial = -1;
    }
    else
    {
      // The serial is taken before any parsing, so if a later Float.parseFloat throws
      // NumberFormatException (or NullPointerException on a null entry), the counter has already
      // moved on.
      serial = nextSerial++;
      // Integer fields are parsed as floats and then rounded by UnitConversions.roundToInt, so "6"
      // and "6.0" both give 6. Positions: 0 typeId, 1-3 the three floats, 4-9 brakeBias, gear,
      // topSpeed, grip, wear and heat.
      typeId = UnitConversions.roundToInt(Float.parseFloat(strings[0]));
      rideHeight = Float.parseFloat(strings[1]);
      springOffset = Float.parseFloat(strings[2]);
      damperOffset = Float.parseFloat(strings[3]);
      brakeBias = UnitConversions.roundToInt(Float.parseFloat(strings[4]));
      gear = UnitConversions.roundToInt(Float.parseFloat(strings[5]));
      topSpeed = UnitConversions.roundToInt(Float.parseFloat(strings[6]));
      grip = UnitConversions.roundToInt(Float.parseFloat(strings[7]));
      wear = UnitConversions.roundToInt(Float.parseFloat(strings[8]));
      heat = UnitConversions.roundToInt(Float.parseFloat(strings[9]));

      // Positions 10-13 are stiffness, 14-17 damping, 18-21 tread, 22 mass, 23-26 pressure and
      // 27-30 surface, each group in RL, RR, FL, FR order.
      stiffness[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[10]));
      stiffness[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[11]));
      stiffness[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[12]));
      stiffness[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[13]));

      damping[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[14]));
      damping[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[15]));
      damping[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[16]));
      damping[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[17]));

      tread[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[18]));
      tread[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[19]));
      tread[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[20]));
      tread[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[21]));

      mass = UnitConversions.roundToInt(Float.parseFloat(strings[22]));

      pressure[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[23]);
      pressure[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[24]);
      pressure[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[25]);
      pressure[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[26]);

      surface[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[27]));
      surface[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[28]));
      surface[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[29]));
      surface[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[30]));
    }
  }

  /**
   * Overwrites every setup value but not the serial, so it also fills an instance whose serial is
   * -1. The stiffness, damping, tread and pressure values equal their own positions in the
   * toStrings array (10 to 26), which makes a string round trip easy to check by eye.
   */
  public final void setDefaults()
  {
    typeId = 1;
    rideHeight = 75.5f;
    springOffset = -46.2f;
    damperOffset = 25.5f;
    brakeBias = 0;
    gear = 6;
    topSpeed = 9700;
    grip = 0;
    wear = 70;
    heat = 10;
    stiffness[Wheel.REAR_LEFT.getFeedIndex()] = 10;
    stiffness[Wheel.REAR_RIGHT.getFeedIndex()] = 11;
    stiffness[Wheel.FRONT_LEFT.getFeedIndex()] = 12;
    stiffness[Wheel.FRONT_RIGHT.getFeedIndex()] = 13;

    damping[Wheel.REAR_LEFT.getFeedIndex()] = 14;
    damping[Wheel.REAR_RIGHT.getFeedIndex()] = 15;
    damping[Wheel.FRONT_LEFT.getFeedIndex()] = 16;
    damping[Wheel.FRONT_RIGHT.getFeedIndex()] = 17;

    tread[Wheel.REAR_LEFT.getFeedIndex()] = 18;
    tread[Wheel.REAR_RIGHT.getFeedIndex()] = 19;
    tread[Wheel.FRONT_LEFT.getFeedIndex()] = 20;
    tread[Wheel.FRONT_RIGHT.getFeedIndex()] = 21;

    mass = 85;

    pressure[Wheel.REAR_LEFT.getFeedIndex()] = 23.0f;
    pressure[Wheel.REAR_RIGHT.getFeedIndex()] = 24.0f;
    pressure[Wheel.FRONT_LEFT.getFeedIndex()] = 25.0f;
    pressure[Wheel.FRONT_RIGHT.getFeedIndex()] = 26.0f;

    // Surfaces are stored as SurfaceType ids, with a different type on each wheel.
    surface[Wheel.REAR_LEFT.getFeedIndex()] = SurfaceType.COBBLE_STONE.getSurfaceId();
    surface[Wheel.REAR_RIGHT.getFeedIndex()] = SurfaceType.CRASS.getSurfaceId();
    surface[Wheel.FRONT_LEFT.getFeedIndex()] = SurfaceType.CONCRETE.getSurfaceId();
    surface[Wheel.FRONT_RIGHT.getFeedIndex()] = SurfaceType.TARMAC.getSurfaceId();
  }

  public final byte[] toBytes()
  {
    // Builds the layout that the byte constructor reads. pos advances by whatever length each
    // ByteCodec call returns, so the total reaches exactly 60 only with 2-byte shorts and 4-byte
    // floats, as the inline comments state.
    byte[] ret = new byte[60];
    /**
     * unsigned short 2
     */
    int pos = 0;
    // Reused for every unsigned-short field; each result is copied into ret before the next call
    // replaces it.
    byte[] intBytes;

    intBytes = ByteCodec.shortToBytes(typeId);
    System.arraycopy(intBytes, 0, ret, pos, intBytes.length);
    pos += intBytes.length;
    /**
     * float 4
     */
    byte[] floatBytes;
    // Three consecutive floats fill offsets 2 to 13, matching the byte constructor's reads.
    floatBytes = ByteCodec.floatToBytes(rideHeight);
    System.arraycopy(floatBytes, 0, ret, pos, floatBytes.length);
    pos += floatBytes.length;
    floatBytes = ByteCodec.floatToBytes(springOffset);
    System.arraycopy(floatBytes, 0, ret, pos, floatBytes.length);
    pos += floatBytes.length;
    floatBytes = ByteCodec.floatToBytes(damperOffset);
    System.arraycopy(floatBytes, 0, ret, pos, floatBytes.length);
    pos += floatBytes.length;
    /**
     * byte 1
     */
    ret[pos++] = (byte) brakeBias;
    // The (byte) cast keeps only the low 8 bits: 300 becomes 44, and a gear of -1 becomes 0xFF,
    // which the byte constructor turns back into -1.
    ret[pos++] = (byte) gear;
    /**
     * unsigned short 2
     */
    intBytes = ByteCodec.shortToBytes(topSpeed);
    System.arraycopy(intBytes, 0, ret, pos, intBytes.length);
    pos += intBytes.length;

    ret[pos++] = (byte) grip;
    ret[pos++] = (byte) wear;
    /**
     * unsigned short 2
     */
    intBytes = ByteCodec.shortToBytes(heat);
    System.arraycopy(intBytes, 0, ret, pos, intBytes.length);
    pos += intBytes.length;
    /**
     * unsigned short 2
     */
    intBytes = ByteCodec.shortToBytes(stiffness[Wheel.REAR_LEFT.getFeedIndex()]);
    System.arraycopy(intBytes, 0, ret, pos, intBytes.length);
    pos += intBytes.length;
    /**
     * unsigned short 2
     */
    intBytes = ByteCodec.shortToBytes(stiffness[Wheel.REAR_RIGHT.getFeedIndex()]);
    System.arraycopy(intBytes, 0, ret, pos, intBytes.length);
    pos += intBytes.length;
    /**
     * unsigned short 2
     */
    intBytes = ByteCodec.shortToBytes(stiffness[Wheel.FRONT_LEFT.getFeedIndex()]);
    System.arraycopy(intBytes, 0, ret, pos, intBytes.length);
    pos += intBytes.length;
    /**
     * unsigned short 2
     */
    intBytes = ByteCodec.shortToBytes(stiffness[Wheel.FRONT_RIGHT.getFeedIndex()]);
    System.arraycopy(intBytes, 0, ret, pos, intBytes.length);
    pos += intBytes.length;
    /**
     * unsigned byte 1
     */
    ret[pos++] = (byte) damping[Wheel.REAR_LEFT.getFeedIndex()];
    ret[pos++] = (byte) damping[Wheel.REAR_RIGHT.getFeedIndex()];
    ret[pos++] = (byte) damping[Wheel.FRONT_LEFT.getFeedIndex()];
    ret[pos++] = (byte) damping[Wheel.FRONT_RIGHT.getFeedIndex()];
    ret[pos++] = (byte) tread[Wheel.REAR_LEFT.getFeedIndex()];
    ret[pos++] = (byte) tread[Wheel.REAR_RIGHT.getFeedIndex()];
    ret[pos++] = (byte) tread[Wheel.FRONT_LEFT.getFeedIndex()];
    ret[pos++] = (byte) tread[Wheel.FRONT_RIGHT.getFeedIndex()];

    /**
     * unsigned short 2
     */
    intBytes = ByteCodec.shortToBytes(mass);
    // mass takes offsets 38 and 39, just before the pressure floats begin at 40.
    System.arraycopy(intBytes, 0, ret, pos, intBytes.length);
    pos += intBytes.length;
    /**
     * float 4
     */
    floatBytes = ByteCodec.floatToBytes(pressure[Wheel.REAR_LEFT.getFeedIndex()]);
    System.arraycopy(floatBytes, 0, ret, pos, floatBytes.length);
    pos += floatBytes.length;
    floatBytes = ByteCodec.floatToBytes(pressure[Wheel.REAR_RIGHT.getFeedIndex()]);
    System.arraycopy(floatBytes, 0, ret, pos, floatBytes.length);
    pos += floatBytes.length;
    floatBytes = ByteCodec.floatToBytes(pressure[Wheel.FRONT_LEFT.getFeedIndex()]);
    System.arraycopy(floatBytes, 0, ret, pos, floatBytes.length);
    pos += floatBytes.length;
    floatBytes = ByteCodec.floatToBytes(pressure[Wheel.FRONT_RIGHT.getFeedIndex()]);
    System.arraycopy(floatBytes, 0, ret, pos, floatBytes.length);
    pos += floatBytes.length;
    /**
     * unsigned byte 1
     */
    ret[pos++] = (byte) surface[Wheel.REAR_LEFT.getFeedIndex()];
    ret[pos++] = (byte) surface[Wheel.REAR_RIGHT.getFeedIndex()];
    ret[pos++] = (byte) surface[Wheel.FRONT_LEFT.getFeedIndex()];
    // The final write lands at index 59 without advancing pos, since nothing follows it.
    ret[pos] = (byte) surface[Wheel.FRONT_RIGHT.getFeedIndex()];

    return ret;
  }

  public final String[] toStrings()
  {
    int pos = 0;
    // Count and order match the String[] constructor. Integer.toString output parses with
    // Float.parseFloat and rounds back to the same int for magnitudes up to 2^24 (9700 returns as
    // 9700), and Float.toString output parses back to the same float.
    String[] ret = new String[31];
    ret[pos++] = Integer.toString(typeId);
    ret[pos++] = Float.toString(rideHeight);
    ret[pos++] = Float.toString(springOffset);
    ret[pos++] = Float.toString(damperOffset);
    ret[pos++] = Integer.toString(brakeBias);
    ret[pos++] = Integer.toString(gear);
    ret[pos++] = Integer.toString(topSpeed);
    ret[pos++] = Integer.toString(grip);
    ret[pos++] = Integer.toString(wear);
    ret[pos++] = Integer.toString(heat);
    ret[pos++] = Integer.toString(stiffness[Wheel.REAR_LEFT.getFeedIndex()]);
    ret[pos++] = Integer.toString(stiffness[Wheel.REAR_RIGHT.getFeedIndex()]);
    ret[pos++] = Integer.toString(stiffness[Wheel.FRONT_LEFT.getFeedIndex()]);
    ret[pos++] = Integer.toString(stiffness[Wheel.FRONT_RIGHT.getFeedIndex()]);
    ret[pos++] = Integer.toString(damping[Wheel.REAR_LEFT.getFeedIndex()]);
    ret[pos++] = Integer.toString(damping[Wheel.REAR_RIGHT.getFeedIndex()]);
    ret[pos++] = Integer.toString(damping[Wheel.FRONT_LEFT.getFeedIndex()]);
    ret[pos++] = Integer.toString(damping[Wheel.FRONT_RIGHT.getFeedIndex()]);
    ret[pos++] = Integer.toString(tread[Wheel.REAR_LEFT.getFeedIndex()]);
    ret[pos++] = Integer.toString(tread[Wheel.REAR_RIGHT.getFeedIndex()]);
    ret[pos++] = Integer.toString(tread[Wheel.FRONT_LEFT.getFeedIndex()]);
    ret[pos++] = Integer.toString(tread[Wheel.FRONT_RIGHT.getFeedIndex()]);
    ret[pos++] = Integer.toString(mass);
    ret[pos++] = Float.toString(pressure[Wheel.REAR_LEFT.getFeedIndex()]);
    ret[pos++] = Float.toString(pressure[Wheel.REAR_RIGHT.getFeedIndex()]);
    ret[pos++] = Float.toString(pressure[Wheel.FRONT_LEFT.getFeedIndex()]);
    ret[pos++] = Float.toString(pressure[Wheel.FRONT_RIGHT.getFeedIndex()]);
    ret[pos++] = Integer.toString(surface[Wheel.REAR_LEFT.getFeedIndex()]);
    ret[pos++] = Integer.toString(surface[Wheel.REAR_RIGHT.getFeedIndex()]);
    ret[pos++] = Integer.toString(surface[Wheel.FRONT_LEFT.getFeedIndex()]);
    ret[pos++] = Integer.toString(surface[Wheel.FRONT_RIGHT.getFeedIndex()]);

    return ret;
  }

  public final int getTypeId()
  {
    return typeId;
  }

  public final float getRideHeight()
  {
    return rideHeight;
  }

  public final float getSpringOffset()
  {
    return springOffset;
  }

  public final float getDamperOffset()
  {
    return damperOffset;
  }

  public final int getBrakeBias()
  {
    return brakeBias;
  }

  public final int getGear()
  {
    return gear;
  }

  public final int getTopSpeed()
  {
    return topSpeed;
  }

  public final int getGrip()
  {
    return grip;
  }

  public final int getWear()
  {
    return wear;
  }

  /**
   * Looks up the same slot the constructors fill for this wheel; a null wheel throws
   * NullPointerException.
   */
  public final int getStiffness(final Wheel wheel)
  {
    return stiffness[wheel.getFeedIndex()];
  }

  public final int getDamping(final Wheel wheel)
  {
    return damping[wheel.getFeedIndex()];
  }

  public final int getTread(final Wheel wheel)
  {
    return tread[wheel.getFeedIndex()];
  }

  /**
   * Pressure is the one per-wheel value kept as a float; the others are ints.
   */
  public final float getPressure(final Wheel wheel)
  {
    return pressure[wheel.getFeedIndex()];
  }

  public final int getSurface(final Wheel wheel)
  {
    return surface[wheel.getFeedIndex()];
  }

  public final int getMass()
  {
    return mass;
  }

  /**
   * Fields are declared after the methods but are still initialized before any constructor body
   * runs; the scalars stay zero until a constructor or setDefaults sets them.
   */
  private int typeId;
  private float rideHeight;
  private float springOffset;
  private float damperOffset;
  private int brakeBias;
  private int gear;
  private int topSpeed;
  private int grip;
  private int wear;
  private int heat;
  /**
   * The initializers allocate these arrays before the constructor runs, so even a rejected record
   * has four zeroed slots per array, one per wheel feed index.
   */
  private int[] stiffness = new int[4];
  private int[] damping = new int[4];
  private int[] tread = new int[4];
  private int mass;
  private float[] pressure = new float[4];
  private int[] surface = new int[4]; // surface type id (see {@link SurfaceType})
}
