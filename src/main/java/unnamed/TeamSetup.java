/*
 * Holds a participants record: a header, a count and one Participant per slot. It converts between
 * a 1082-byte buffer, a 128-element array and float or string arrays. Each constructor that
 * finishes takes a serial from a static counter. When debug mode is off, a wrongly sized input
 * throws nothing and yields an instance with serial -1, no header and null participants. reset()
 * fills test participants by cycling through the Driver constants.
 */
package unnamed;

import java.util.Arrays;

public final class TeamSetup {
  /**
   * Shared by all instances; serials start at 0, and a rejected input does not consume one.
   */
  private static long 	instanceCounter = 0L;
  private final long  	serial;
  public static final int 		STRING_LENGTH = 128;
  private PacketHeader 		header;
  private 					int 				number;
  private final Participant[]  items = new Participant[FeedParams.getSectorCountB()];

  public TeamSetup() {
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      items[i] = new Participant();
    }
    number = 20;
    serial = instanceCounter++;
  }

  /**
   * Byte layout: header at 0..20, count at 21, then Participant i in 53 bytes from 22 + i*53. With
   * 20 participants the last block ends at 22 + 1060 = 1082, the required length.
   */
  public TeamSetup(final byte[] bytes) {
    if (bytes.length != 1082) {
      if (RaceTelemetryHub.isDebugMode()) {
        throw new IllegalArgumentException("bytes[] for " + this.getClass()
            + " should be " + 1082
            + " long, was " + bytes.length
            + " type " + (bytes.length > 3 ? PacketType2018.forPacketId(bytes[3]) : "unknown"));
      } else {
        this.serial = -1L;
        return;
    }
    }
    header = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));
    // Read as a signed byte, so buffer values 128..255 become negative counts.
    number = bytes[21];
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      var item = new Participant(Arrays.copyOfRange(bytes, 22 + (i * 53),
          22 + ((i + 1) * 53)));
      items[i] = item;
    }
    serial = instanceCounter++;
  }

  /**
   * Array layout: header at 0..6, count at 7, then 6 entries per participant from 8 + i*6, giving
   * 8 + 20 × 6 = 128.
   */
  public TeamSetup(final String[] strings) {
    if (strings.length != STRING_LENGTH) {
      if (RaceTelemetryHub.isDebugMode()) {
        throw new IllegalArgumentException("String[] for " + this.getClass()
            + " should be " + STRING_LENGTH
            + " long, was " + strings.length);
      } else {
        this.serial = -1L;
        return;
      }
    }
    header = new PacketHeader(Arrays.copyOfRange(strings, 0, 7));
    var val = Float.parseFloat(strings[7]);
    // The count arrives as float text and is turned into an int by UnitConversions.roundToInt.
    number = UnitConversions.roundToInt(val);
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      var item = new Participant(Arrays.copyOfRange(strings, 8 + (i * 6),
          8 + ((i + 1) * 6)));
      items[i] = item;
    }
    serial = instanceCounter++;
  }

  /**
   * Each slot gets the Driver constant after the previous one, wrapping to the first constant
   * after the last. If there are more slots than constants, drivers repeat.
   */
  public final void reset() {
    header = new PacketHeader();
    header.reset();
    header.setPacketId(PacketType2018.Participants.packetId);
    number = 20;
    var driver = Driver.SebastianVettel;
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      var item = new Participant();
      item.reset();
      item.setDriverId(driver.getNumber());
      item.setName(driver.getFullName());
      items[i] = item;
      driver = Driver.values()[(driver.ordinal() + 1) % Driver.values().length];
    }
  }

  /**
   * Scratch field reused by toBytes for each participant's bytes; after a call it holds the last
   * participant's array.
   */
  private byte[] bytes;

  public final byte[] toBytes() {
    final var bytes = new byte[1082];
    System.arraycopy(header.toBytes(), 0, bytes, 0, header.toBytes().length);
    // The cast keeps only the low 8 bits of number.
    bytes[21] = (byte) number;
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      this.bytes = getItem(i).toBytes();
      System.arraycopy(this.bytes, 0, bytes,
          22 + (i * 53), this.bytes.length);
    }
    return bytes;
  }

  private float[] floats;

  public final float[] toFloats() {
    final var floats = new float[STRING_LENGTH];
    System.arraycopy(header.toFloats(), 0, floats, 0, 7);
    floats[7] = number;
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      this.floats = getItem(i).toFloats();
      System.arraycopy(this.floats, 0, floats,
          8 + (i * 6), this.floats.length);
    }
    return floats;
  }

  private String[] strings;

  public final String[] toStrings() {
    final var strings = new String[STRING_LENGTH];
    System.arraycopy(header.toStrings(), 0, strings, 0, 7);
    strings[7] = Integer.toString(number);
    for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
      this.strings = getItem(i).toStrings();
      System.arraycopy(this.strings, 0, strings,
          8 + (i * 6), this.strings.length);
    }
    return strings;
  }

  /**
   * Returns null instead of throwing for an index outside the array, so callers must check the
   * result; getEntry behaves the same way.
   */
  public final Participant getItem(final int i) {
    Participant p;
    try {
      p = items[i];
    } catch (ArrayIndexOutOfBoundsException e){
      p = null;
    }
    return p;
  }

  public final Participant getEntry(final int i) { return getItem(i); }

  public final int getNumber() {
    return number;
  }

}
