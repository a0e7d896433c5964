/*
 * Decodes and encodes a fixed-size motion record in two forms: a 1341-byte buffer and a
 * 397-element text or float array. Both forms hold a header block, then one fixed-width block per
 * CarPhysicsData slot, then 30 trailing floats. The byte and string constructors parse these
 * blocks, and toBytes and toFloats write the same positions back. Every constructor allocates the
 * slot entries, so randomize can change them in place. The no-arg constructor leaves the header
 * unset, so reset() must run before toBytes or toFloats.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class MotionPacket2018 {
  /**
   * Element count of the array form: 7 header entries, 18 per slot and 30 trailing floats. With 20
   * slots that is 7 + 360 + 30 = 397, which is also the size of the toFloats result.
   */
  public static final int STRING_LENGTH = 397;

  private PacketHeader header;
  /**
   * Sized from FeedParams.getSectorCountB() when the object is built. The fixed byte and array
   * offsets below fit that count exactly at 20 slots: slot 19 ends at byte 1221 and at element
   * 367.
   */
  private final CarPhysicsData[] slots = new CarPhysicsData[FeedParams.getSectorCountB()];

  /**
   * Trailing block of 30 floats, in the order they sit in both forms. value1 is first at
   * FLOAT_OFFSET and value30 is last at FLOAT_OFFSET + 116.
   */
  private float value1;
  private float value2;
  private float value3;
  private float value4;
  private float value5;
  private float value6;
  private float value7;
  private float value8;
  private float value9;
  private float value10;
  private float value11;
  private float value12;
  private float value13;
  private float value14;
  private float value15;
  private float value16;
  private float value17;
  private float value18;
  private float value19;
  private float value20;
  private float value21;
  private float value22;
  private float value23;
  private float value24;
  private float value25;
  private float value26;
  private float value27;
  private float value28;
  private float value29;
  private float value30;

  // Byte offset of the trailing block of 30 floats
  private static final int FLOAT_OFFSET = 1221;

  /**
   * Only allocates default slots. The header stays null and the trailing floats stay 0.0, so call
   * reset() before serialising.
   */
  public MotionPacket2018() {
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      slots[i] = new CarPhysicsData();
    }
  }

  /**
   * The length check runs first so that every fixed offset below is in range. The header takes
   * bytes 0..20, and slot i takes 60 bytes starting at 21 + i*60 (slot 0 at 21, slot 19 at
   * 1161..1220). The trailing floats take the last 120 bytes.
   */
  public MotionPacket2018(final byte[] bytes) {
    if (bytes.length != 1341) {
      // Byte 3 is looked up as a packet id only for the message, so a wrongly sized packet reports
      // its type. The length guard avoids indexing a buffer of three bytes or fewer.
      throw new IllegalArgumentException("bytes[] for " + this.getClass()
          + " should be " + 1341
          + " long, was " + bytes.length
          + (bytes.length > 3 ? " type " + PacketType2018.forPacketId(bytes[3]) : ""));
    }
    header = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      slots[i] = new CarPhysicsData(
          Arrays.copyOfRange(bytes, 21 + (i * 60),
              21 + ((i + 1) * 60)));
    }
    // 120 bytes is 30 floats of 4 bytes each; the copy ends at 1221 + 120 = 1341, the exact buffer
    // length.
    byte[] floatBytes = Arrays.copyOfRange(bytes, FLOAT_OFFSET, FLOAT_OFFSET + 120);
    // Each value is built from four consecutive bytes by ByteCodec.packFloat: value n uses
    // floatBytes[4(n-1)] through floatBytes[4(n-1)+3], so value10 uses 36..39.
    value1 = ByteCodec.packFloat(floatBytes[0], floatBytes[1], floatBytes[2], floatBytes[3]);
    value2 = ByteCodec.packFloat(floatBytes[4], floatBytes[5], floatBytes[6], floatBytes[7]);
    value3 = ByteCodec.packFloat(floatBytes[8], floatBytes[9], floatBytes[10], floatBytes[11]);
    value4 =
        ByteCodec.packFloat(floatBytes[12], floatBytes[13], floatBytes[14], floatBytes[15]);
    value5 =
        ByteCodec.packFloat(floatBytes[16], floatBytes[17], floatBytes[18], floatBytes[19]);
    value6 =
        ByteCodec.packFloat(floatBytes[20], floatBytes[21], floatBytes[22], floatBytes[23]);
    value7 =
        ByteCodec.packFloat(floatBytes[24], floatBytes[25], floatBytes[26], floatBytes[27]);
    value8 =
        ByteCodec.packFloat(floatBytes[28], floatBytes[29], floatBytes[30], floatBytes[31]);
    value9 =
        ByteCodec.packFloat(floatBytes[32], floatBytes[33], floatBytes[34], floatBytes[35]);
    value10 =
        ByteCodec.packFloat(floatBytes[36], floatBytes[37], floatBytes[38], floatBytes[39]);
    value11 =
        ByteCodec.packFloat(floatBytes[40], floatBytes[41], floatBytes[42], floatBytes[43]);
    value12 =
        ByteCodec.packFloat(floatBytes[44], floatBytes[45], floatBytes[46], floatBytes[47]);
    value13 =
        ByteCodec.packFloat(floatBytes[48], floatBytes[49], floatBytes[50], floatBytes[51]);
    value14 =
        ByteCodec.packFloat(floatBytes[52], floatBytes[53], floatBytes[54], floatBytes[55]);
    value15 =
        ByteCodec.packFloat(floatBytes[56], floatBytes[57], floatBytes[58], floatBytes[59]);
    value16 =
        ByteCodec.packFloat(floatBytes[60], floatBytes[61], floatBytes[62], floatBytes[63]);
    value17 =
        ByteCodec.packFloat(floatBytes[64], floatBytes[65], floatBytes[66], floatBytes[67]);
    value18 =
        ByteCodec.packFloat(floatBytes[68], floatBytes[69], floatBytes[70], floatBytes[71]);
    value19 =
        ByteCodec.packFloat(floatBytes[72], floatBytes[73], floatBytes[74], floatBytes[75]);
    value20 =
        ByteCodec.packFloat(floatBytes[76], floatBytes[77], floatBytes[78], floatBytes[79]);
    value21 =
        ByteCodec.packFloat(floatBytes[80], floatBytes[81], floatBytes[82], floatBytes[83]);
    value22 =
        ByteCodec.packFloat(floatBytes[84], floatBytes[85], floatBytes[86], floatBytes[87]);
    value23 =
        ByteCodec.packFloat(floatBytes[88], floatBytes[89], floatBytes[90], floatBytes[91]);
    value24 =
        ByteCodec.packFloat(floatBytes[92], floatBytes[93], floatBytes[94], floatBytes[95]);
    value25 =
        ByteCodec.packFloat(floatBytes[96], floatBytes[97], floatBytes[98], floatBytes[99]);
    value26 =
        ByteCodec.packFloat(floatBytes[100], floatBytes[101], floatBytes[102], floatBytes[103]);
    value27 =
        ByteCodec.packFloat(floatBytes[104], floatBytes[105], floatBytes[106], floatBytes[107]);
    value28 =
        ByteCodec.packFloat(floatBytes[108], floatBytes[109], floatBytes[110], floatBytes[111]);
    value29 =
        ByteCodec.packFloat(floatBytes[112], floatBytes[113], floatBytes[114], floatBytes[115]);
    value30 =
        ByteCodec.packFloat(floatBytes[116], floatBytes[117], floatBytes[118], floatBytes[119]);
  }

  /**
   * Parses the array form, in which every entry, header included, is text. A length other than
   * STRING_LENGTH throws IllegalArgumentException, and a non-numeric trailing entry makes
   * Float.parseFloat throw NumberFormatException.
   */
  public MotionPacket2018(final String[] floats) {
    if (floats.length != STRING_LENGTH) {
      throw new IllegalArgumentException("String[] for " + this.getClass()
          + " should be " + STRING_LENGTH
          + " long, was " + floats.length);
    }
    // The header uses entries 0..6, and slot i then uses 18 entries from 7 + i*18, so slot 1
    // covers 25..42.
    header = new PacketHeader(Arrays.copyOfRange(floats, 0, 7));
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      slots[i] = new CarPhysicsData(Arrays.copyOfRange(floats, 7 + (i * 18),
          7 + ((i + 1) * 18)));
    }
    // Start of the trailing floats: 7 + 20 × 18 = 367. The copy runs up to 397 and yields 30
    // strings, one per valueN in order.
    final var FLOAT_LENGTH = 367;
    var floatStrings = Arrays.copyOfRange(floats, FLOAT_LENGTH, 397);
    value1 = Float.parseFloat(floatStrings[0]);
    value2 = Float.parseFloat(floatStrings[1]);
    value3 = Float.parseFloat(floatStrings[2]);
    value4 = Float.parseFloat(floatStrings[3]);
    value5 = Float.parseFloat(floatStrings[4]);
    value6 = Float.parseFloat(floatStrings[5]);
    value7 = Float.parseFloat(floatStrings[6]);
    value8 = Float.parseFloat(floatStrings[7]);
    value9 = Float.parseFloat(floatStrings[8]);
    value10 = Float.parseFloat(floatStrings[9]);
    value11 = Float.parseFloat(floatStrings[10]);
    value12 = Float.parseFloat(floatStrings[11]);
    value13 = Float.parseFloat(floatStrings[12]);
    value14 = Float.parseFloat(floatStrings[13]);
    value15 = Float.parseFloat(floatStrings[14]);
    value16 = Float.parseFloat(floatStrings[15]);
    value17 = Float.parseFloat(floatStrings[16]);
    value18 = Float.parseFloat(floatStrings[17]);
    value19 = Float.parseFloat(floatStrings[18]);
    value20 = Float.parseFloat(floatStrings[19]);
    value21 = Float.parseFloat(floatStrings[20]);
    value22 = Float.parseFloat(floatStrings[21]);
    value23 = Float.parseFloat(floatStrings[22]);
    value24 = Float.parseFloat(floatStrings[23]);
    value25 = Float.parseFloat(floatStrings[24]);
    value26 = Float.parseFloat(floatStrings[25]);
    value27 = Float.parseFloat(floatStrings[26]);
    value28 = Float.parseFloat(floatStrings[27]);
    value29 = Float.parseFloat(floatStrings[28]);
    value30 = Float.parseFloat(floatStrings[29]);
  }

  /**
   * Unseeded and per instance, so randomize() yields different values on each run.
   */
  private Random random = new Random();

  /**
   * Overwrites only the position and two angular-velocity components of each slot. The header, the
   * other slot fields and the trailing floats are left alone. nextFloat() is in [0, 1), so X and Z
   * fall in [-200, 200), Y in [-10, 10) and the angular velocities in [-3, 3).
   */
  public final void randomize() {
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      slots[i].setPosX(random.nextFloat() * 400 - 200);
      slots[i].setPosY(random.nextFloat() * 20 - 10);
      slots[i].setPosZ(random.nextFloat() * 400 - 200);
      slots[i].setAngularVelX(random.nextFloat() * 6 - 3);
      slots[i].setAngularVelY(random.nextFloat() * 6 - 3);
    }
  }

  /**
   * Sets a fresh header tagged with the Motion packet id and replaces every slot with test-filled
   * data. It also sets valueN to n, so the trailing block reads 1.0 to 30.0 and each value can be
   * found by its position in the output.
   */
  public final void reset() {
    header = new PacketHeader();
    header.reset();
    header.setPacketId(PacketType2018.Motion.packetId);
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      slots[i] = new CarPhysicsData();
      slots[i].fillTestValues();
    }
    value1 = 1.0F;
    value2 = 2.0F;
    value3 = 3.0F;
    value4 = 4.0F;
    value5 = 5.0F;
    value6 = 6.0F;
    value7 = 7.0F;
    value8 = 8.0F;
    value9 = 9.0F;
    value10 = 10.0F;
    value11 = 11.0F;
    value12 = 12.0F;
    value13 = 13.0F;
    value14 = 14.0F;
    value15 = 15.0F;
    value16 = 16.0F;
    value17 = 17.0F;
    value18 = 18.0F;
    value19 = 19.0F;
    value20 = 20.0F;
    value21 = 21.0F;
    value22 = 22.0F;
    value23 = 23.0F;
    value24 = 24.0F;
    value25 = 25.0F;
    value26 = 26.0F;
    value27 = 27.0F;
    value28 = 28.0F;
    value29 = 29.0F;
    value30 = 30.0F;
  }

  /**
   * Writes the same layout the byte constructor reads: header at 0, slot i at 21 + i*60, and
   * floats from FLOAT_OFFSET. The header must already be set by the byte or string constructor or
   * by reset().
   */
  public final byte[] toBytes() {
    final var bytes = new byte[1341];
    // The copy length comes from the header's own array, not a fixed 21, so a longer header would
    // spill into the slot region.
    System.arraycopy(header.toBytes(), 0, bytes, 0, header.toBytes().length);
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      // The copy length is whatever the slot returns, so a slot producing more than 60 bytes would
      // overwrite the start of the next block.
      var byteResult = slots[i].toBytes();
      System.arraycopy(byteResult, 0, bytes,
          21 + (i * 60), byteResult.length);
    }
    // Each trailing float is written at FLOAT_OFFSET + 4(n-1), the same indices the byte
    // constructor reads; value30 lands at 1221 + 116 = 1337 through 1340.
    byte[] value1Bytes = ByteCodec.floatToBytes(value1);
    System.arraycopy(value1Bytes, 0, bytes, FLOAT_OFFSET, value1Bytes.length);
    byte[] value2Bytes = ByteCodec.floatToBytes(value2);
    System.arraycopy(value2Bytes, 0, bytes, FLOAT_OFFSET + 4, value2Bytes.length);
    byte[] value3Bytes = ByteCodec.floatToBytes(value3);
    System.arraycopy(value3Bytes, 0, bytes, FLOAT_OFFSET + 8, value3Bytes.length);
    byte[] value4Bytes = ByteCodec.floatToBytes(value4);
    System.arraycopy(value4Bytes, 0, bytes, FLOAT_OFFSET + 12, value4Bytes.length);
    byte[] value5Bytes = ByteCodec.floatToBytes(value5);
    System.arraycopy(value5Bytes, 0, bytes, FLOAT_OFFSET + 16, value5Bytes.length);
    byte[] value6Bytes = ByteCodec.floatToBytes(value6);
    System.arraycopy(value6Bytes, 0, bytes, FLOAT_OFFSET + 20, value6Bytes.length);
    byte[] value7Bytes = ByteCodec.floatToBytes(value7);
    System.arraycopy(value7Bytes, 0, bytes, FLOAT_OFFSET + 24, value7Bytes.length);
    byte[] value8Bytes = ByteCodec.floatToBytes(value8);
    System.arraycopy(value8Bytes, 0, bytes, FLOAT_OFFSET + 28, value8Bytes.length);
    byte[] value9Bytes = ByteCodec.floatToBytes(value9);
    System.arraycopy(value9Bytes, 0, bytes, FLOAT_OFFSET + 32, value9Bytes.length);
    byte[] value10Bytes = ByteCodec.floatToBytes(value10);
    System.arraycopy(value10Bytes, 0, bytes, FLOAT_OFFSET + 36, value10Bytes.length);
    byte[] value11Bytes = ByteCodec.floatToBytes(value11);
    System.arraycopy(value11Bytes, 0, bytes, FLOAT_OFFSET + 40, value11Bytes.length);
    byte[] value12Bytes = ByteCodec.floatToBytes(value12);
    System.arraycopy(value12Bytes, 0, bytes, FLOAT_OFFSET + 44, value12Bytes.length);
    byte[] value13Bytes = ByteCodec.floatToBytes(value13);
    System.arraycopy(value13Bytes, 0, bytes, FLOAT_OFFSET + 48, value13Bytes.length);
    byte[] value14Bytes = ByteCodec.floatToBytes(value14);
    System.arraycopy(value14Bytes, 0, bytes, FLOAT_OFFSET + 52, value14Bytes.length);
    byte[] value15Bytes = ByteCodec.floatToBytes(value15);
    System.arraycopy(value15Bytes, 0, bytes, FLOAT_OFFSET + 56, value15Bytes.length);
    byte[] value16Bytes = ByteCodec.floatToBytes(value16);
    System.arraycopy(value16Bytes, 0, bytes, FLOAT_OFFSET + 60, value16Bytes.length);
    byte[] value17Bytes = ByteCodec.floatToBytes(value17);
    System.arraycopy(value17Bytes, 0, bytes, FLOAT_OFFSET + 64, value17Bytes.length);
    byte[] value18Bytes = ByteCodec.floatToBytes(value18);
    System.arraycopy(value18Bytes, 0, bytes, FLOAT_OFFSET + 68, value18Bytes.length);
    byte[] value19Bytes = ByteCodec.floatToBytes(value19);
    System.arraycopy(value19Bytes, 0, bytes, FLOAT_OFFSET + 72, value19Bytes.length);
    byte[] value20Bytes = ByteCodec.floatToBytes(value20);
    System.arraycopy(value20Bytes, 0, bytes, FLOAT_OFFSET + 76, value20Bytes.length);
    byte[] value21Bytes = ByteCodec.floatToBytes(value21);
    System.arraycopy(value21Bytes, 0, bytes, FLOAT_OFFSET + 80, value21Bytes.length);
    byte[] value22Bytes = ByteCodec.floatToBytes(value22);
    System.arraycopy(value22Bytes, 0, bytes, FLOAT_OFFSET + 84, value22Bytes.length);
    byte[] value23Bytes = ByteCodec.floatToBytes(value23);
    System.arraycopy(value23Bytes, 0, bytes, FLOAT_OFFSET + 88, value23Bytes.length);
    byte[] value24Bytes = ByteCodec.floatToBytes(value24);
    System.arraycopy(value24Bytes, 0, bytes, FLOAT_OFFSET + 92, value24Bytes.length);
    byte[] value25Bytes = ByteCodec.floatToBytes(value25);
    System.arraycopy(value25Bytes, 0, bytes, FLOAT_OFFSET + 96, value25Bytes.length);
    byte[] value26Bytes = ByteCodec.floatToBytes(value26);
    System.arraycopy(value26Bytes, 0, bytes, FLOAT_OFFSET + 100, value26Bytes.length);
    byte[] value27Bytes = ByteCodec.floatToBytes(value27);
    System.arraycopy(value27Bytes, 0, bytes, FLOAT_OFFSET + 104, value27Bytes.length);
    byte[] value28Bytes = ByteCodec.floatToBytes(value28);
    System.arraycopy(value28Bytes, 0, bytes, FLOAT_OFFSET + 108, value28Bytes.length);
    byte[] value29Bytes = ByteCodec.floatToBytes(value29);
    System.arraycopy(value29Bytes, 0, bytes, FLOAT_OFFSET + 112, value29Bytes.length);
    byte[] value30Bytes = ByteCodec.floatToBytes(value30);
    System.arraycopy(value30Bytes, 0, bytes, FLOAT_OFFSET + 116, value30Bytes.length);
    return bytes;
  }

  /**
   * Builds the float counterpart of the array form: 7 header floats, 18 per slot from index 7,
   * then the 30 trailing values from 367. The header must be set, as for toBytes.
   */
  public final float[] toFloats() {
    final var floats = new float[STRING_LENGTH];
    // Copies exactly 7 entries whatever the header array's length, so header.toFloats() must
    // return at least 7 values.
    System.arraycopy(header.toFloats(), 0, floats, 0, 7);
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      float[] floatResult = slots[i].toFloatArray();
      System.arraycopy(floatResult, 0, floats,
          7 + (i * 18), floatResult.length);
    }
    // A staging array lets the 30 values go in with one System.arraycopy at index 367, the same
    // start the string constructor reads from.
    float[] fillerArr = new float[30];
    fillerArr[0] = value1;
    fillerArr[1] = value2;
    fillerArr[2] = value3;
    fillerArr[3] = value4;
    fillerArr[4] = value5;
    fillerArr[5] = value6;
    fillerArr[6] = value7;
    fillerArr[7] = value8;
    fillerArr[8] = value9;
    fillerArr[9] = value10;
    fillerArr[10] = value11;
    fillerArr[11] = value12;
    fillerArr[12] = value13;
    fillerArr[13] = value14;
    fillerArr[14] = value15;
    fillerArr[15] = value16;
    fillerArr[16] = value17;
    fillerArr[17] = value18;
    fillerArr[18] = value19;
    fillerArr[19] = value20;
    fillerArr[20] = value21;
    fillerArr[21] = value22;
    fillerArr[22] = value23;
    fillerArr[23] = value24;
    fillerArr[24] = value25;
    fillerArr[25] = value26;
    fillerArr[26] = value27;
    fillerArr[27] = value28;
    fillerArr[28] = value29;
    fillerArr[29] = value30;
    int LENGTH = 367;
    System.arraycopy(fillerArr, 0, floats,
        LENGTH, fillerArr.length);
    return floats;
  }

  /**
   * There is no bounds check, so an index outside the slot range throws
   * ArrayIndexOutOfBoundsException. The returned object is the stored slot, so changes to it
   * appear in later toBytes and toFloats output.
   */
  public final CarPhysicsData getSlot(final int i) {
    return slots[i];
  }

  /**
   * value1 comes from bytes 1221..1224 or from array entry 367.
   */
  public final float getValue1() {
    return value1;
  }

  public final float getValue2() {
    return value2;
  }

  public final float getValue3() {
    return value3;
  }

  public final float getValue4() {
    return value4;
  }

  public final float getValue5() {
    return value5;
  }

  public final float getValue6() {
    return value6;
  }

  public final float getValue7() {
    return value7;
  }

  public final float getValue8() {
    return value8;
  }

  public final float getValue9() {
    return value9;
  }

  public final float getValue10() {
    return value10;
  }

  public final float getValue11() {
    return value11;
  }

  public final float getValue12() {
    return value12;
  }

  public final float getValue13() {
    return value13;
  }

  public final float getValue14() {
    return value14;
  }

  public final float getValue15() {
    return value15;
  }

  public final float getValue16() {
    return value16;
  }

  public final float getValue17() {
    return value17;
  }

  public final float getValue18() {
    return value18;
  }

  public final float getValue19() {
    return value19;
  }

  public final float getValue20() {
    return value20;
  }

  public final float getValue21() {
    return value21;
  }

  public final float getValue22() {
    return value22;
  }

  public final float getValue23() {
    return value23;
  }

  public final float getValue24() {
    return value24;
  }

  public final float getValue25() {
    return value25;
  }

  /**
   * value26 comes from bytes 1321..1324 or from array entry 392.
   */
  public final float getValue26() {
    return value26;
  }
}
