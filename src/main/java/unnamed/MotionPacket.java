/*
 * Holds one motion telemetry packet: a header, one motion record per car slot, and a block of 30
 * player-only floats. The player block has five per-wheel quantities of four floats each, then
 * position, velocity, forward vector and lateral g-force. A packet is filled from a byte buffer, a
 * flat string array, fixed placeholder values in reset, random car values, or setValues. It leaves
 * through toBytes, toFloats and toStrings, which all lay out the player block in one order: each
 * wheel group as rear-left, rear-right, front-left, front-right, then the ten scalars. A packet
 * built from input of the wrong length has a null header, and the float and string exports then
 * return empty arrays.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Motion Packet
 *
 * The motion packet gives physics data for all the cars being driven. There is
 * additional data for the car being driven.
 *
 * Size: 1464 bytes
 *
 */
public final class MotionPacket {

  // 10 header values, 18 per car, 30 player car values
  public static final int stringCount = 10 + 18 * FeedParams.getSectorCountD() + 30;
  /**
   * Shared by every instance. Each constructor reads it for instanceId, and most paths then
   * advance it, so it counts packets built so far, not packets still alive.
   */
  private static long instanceCounter = 0;

  /**
   * Set exactly once on every constructor path. -1 marks a string array of the wrong length. A
   * 10-byte array takes the current counter value without consuming it.
   */
  private final long instanceId;
  /**
   * Null after rejected byte or string input. toFloats and toStrings test for that and return
   * empty arrays. toBytes and getPlayerCarDistance call it directly and throw NullPointerException
   * instead.
   */
  private PacketHeader2020 header;    // Header

  /**
   * Sized by FeedParams.getSectorCountD() once, when the instance is built. Entries stay null
   * after rejected input, and setCarData can replace any entry with any reference, including null.
   */
  private final CarMotion[] carData = new CarMotion[FeedParams.getSectorCountD()];    // Data for all cars on track

  // Extra player car ONLY data
  private final float[] suspensionPositions = new float[4];
  /**
   * Like the positions array, these per-wheel arrays are keyed by Wheel.getFeedIndex(), not by
   * serialization order. Every reader and writer in this class goes through that key, except
   * setValues, which copies by raw index.
   */
  private final float[] suspensionVelocities = new float[4];
  private final float[] suspensionAccelerations = new float[4];
  private final float[] wheelSpeeds = new float[4];
  private final float[] wheelSlipRatios = new float[4];

  /**
   * The ten scalars follow the 20 wheel floats in every export, in declaration order from worldX
   * to gForceLateral. setValues zeroes the last four.
   */
  private float worldX;
  private float worldY;
  private float worldZ;
  private float velocityX;
  private float velocityY;
  private float velocityZ;
  private float forwardX;
  private float forwardY;
  private float forwardZ;
  private float gForceLateral;

  /**
   * Starts with a fresh header marked as Motion and a new CarMotion in every slot. Unlike reset,
   * it does not call setDefaults on the header. The player floats keep Java's 0.0 default until
   * something fills them.
   */
  public MotionPacket() {
    header = new PacketHeader2020();
    header.setPacketType(PacketType4.Motion);
    for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
      carData[i] = new CarMotion();
    }
    // Post-increment: this packet gets the old counter value, and the next packet gets one more.
    instanceId = instanceCounter++;
  }

  /**
   * Changes only five fields of each car, using Random.nextFloat() in [0,1) scaled and shifted. X
   * and Z land in [-200,200), Y in [-10,10), and slip ratio and slip angle in [-3,3). For example,
   * a draw of 0.75 gives 0.75*400-200 = 100. The header and the player block are untouched. Every
   * slot must hold a non-null CarMotion, which the no-argument constructor guarantees.
   */
  public void randomize() {
    for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
      getCarData(i).setWorldPositionX((random.nextFloat() * 400.0f) - 200.0f);
      getCarData(i).setWorldPositionY((random.nextFloat() * 20.0f) - 10f);
      getCarData(i).setWorldPositionZ((random.nextFloat() * 400f) - 200.0f);
      getCarData(i).setTyreSlipRatio((random.nextFloat() * 6.0f) - 3.0f);
      getCarData(i).setTyreSlipAngle((random.nextFloat() * 6) - 3.0f);
    }
  }

  /**
   * Replaces the header and every car record with new defaulted objects. It then loads the 30
   * player slots in the same order toBytes writes them: 9999999 in the first slot and 2 through 30
   * in the rest. Slot k therefore holds the value k from the second slot on.
   */
  public void reset() {
    header = new PacketHeader2020();
    header.setDefaults();
    header.setPacketType(PacketType4.Motion);
    // Creates new objects rather than resetting in place. Any CarMotion obtained earlier from
    // getCarData, or passed to setCarData, is detached from this packet and keeps its old values.
    for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
      carData[i] = new CarMotion();
      getCarData(i).reset();
    }
    // Writes through Wheel.getFeedIndex(), so the value lands at whatever array index that wheel
    // maps to. Serialization reads it back through the same key.
    suspensionPositions[Wheel.REAR_LEFT.getFeedIndex()] = 9999999.0f;
    suspensionPositions[Wheel.REAR_RIGHT.getFeedIndex()] = 2.0f;
    suspensionPositions[Wheel.FRONT_LEFT.getFeedIndex()] = 3.0f;
    suspensionPositions[Wheel.FRONT_RIGHT.getFeedIndex()] = 4.0f;
    suspensionVelocities[Wheel.REAR_LEFT.getFeedIndex()] = 5.0f;
    suspensionVelocities[Wheel.REAR_RIGHT.getFeedIndex()] = 6.0f;
    suspensionVelocities[Wheel.FRONT_LEFT.getFeedIndex()] = 7.0f;
    suspensionVelocities[Wheel.FRONT_RIGHT.getFeedIndex()] = 8.0f;
    suspensionAccelerations[Wheel.REAR_LEFT.getFeedIndex()] = 9.0f;
    suspensionAccelerations[Wheel.REAR_RIGHT.getFeedIndex()] = 10.0f;
    suspensionAccelerations[Wheel.FRONT_LEFT.getFeedIndex()] = 11.0f;
    suspensionAccelerations[Wheel.FRONT_RIGHT.getFeedIndex()] = 12.0f;
    wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = 13.0f;
    wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = 14.0f;
    wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = 15.0f;
    wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = 16.0f;
    wheelSlipRatios[Wheel.REAR_LEFT.getFeedIndex()] = 17.0f;
    wheelSlipRatios[Wheel.REAR_RIGHT.getFeedIndex()] = 18.0f;
    wheelSlipRatios[Wheel.FRONT_LEFT.getFeedIndex()] = 19.0f;
    wheelSlipRatios[Wheel.FRONT_RIGHT.getFeedIndex()] = 20.0f;
    worldX = 21.0f;
    worldY = 22.0f;
    worldZ = 23.0f;
    velocityX = 24.0f;
    velocityY = 25.0f;
    velocityZ = 26.0f;
    forwardX = 27.0f;
    forwardY = 28.0f;
    forwardZ = 29.0f;
    gForceLateral = 30.0f;
  }

  // Byte offset of the player car data: header plus all car blocks
  private static final int wheelDataOffset = 24 + 60 * FeedParams.getSectorCountD();
  
  /**
   * Writes the header at byte 0 and each car's block after it. Then come 30 floats of 4 bytes,
   * rear-left through front-right per group, then the scalars. The buffer is fixed at 24 + 22*60 +
   * 30*4 = 1464 bytes whatever getSectorCountD() returns. The player block starts right after the
   * last car block. If the car blocks end past byte 1344, the final copies overrun and
   * System.arraycopy throws IndexOutOfBoundsException.
   */
  public byte[] toBytes() {
    byte[] bytes = new byte[24 + 22 * 60 + 30 * 4];
    // header.toBytes() is called twice, once for the data and once for its length. The next line
    // restarts at 24 regardless, so header bytes beyond 24 would be overwritten by the first car
    // block.
    System.arraycopy(header.toBytes(), 0, bytes, 0, header.toBytes().length);
    int currentPos = 24;
    for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
      // The position advances by each block's actual length rather than by 60, so the player
      // floats always follow the last car block.
      byte[] dataBytes = getCarData(i).toBytes();
      System.arraycopy(dataBytes, 0, bytes, currentPos, dataBytes.length);
      currentPos += dataBytes.length;
    }
    byte[] temp;
    // The order of these 30 writes must match the byte constructor, toFloats, toStrings and the
    // numbering in reset. Reordering one of them means reordering all.
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionPositions[Wheel.REAR_LEFT.getFeedIndex()]),0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionPositions[Wheel.REAR_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionPositions[Wheel.FRONT_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionPositions[Wheel.FRONT_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionVelocities[Wheel.REAR_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionVelocities[Wheel.REAR_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionVelocities[Wheel.FRONT_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionVelocities[Wheel.FRONT_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionAccelerations[Wheel.REAR_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionAccelerations[Wheel.REAR_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionAccelerations[Wheel.FRONT_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(suspensionAccelerations[Wheel.FRONT_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(wheelSlipRatios[Wheel.REAR_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(wheelSlipRatios[Wheel.REAR_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(wheelSlipRatios[Wheel.FRONT_LEFT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(wheelSlipRatios[Wheel.FRONT_RIGHT.getFeedIndex()]), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    // The scalars start after 20 wheel floats, at offset 80 within the player block, and run to
    // offset 119.
    System.arraycopy(temp = ByteCodec.floatToBytes(worldX), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(worldY), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(worldZ), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(velocityX), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(velocityY), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(velocityZ), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(forwardX), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(forwardY), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(forwardZ), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    System.arraycopy(temp = ByteCodec.floatToBytes(gForceLateral), 0, bytes, currentPos, temp.length);
    currentPos += temp.length;
    return bytes;
  }

  /**
   * Parses a full 1464-byte buffer. For any other length there are two cases. Exactly 10 bytes
   * leaves the header null and takes the current counter value without advancing it. Any other
   * length throws in debug mode; otherwise it advances the counter and returns with a null header.
   * The error text decodes byte 5 through PacketType4.fromId only when the array is long enough to
   * hold it.
   */
  public MotionPacket(final byte[] bytes) {
    if (bytes.length != 24 + 22 * 60 + 30 * 4) {
      if (bytes.length == 10) {
        this.instanceId = MotionPacket.instanceCounter;
        return;
      }
      if (RaceTelemetryHub.isDebugMode()) {
        throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + (24 + 22 * 60 + 30 * 4) + " long, was " + bytes.length + " type " + (bytes.length > 5 ? PacketType4.fromId(bytes[5]) : "unknown"));
      }
      this.instanceId = instanceCounter++;
      return;
    }
    int currentPos = 0;
    // Java evaluates arguments left to right, so copyOfRange gets the old position as start and
    // the advanced one as end: here 0 to 24. currentPos is left at 24 for the loop.
    header = new PacketHeader2020(Arrays.copyOfRange(bytes, currentPos, currentPos += 24));
    for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
      // Car i occupies bytes 24+60i up to 24+60(i+1); for example, car 1 reads bytes 84 to 144.
      carData[i] = new CarMotion(Arrays.copyOfRange(bytes, currentPos, currentPos += 60));
    }
    // The player block is located by wheelDataOffset, not by where the loop stopped. It begins at
    // 24 plus 60 per slot. With 22 slots that is bytes 1344 to 1464, ending exactly at the
    // buffer's end.
    byte[] wheelData = Arrays.copyOfRange(bytes,wheelDataOffset, wheelDataOffset + 30 * 4);
    int wheelCurrentPos=0;
    // Each wheelCurrentPos++ argument is evaluated left to right, so packFloat receives four
    // consecutive bytes in order. The index advances by 4 per field and reaches 120 after the last
    // scalar. How the four bytes become a float is up to ByteCodec.
    suspensionPositions[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionPositions[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionPositions[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionPositions[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionVelocities[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionVelocities[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionVelocities[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionVelocities[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionAccelerations[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionAccelerations[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionAccelerations[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    suspensionAccelerations[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    wheelSlipRatios[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    wheelSlipRatios[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    wheelSlipRatios[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    wheelSlipRatios[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    worldX = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    worldY = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    worldZ = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    velocityX = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    velocityY = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    velocityZ = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    forwardX = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    forwardY = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    forwardZ = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    gForceLateral = ByteCodec.packFloat(wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++], wheelData[wheelCurrentPos++]);
    
    // The id is assigned only after all parsing succeeds. An exception thrown from a header or car
    // parser leaves no object and does not advance the counter.
    instanceId = instanceCounter++;
  }

  /**
   * Expects exactly stringCount entries. A wrong length throws in debug mode. Otherwise the packet
   * gets id -1 and a null header, and the counter is untouched.
   */
  public MotionPacket(final String[] strings) {
    if (strings.length != stringCount) {
      if (RaceTelemetryHub.isDebugMode()) {
        throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + stringCount + " long, was " + strings.length);
      }
      this.instanceId = -1L;
      return;
    }
    header = new PacketHeader2020(Arrays.copyOfRange(strings, 0, 10));
    for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
      // Car i takes strings 10+18i up to, but not including, 10+18(i+1); for example, car 2 reads
      // indices 46 to 64.
      carData[i] = new CarMotion(Arrays.copyOfRange(strings, 10 + i * 18, 10 + (i + 1) * 18));
    }
    // The player strings start at 10+18n for n slots. With 22 slots that is indices 406 to 436,
    // the whole remaining array.
    String[] wheelStrings = Arrays.copyOfRange(strings, 10 + 18 * FeedParams.getSectorCountD(), 10 + 18 * FeedParams.getSectorCountD() + 30);
    int wheelCurrentPos = 0;
    // Float.parseFloat throws NumberFormatException on malformed text and NullPointerException on
    // a null entry. Either one propagates, so no object is built and the counter stays unchanged.
    suspensionPositions[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionPositions[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionPositions[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionPositions[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionVelocities[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionVelocities[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionVelocities[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionVelocities[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionAccelerations[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionAccelerations[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionAccelerations[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    suspensionAccelerations[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    wheelSlipRatios[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    wheelSlipRatios[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    wheelSlipRatios[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    wheelSlipRatios[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    worldX = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    worldY = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    worldZ = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    velocityX = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    velocityY = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    velocityZ = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    forwardX = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    forwardY = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    forwardZ = Float.parseFloat(wheelStrings[wheelCurrentPos++]);
    gForceLateral = Float.parseFloat(wheelStrings[wheelCurrentPos++]);

    instanceId = instanceCounter++;
  }

  /**
   * Instance field initializers run before any constructor body. So random and the scratch arrays
   * exist even on the early-return paths, and randomize works after any constructor.
   */
  private Random random = new Random();
  /**
   * Scratch arrays overwritten by every toFloats or toStrings call. Afterwards they hold the
   * player block from that call. They belong to the instance, so two calls on one packet share
   * them.
   */
  private float[] lastFloats;
  private String[] lastStrings;

  /**
   * Uses the same layout the string constructor reads: header floats at 0 to 9, car i at 10+18i,
   * and the player block at 10+18n. A null header is checked only after the full-size array is
   * allocated, and then an empty array is returned instead.
   */
  public float[] toFloats() {
    float[] floats = new float[stringCount];
    if (header == null) {
      return new float[0];
    }
    System.arraycopy(header.toFloats(), 0, floats, 0, 10);
    for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
      // The copy length comes from CarMotion. If it returns fewer than 18 values, the rest of that
      // car's slots stay 0.0.
      lastFloats = getCarData(i).toFloatArray();
      System.arraycopy(lastFloats, 0, floats, 10 + (i * 18), lastFloats.length);
    }
    // Same order as toBytes and both parsing constructors. So float k of this block is the k-th
    // float of the byte form's player block.
    lastFloats = new float[]{
      suspensionPositions[Wheel.REAR_LEFT.getFeedIndex()],
      suspensionPositions[Wheel.REAR_RIGHT.getFeedIndex()],
      suspensionPositions[Wheel.FRONT_LEFT.getFeedIndex()],
      suspensionPositions[Wheel.FRONT_RIGHT.getFeedIndex()],
      suspensionVelocities[Wheel.REAR_LEFT.getFeedIndex()],
      suspensionVelocities[Wheel.REAR_RIGHT.getFeedIndex()],
      suspensionVelocities[Wheel.FRONT_LEFT.getFeedIndex()],
      suspensionVelocities[Wheel.FRONT_RIGHT.getFeedIndex()],
      suspensionAccelerations[Wheel.REAR_LEFT.getFeedIndex()],
      suspensionAccelerations[Wheel.REAR_RIGHT.getFeedIndex()],
      suspensionAccelerations[Wheel.FRONT_LEFT.getFeedIndex()],
      suspensionAccelerations[Wheel.FRONT_RIGHT.getFeedIndex()],
      wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()],
      wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()],
      wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()],
      wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()],
      wheelSlipRatios[Wheel.REAR_LEFT.getFeedIndex()],
      wheelSlipRatios[Wheel.REAR_RIGHT.getFeedIndex()],
      wheelSlipRatios[Wheel.FRONT_LEFT.getFeedIndex()],
      wheelSlipRatios[Wheel.FRONT_RIGHT.getFeedIndex()],
      worldX,
      worldY,
      worldZ,
      velocityX,
      velocityY,
      velocityZ,
      forwardX,
      forwardY,
      forwardZ,
      gForceLateral
    };

    System.arraycopy(
      lastFloats,
      0,
      floats,
      10 + (FeedParams.getSectorCountD() * 18),
      lastFloats.length
    );
    return floats;
  }

  /**
   * Mirrors toFloats with text, and its output has the length the string constructor demands.
   * Float.toString followed by Float.parseFloat gives back the same float, so the player values
   * survive a round trip through these two methods.
   */
  public String[] toStrings() {
    String[] strings = new String[stringCount];
    if (header == null) {
      return new String[0];
    }
    System.arraycopy(header.toStrings(), 0, strings, 0, 10);
    for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
      lastStrings = getCarData(i).toStrings();
      System.arraycopy(lastStrings, 0, strings, 10 + (i * 18), lastStrings.length);
    }
    lastStrings = new String[]{
      Float.toString(suspensionPositions[Wheel.REAR_LEFT.getFeedIndex()]),
      Float.toString(suspensionPositions[Wheel.REAR_RIGHT.getFeedIndex()]),
      Float.toString(suspensionPositions[Wheel.FRONT_LEFT.getFeedIndex()]),
      Float.toString(suspensionPositions[Wheel.FRONT_RIGHT.getFeedIndex()]),
      Float.toString(suspensionVelocities[Wheel.REAR_LEFT.getFeedIndex()]),
      Float.toString(suspensionVelocities[Wheel.REAR_RIGHT.getFeedIndex()]),
      Float.toString(suspensionVelocities[Wheel.FRONT_LEFT.getFeedIndex()]),
      Float.toString(suspensionVelocities[Wheel.FRONT_RIGHT.getFeedIndex()]),
      Float.toString(suspensionAccelerations[Wheel.REAR_LEFT.getFeedIndex()]),
      Float.toString(suspensionAccelerations[Wheel.REAR_RIGHT.getFeedIndex()]),
      Float.toString(suspensionAccelerations[Wheel.FRONT_LEFT.getFeedIndex()]),
      Float.toString(suspensionAccelerations[Wheel.FRONT_RIGHT.getFeedIndex()]),
      Float.toString(wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()]),
      Float.toString(wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()]),
      Float.toString(wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()]),
      Float.toString(wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()]),
      Float.toString(wheelSlipRatios[Wheel.REAR_LEFT.getFeedIndex()]),
      Float.toString(wheelSlipRatios[Wheel.REAR_RIGHT.getFeedIndex()]),
      Float.toString(wheelSlipRatios[Wheel.FRONT_LEFT.getFeedIndex()]),
      Float.toString(wheelSlipRatios[Wheel.FRONT_RIGHT.getFeedIndex()]),
      Float.toString(worldX),
      Float.toString(worldY),
      Float.toString(worldZ),
      Float.toString(velocityX),
      Float.toString(velocityY),
      Float.toString(velocityZ),
      Float.toString(forwardX),
      Float.toString(forwardY),
      Float.toString(forwardZ),
      Float.toString(gForceLateral)
    };
    System.arraycopy(
      lastStrings,
      0,
      strings,
      10 + (FeedParams.getSectorCountD() * 18),
      lastStrings.length
    );
    return strings;
  }

  /**
   * Returns null instead of throwing when the index is outside 0 to length-1. Callers in this
   * class pass only loop indices within range. The stored object is returned itself, so changes
   * made through it alter this packet.
   */
  public CarMotion getCarData(int arrayIndex) {
    if (arrayIndex < 0 || arrayIndex >= carData.length) {
      return null;
    } else {
      return carData[arrayIndex];
    }
  }

  /**
   * Each per-wheel getter reads through Wheel.getFeedIndex(), the same key that reset and both
   * parsing constructors write through.
   */
  public float getSuspensionPosition(Wheel position) {
    return suspensionPositions[position.getFeedIndex()];
  }

  public float getSuspensionVelocity(Wheel position) {
    return suspensionVelocities[position.getFeedIndex()];
  }

  public float getSuspensionAcceleration(Wheel position) {
    return suspensionAccelerations[position.getFeedIndex()];
  }

  public float getWheelSpeed(Wheel position) {
    return wheelSpeeds[position.getFeedIndex()];
  }

  /**
   * Multiplies by 3.6, the factor from metres per second to kilometres per hour; a stored 10
   * returns 36.
   */
  public float getWheelSpeedKmh(Wheel position) {
    return 3.6f * wheelSpeeds[position.getFeedIndex()];
  }

  public float getWheelSlipRatio(Wheel position) {
    return wheelSlipRatios[position.getFeedIndex()];
  }

  public float getWorldX() {
    return worldX;
  }

  public float getWorldY() {
    return worldY;
  }

  public float getWorldZ() {
    return worldZ;
  }

  public float getVelocityX() {
    return velocityX;
  }

  public float getVelocityY() {
    return velocityY;
  }

  public float getVelocityZ() {
    return velocityZ;
  }

  public float getGForceLateral() {
    return gForceLateral;
  }
  
  /**
   * Uses header.getOverallFrame() as a car index and returns that car's yaw angle, widened to
   * double. An index outside the array throws ArrayIndexOutOfBoundsException, and a null header
   * throws NullPointerException.
   */
  public double getPlayerCarDistance() {
    return carData[header.getOverallFrame()].getYawAngle();
  }
  
  /**
   * Math.atan2(worldX, worldZ) gives the angle of the player's position in the X-Z plane, measured
   * from +Z toward +X, in radians within [-π, π]. For example, X=1 and Z=1 give π/4, about 0.785.
   * It depends only on position, not on the forward vector.
   */
  public double getYaw() {
    return Math.atan2(worldX, worldZ);
  }

  /**
   * Counts counter values handed out so far across all instances. The 10-byte and rejected-string
   * paths do not change it.
   */
  public static long getInstanceCounter() {
    return instanceCounter;
  }

  /**
   *
   * @param header the header to set
   */
  public void setHeader(PacketHeader2020 header) {
    // Stores the reference as given. Passing null makes toFloats and toStrings return empty arrays
    // from then on.
    this.header = header;
  }

  /**
   * Stores the reference, not a copy. An out-of-range index throws only in debug mode and is
   * otherwise ignored without effect.
   */
  public void setCarData(int arrayIndex, CarMotion carData) {
    if (arrayIndex < 0 || arrayIndex >= this.carData.length) {
      if (RaceTelemetryHub.isDebugMode()) {
        throw new IllegalArgumentException("Lapdata, Bad index " + arrayIndex + " vs " + this.carData.length);
      }
    } else {
      this.carData[arrayIndex] = carData;
    }
  }

  /**
   * Sets position and velocity and zeroes the forward vector and lateral g-force. The header and
   * car records are left unchanged. It copies the first four elements of each array by raw index,
   * so input element i must already sit at the feed index the getters read. The values are copied,
   * so later changes to the caller's arrays do not reach the packet.
   */
  public void setValues(
    float worldX,
    float worldY,
    float worldZ,
    float velocityX,
    float velocityY,
    float velocityZ,
    float[] suspensionPositions,
    float[] suspensionVelocities,
    float[] suspensionAccelerations,
    float[] wheelSpeeds,
    float[] wheelSlipRatios
  ) {
    this.worldX = worldX;
    this.worldY = worldY;
    this.worldZ = worldZ;
    this.velocityX = velocityX;
    this.velocityY = velocityY;
    this.velocityZ = velocityZ;
    forwardX = 0.0f;
    forwardY = 0.0f;
    forwardZ = 0.0f;
    gForceLateral = 0.0f;

    // One loop covers all five arrays. If any array is shorter than four,
    // ArrayIndexOutOfBoundsException is thrown partway through. The scalars and the elements
    // copied before it keep their new values.
    for (int i = 0; i < 4; i++) {
      this.suspensionPositions[i] = suspensionPositions[i];
      this.suspensionVelocities[i] = suspensionVelocities[i];
      this.suspensionAccelerations[i] = suspensionAccelerations[i];
      this.wheelSpeeds[i] = wheelSpeeds[i];
      this.wheelSlipRatios[i] = wheelSlipRatios[i];
    }
  }

}
