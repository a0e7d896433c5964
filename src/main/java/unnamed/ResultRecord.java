/*
 * Holds one fixed-layout record that can be built from a 597-byte array or from 37 strings read
 * from disk, and written back out to either form. Both of those constructors first check the
 * leading value against the id of PacketType9.ScoringV01. On a mismatch they throw in debug mode;
 * otherwise they leave every field at its default with serial -1. toBytes and toStrings write at
 * the same offsets and indices that the constructors read. The getters expose the parsed fields, a
 * few through lookups or small calculations.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ResultRecord {
    private final PacketType9 scoring = PacketType9.ScoringV01;
    /**
     * Shared by every instance and starting at 0, so records that construct successfully get
     * serials 0, 1, 2 and so on in creation order, whichever constructor built them.
     */
    private static long serialCounter;
    /**
     * Holds -1 for a record whose type check failed.
     */
    private final long serial;
    private String name;
    private int methodCode;
    private double low;
    private double high;
    private int sampleLimit;
    private double threshold;
    private String label;
    private int entryCount;
    private int kindCode;
    private int rounds;

    /**
     * Filled from single signed bytes, so values read from bytes lie in -128 to 127.
     */
    private int[] offsetsInt = new int[3];

    private int order;
    private int depth;
    private boolean enabled;
    private String tag;
    private String description;
    private double startA;
    private double startB;
    private double stepA;
    private double stepB;

    /**
     * Treated as a three-component vector; getWind returns its length.
     */
    private double[] offsets = new double[3];

    private double centerX;
    private double centerY;
    private int seed;
    private boolean flagged;
    private int variant;
    private long offset;
    private int bufferSize;
    private String title;
    private float ratio;
    private double scale;
    private String payload;

    /**
     * Leaves every text field null and every number at zero, but still takes the next serial.
     */
    public ResultRecord() {
        serial = serialCounter++;
    }

    /**
     * Expects the bytes laid out as toBytes writes them, 597 in all.
     */
    public ResultRecord(byte[] bytes) {
        // Read unsigned, so ids 128 to 255 compare as positive numbers instead of turning
        // negative.
        int initializer = Byte.toUnsignedInt(bytes[0]);

        if(initializer != scoring.getId()) {
            if(RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("Type " + initializer + " not correct, should be " + scoring.getId());

            // serial is final, so it must be set before this early return; all other fields keep
            // their defaults.
            serial = -1L;
            return;
        }

        // Each text occupies a fixed-width slot: 64 bytes for the name, 8 for the label, 32 for
        // the tag, 64 for the description, 32 for the title and 256 for the payload.
        name = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 1, 65));
        // Four-byte integers are decoded through bytesToLong and then narrowed to int.
        methodCode = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, 65, 69));
        low = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 69, 77));
        high = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 77, 85));
        sampleLimit = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, 85, 89));
        threshold = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 89, 97));
        label = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 97, 105));
        entryCount = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, 105, 109));
        // Single-byte counts are read unsigned, giving 0 to 255.
        kindCode = Byte.toUnsignedInt(bytes[109]);
        rounds = Byte.toUnsignedInt(bytes[110]);

        offsetsInt[0] = bytes[111];
        offsetsInt[1] = bytes[112];
        offsetsInt[2] = bytes[113];

        order = Byte.toUnsignedInt(bytes[114]);
        depth = Byte.toUnsignedInt(bytes[115]);
        // Only the exact byte value 1 means true; 0, 2 or any other value reads as false.
        enabled = Byte.toUnsignedInt(bytes[116]) == 1;
        tag = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 117, 149));
        description = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 149, 213));

        startA = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 213, 221));
        startB = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 221, 229));
        stepA = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 229, 237));
        stepB = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 237, 245));

        offsets[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 245, 253));
        offsets[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 253, 261));
        offsets[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 261, 269));

        centerX = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 269, 277));
        centerY = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 277, 285));

        seed = Byte.toUnsignedInt(bytes[285]);
        flagged = Byte.toUnsignedInt(bytes[286]) == 1;

        // Two bytes are combined into one unsigned value.
        variant = ByteCodec.packUnsignedShort(bytes[287], bytes[288]);

        offset = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 289, 293));
        bufferSize = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 293, 297));

        title = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 297, 329));

        ratio = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 329, 333));
        scale = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 333, 341));

        // The payload slot runs through index 596, the last byte of the 597-byte layout, and is
        // decoded with an explicit UTF-8 charset.
        payload = TextFormat.decodeString(Arrays.copyOfRange(bytes, 341, 597), StandardCharsets.UTF_8);

        ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 541, 549));

        // Assigned last, so only records whose fields all decoded without an exception consume a
        // counter value.
        serial = serialCounter++;
    }

    /**
     * Expects the strings in the order toStrings writes them. Index 0 goes through
     * Integer.parseInt, so non-numeric text throws NumberFormatException before the type check
     * runs.
     */
    public ResultRecord(String[] fromDisk) {
        int initializer = Integer.parseInt(fromDisk[0]);

        if(initializer != scoring.getId()) {
            if(RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("Type " + initializer + " not correct, should be " + scoring.getId());

            serial = -1L;
            return;
        }

        name = fromDisk[1];
        methodCode = Integer.parseInt(fromDisk[2]);
        low = Double.parseDouble(fromDisk[3]);
        high = Double.parseDouble(fromDisk[4]);
        sampleLimit = Integer.parseInt(fromDisk[5]);
        threshold = Double.parseDouble(fromDisk[6]);
        label = fromDisk[7];
        entryCount = Integer.parseInt(fromDisk[8]);
        kindCode = Integer.parseInt(fromDisk[9]);
        rounds = Integer.parseInt(fromDisk[10]);

        offsetsInt[0] = Integer.parseInt(fromDisk[11]);
        offsetsInt[1] = Integer.parseInt(fromDisk[12]);
        offsetsInt[2] = Integer.parseInt(fromDisk[13]);

        order = Integer.parseInt(fromDisk[14]);
        depth = Integer.parseInt(fromDisk[15]);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
        // including null, gives false.
        enabled = Boolean.parseBoolean(fromDisk[16]);
        tag = fromDisk[17];
        description = fromDisk[18];

        startA = Double.parseDouble(fromDisk[19]);
        startB = Double.parseDouble(fromDisk[20]);
        stepA = Double.parseDouble(fromDisk[21]);
        stepB = Double.parseDouble(fromDisk[22]);

        offsets[0] = Double.parseDouble(fromDisk[23]);
        offsets[1] = Double.parseDouble(fromDisk[24]);
        offsets[2] = Double.parseDouble(fromDisk[25]);

        centerX = Double.parseDouble(fromDisk[26]);
        centerY = Double.parseDouble(fromDisk[27]);

        seed = Integer.parseInt(fromDisk[28]);
        flagged = Boolean.parseBoolean(fromDisk[29]);
        variant = Integer.parseInt(fromDisk[30]);

        offset = Integer.parseInt(fromDisk[31]);
        bufferSize = Integer.parseInt(fromDisk[32]);

        title = fromDisk[33];
        ratio = Float.parseFloat(fromDisk[34]);
        scale = Double.parseDouble(fromDisk[35]);

        // Index 36 may be absent, as in a 36-element row; the catch then stores an empty payload
        // instead of failing.
        try {
            payload = fromDisk[36];
        } catch (ArrayIndexOutOfBoundsException ignored) {
            payload = "";
        }

        serial = serialCounter++;
    }

    /**
     * A negative entry count is rejected before any allocation.
     */
    public final byte[] toBytes() {
        if (entryCount < 0)
            throw new IllegalStateException("Entry count " + entryCount + " is negative");

        // The layout takes 597 bytes plus 585 per entry, so 2 entries give 597 + 2 × 585 = 1767
        // bytes. multiplyExact and addExact throw ArithmeticException rather than wrapping when
        // the size leaves int range.
        byte[] byteChunk = new byte[Math.addExact(597, Math.multiplyExact(entryCount, 585))];

        // The cast keeps the low eight bits, and the unsigned read in the byte constructor turns
        // them back into the same id for values 0 to 255.
        byteChunk[0] = (byte) scoring.getId();

        // Texts are copied at their encoded length, and unused bytes in each slot stay zero from
        // the array allocation. Each text must encode to no more than its slot width so the later
        // offsets stay intact.
        System.arraycopy(name.getBytes(StandardCharsets.UTF_8), 0, byteChunk, 1, name.getBytes(StandardCharsets.UTF_8).length);

        byte[] conversionHelper = ByteCodec.intToBytes(methodCode);
        System.arraycopy(conversionHelper, 0, byteChunk, 65, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(low);
        System.arraycopy(conversionHelper, 0, byteChunk, 69, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(high);
        System.arraycopy(conversionHelper, 0, byteChunk, 77, conversionHelper.length);

        conversionHelper = ByteCodec.intToBytes(sampleLimit);
        System.arraycopy(conversionHelper, 0, byteChunk, 85, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(threshold);
        System.arraycopy(conversionHelper, 0, byteChunk, 89, conversionHelper.length);

        System.arraycopy(label.getBytes(StandardCharsets.UTF_8), 0, byteChunk, 97, label.getBytes(StandardCharsets.UTF_8).length);

        conversionHelper = ByteCodec.intToBytes(entryCount);
        System.arraycopy(conversionHelper, 0, byteChunk, 105, conversionHelper.length);

        // Single-byte fields keep only their low eight bits, so a kindCode of 256 is written as 0.
        byteChunk[109] = (byte) kindCode;
        byteChunk[110] = (byte) rounds;

        // Values outside -128 to 127 wrap the same way; for example, 130 is stored and read back
        // as -126.
        byteChunk[111] = (byte) offsetsInt[0];
        byteChunk[112] = (byte) offsetsInt[1];
        byteChunk[113] = (byte) offsetsInt[2];

        byteChunk[114] = (byte) order;
        byteChunk[115] = (byte) depth;
        // Writes exactly 1 for true, matching the == 1 test in the byte constructor.
        byteChunk[116] = enabled ? (byte) 1 : 0;

        System.arraycopy(tag.getBytes(StandardCharsets.UTF_8), 0, byteChunk, 117, tag.getBytes(StandardCharsets.UTF_8).length);
        System.arraycopy(description.getBytes(StandardCharsets.UTF_8), 0, byteChunk, 149, description.getBytes(StandardCharsets.UTF_8).length);

        conversionHelper = ByteCodec.doubleToBytes(startA);
        System.arraycopy(conversionHelper, 0, byteChunk, 213, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(startB);
        System.arraycopy(conversionHelper, 0, byteChunk, 221, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(stepA);
        System.arraycopy(conversionHelper, 0, byteChunk, 229, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(stepB);
        System.arraycopy(conversionHelper, 0, byteChunk, 237, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(offsets[0]);
        System.arraycopy(conversionHelper, 0, byteChunk, 245, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(offsets[1]);
        System.arraycopy(conversionHelper, 0, byteChunk, 253, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(offsets[2]);
        System.arraycopy(conversionHelper, 0, byteChunk, 261, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(centerX);
        System.arraycopy(conversionHelper, 0, byteChunk, 269, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(centerY);
        System.arraycopy(conversionHelper, 0, byteChunk, 277, conversionHelper.length);

        byteChunk[285] = (byte) seed;
        byteChunk[286] = flagged ? (byte) 1 : 0;

        // Produces the two bytes that packUnsignedShort in the byte constructor combines back into
        // variant.
        conversionHelper = ByteCodec.shortToBytes(variant);
        System.arraycopy(conversionHelper, 0, byteChunk, 287, conversionHelper.length);

        conversionHelper = ByteCodec.intToBytes((int) offset);
        System.arraycopy(conversionHelper, 0, byteChunk, 289, conversionHelper.length);

        conversionHelper = ByteCodec.intToBytes(bufferSize);
        System.arraycopy(conversionHelper, 0, byteChunk, 293, conversionHelper.length);

        System.arraycopy(title.getBytes(StandardCharsets.UTF_8), 0, byteChunk, 297, title.getBytes(StandardCharsets.UTF_8).length);

        conversionHelper = ByteCodec.floatToBytes(ratio);
        System.arraycopy(conversionHelper, 0, byteChunk, 329, conversionHelper.length);

        conversionHelper = ByteCodec.doubleToBytes(scale);
        System.arraycopy(conversionHelper, 0, byteChunk, 333, conversionHelper.length);

        // The payload slot spans 256 bytes from offset 341; with entryCount 0 the array ends right
        // after it.
        System.arraycopy(payload.getBytes(StandardCharsets.UTF_8), 0, byteChunk, 341, payload.getBytes(StandardCharsets.UTF_8).length);

        for(int i = 0; i < entryCount; i++) {
            // entries are not written
        }

        return byteChunk;
    }

    /**
     * Element i of the result is what the string constructor reads from fromDisk[i], so this
     * output is the input that constructor expects.
     */
    public final String[] toStrings() {
        String[] stringChunk = new String[37];

        // Written as text so the type check in the string constructor passes on reload.
        stringChunk[0] = Integer.toString(scoring.getId());
        stringChunk[1] = name;
        stringChunk[2] = Integer.toString(methodCode);
        stringChunk[3] = Double.toString(low);
        stringChunk[4] = Double.toString(high);
        stringChunk[5] = Integer.toString(sampleLimit);
        stringChunk[6] = Double.toString(threshold);
        // A record made empty has none of its texts yet; placeholders stand in so its strings still build bytes.
        stringChunk[7] = label != null ? label : "res\0";
        stringChunk[8] = Integer.toString(entryCount);
        stringChunk[9] = Integer.toString(kindCode);
        stringChunk[10] = Integer.toString(rounds);

        stringChunk[11] = Integer.toString(offsetsInt[0]);
        stringChunk[12] = Integer.toString(offsetsInt[1]);
        stringChunk[13] = Integer.toString(offsetsInt[2]);

        stringChunk[14] = Integer.toString(order);
        stringChunk[15] = Integer.toString(depth);
        stringChunk[16] = Boolean.toString(enabled);
        stringChunk[17] = tag;
        stringChunk[18] = description != null ? description : "plrFil\0";

        stringChunk[19] = Double.toString(startA);
        stringChunk[20] = Double.toString(startB);
        stringChunk[21] = Double.toString(stepA);
        stringChunk[22] = Double.toString(stepB);

        stringChunk[23] = Double.toString(offsets[0]);
        stringChunk[24] = Double.toString(offsets[1]);
        stringChunk[25] = Double.toString(offsets[2]);

        stringChunk[26] = Double.toString(centerX);
        stringChunk[27] = Double.toString(centerY);

        stringChunk[28] = Integer.toString(seed);
        stringChunk[29] = Boolean.toString(flagged);
        stringChunk[30] = Integer.toString(variant);

        // The long field is only ever assigned from an int, so Integer.parseInt in the string
        // constructor can read this text back.
        stringChunk[31] = Long.toString(offset);
        stringChunk[32] = Integer.toString(bufferSize);

        stringChunk[33] = title;
        stringChunk[34] = Float.toString(ratio);
        stringChunk[35] = Double.toString(scale);

        // Tag and title can go out as null, but payload gets a placeholder, so index 36 is always
        // filled.
        stringChunk[36] = payload != null ? payload : "expansion";

        try {
            for (int i = 0; i < entryCount; i++) {
                // entries are not written
            }
        } catch (NullPointerException ignored) { }

        return stringChunk;
    }

    /**
     * Returns the creation serial, or -1 for a record rejected by the type check.
     */
    public final long getPacketId() { return this.serial; }

    public final String getName() {
        return name;
    }

    public final int getMethodCode() {
        return methodCode;
    }

    public final SessionType10 getMethod() {
        return SessionType10.fromId(methodCode);
    }

    /**
     * True when the limit is zero, negative or above 200000: 0 and 200001 give true, while 150000
     * gives false.
     */
    public final boolean isUnlimited() {
        return !(sampleLimit > 0 && sampleLimit <= 200_000);
    }

    public final int getSampleLimit() {
        return sampleLimit;
    }

    public final double getThreshold() {
        return threshold;
    }

    public final int getEntryCount() {
        return entryCount;
    }

    public final SessionPhase3 getKind() {
        return SessionPhase3.fromId(kindCode);
    }

    public final int getRounds() {
        return rounds;
    }

    public final int getOrder() {
        return order;
    }

    public final int getDepth() {
        return depth;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final double getStartA() {
        return startA;
    }

    public final double getStartB() {
        return startB;
    }

    public final double getCenterX() {
        return centerX;
    }

    public final double getCenterY() {
        return centerY;
    }

    public final int getSeed() {
        return seed;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final int getVariant() {
        return variant;
    }

    public final long getOffset() {
        return offset;
    }

    public final int getBufferSize() {
        return bufferSize;
    }

    public final String getTitle() {
        return title;
    }

    public final float getRatio() {
        return ratio;
    }

    public final double getScale() {
        return scale;
    }

    public final double getStepB() {
        return stepB;
    }

    public final double getStepA() {
        return stepA;
    }

    public final double getHigh() {
        return high;
    }

    public final double getLow() {
        return low;
    }

    /**
     * Euclidean length of the three offsets; offsets (3, 4, 0) give 5.
     */
    public final double getWind() {
        return Math.sqrt(offsets[0] * offsets[0] + offsets[1] * offsets[1] + offsets[2] * offsets[2]);
    }

    /**
     * Difference between the high and low values; for example, high 30.5 and low 12.0 give 18.5,
     * and the result is negative when low exceeds high.
     */
    public final double getRange() {
        return high - low;
    }

}
