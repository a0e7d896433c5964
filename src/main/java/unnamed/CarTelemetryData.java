/*
 * Holds one car-telemetry packet: a header, up to 22 per-car records and four trailing scalar
 * fields. It decodes the packet from a 1307-byte buffer or a 674-entry string array, and encodes
 * it to bytes, strings or floats. Every decoder and encoder moves a cursor through the same order:
 * header, each car slot up to FeedParams.getSectorCountD(), button status, the two MFD panel
 * indexes, then the suggested gear. A wrong-length input leaves no header and sets instanceYou to
 * -1, which getCar and toStrings test.
 */
package unnamed;

import java.util.Arrays;

public final class CarTelemetryData
{
    /**
     * Shared by all instances and bumped by the no-arg constructor and by each array constructor
     * whose input has the right length; a wrong-length input leaves it unchanged.
     */
    private static long instanceCounter = 0L;
    /**
     * Sequence number of this instance, or -1 when an array constructor got a wrong-length input
     * outside debug mode; getCar treats any negative value as having no cars.
     */
    private final long instanceYou;
    /**
     * Fixed at 22 slots, matching the sizes the constructors check: 1307 = 24 header bytes + 22 ×
     * 58 car bytes + 7 trailing bytes, and 674 = 10 + 22 × 30 + 4 strings.
     */
    private final CarTelemetry2020[] cars = new CarTelemetry2020[22];
    private PacketHeader2020 header;
    private int buttonStatus;
    int mfdPanelIndex;
    private int mfdPanelIndexSecondary;
    int suggestedGear;
    private byte[] byteBuffer;
    private float[] floatBuffer;
    private String[] stringBuffer;

    public CarTelemetryData() {
        this.header = new PacketHeader2020();
        header.setPacketType(PacketType4.CarTelemetry);
        for (int i = 0; i < FeedParams.getSectorCountD(); i++) {this.cars[i] = new CarTelemetry2020();}
        instanceYou = instanceCounter++;
    }

    public CarTelemetryData(final byte[] bytes) {
        if (bytes.length == 1307) {
            instanceYou = instanceCounter++;
            int cursor = 0;
            header = new PacketHeader2020(Arrays.copyOfRange(bytes, cursor, cursor + 24));
            cursor += 24;
            for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
                // The start argument is evaluated before cursor += 58, so each slice begins at the
                // old cursor and the cursor ends 58 bytes further on.
                cars[i] = new CarTelemetry2020(Arrays.copyOfRange(bytes, cursor, cursor += 58));
            }
            // Java evaluates the four reads left to right, so the bytes reach packInt32 in buffer
            // order and the cursor is left on the first MFD byte.
            buttonStatus = ByteCodec.packInt32(bytes[cursor++], bytes[cursor++], bytes[cursor++], bytes[cursor++]);
            mfdPanelIndex = Byte.toUnsignedInt(bytes[cursor++]);
            mfdPanelIndexSecondary = Byte.toUnsignedInt(bytes[cursor++]);
            // Read as a signed byte, unlike the two panel indexes, so 0xFF gives -1 here but 255
            // for a panel index.
            suggestedGear = bytes[cursor];
        } else if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("bytes[] for " + this.getClass() +
                    " should be " + 1307 + " long, was " + bytes.length +
                    " type " + (bytes.length > 5 ? PacketType4.fromId(bytes[5]) : "unknown"));
        } else {instanceYou = -1;}
    }

    public CarTelemetryData(final String[] strings) {
        if (strings.length == 674) {
            instanceYou = instanceCounter++;
            int cursor = 0;
            // The header takes 10 strings, then each car 30, so with 22 slots read the four
            // trailing values sit at indexes 670 to 673.
            header = new PacketHeader2020(Arrays.copyOfRange(strings, cursor, cursor += 10));
            for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
                cars[i] = new CarTelemetry2020(Arrays.copyOfRange(strings, cursor, cursor += 30));
            }
            // Integer.parseInt throws NumberFormatException on a non-numeric entry, so the
            // constructor fails instead of returning a partial packet.
            buttonStatus = Integer.parseInt(strings[cursor++]);
            mfdPanelIndex = Integer.parseInt(strings[cursor++]);
            mfdPanelIndexSecondary = Integer.parseInt(strings[cursor++]);
            suggestedGear = Integer.parseInt(strings[cursor]);
        } else if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("String[] for " + this.getClass() +
                    " should be " + 674 + " long, was " + strings.length);
        } else {instanceYou = -1;}
    }

    /**
     * Resetting object, recycling instance.
     */
    public final void reset() {
        // Header and car slots are replaced with fresh objects rather than cleared, so objects
        // handed out earlier by getCar keep their old values.
        header = new PacketHeader2020();
        header.setDefaults();
        header.setPacketType(PacketType4.CarTelemetry);
        for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
            CarTelemetry2020 newCar = new CarTelemetry2020();
            newCar.resetDefaults();
            cars[i] = newCar;
        }
        // Assigned outright, so the status after reset does not depend on earlier
        // values.
        buttonStatus = ButtonFlag.CIRCLE_OR_B.getValue();
        mfdPanelIndex = 2;
        mfdPanelIndexSecondary = 3;
        suggestedGear = 4;
    }

    public final byte[] toBytes() {
        // The size is fixed to the decoder's 1307, while the cursor follows the actual header and
        // car lengths; pieces longer than that make arraycopy throw, shorter ones leave trailing
        // zeros.
        final byte[] bytes = new byte[1307];
        /* Header */
        System.arraycopy(header.toBytes(), 0, bytes, 0, header.toBytes().length);
        int cursor = header.toBytes().length;
        /* Car index */
        for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
            // byteBuffer is a scratch field reused by every call and left holding the button bytes
            // when the method returns.
            byteBuffer = getCar(i).toBytes();
            System.arraycopy(byteBuffer, 0, bytes, cursor, byteBuffer.length);
            cursor += byteBuffer.length;
        }
        byteBuffer = ByteCodec.intToBytes(buttonStatus);
        System.arraycopy(byteBuffer, 0, bytes, cursor, byteBuffer.length);
        cursor += byteBuffer.length;
        // The cast keeps only the low 8 bits: 300 is written as 44, and the decoder reads 44 back.
        bytes[cursor++] = (byte) mfdPanelIndex;
        bytes[cursor++] = (byte) mfdPanelIndexSecondary;
        // Written as a signed byte, so a gear of -1 survives the round trip through the byte
        // constructor.
        bytes[cursor] = (byte) suggestedGear;
        return bytes;
    }

    public final float[] toFloats() {
        final float[] floats = new float[674];
        int cursor = 0;
        System.arraycopy(header.toFloats(), 0, floats, 0, 10);
        cursor += 10;
        /* Car index */
        for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
            floatBuffer = getCar(i).toFloats();
            System.arraycopy(floatBuffer, 0, floats, cursor, floatBuffer.length);
            cursor += floatBuffer.length;
        }

        // An int converts to float exactly only up to 2^24, so a buttonStatus of 16777217 comes
        // out as 16777216.
        floats[cursor++] = buttonStatus;
        floats[cursor++] = mfdPanelIndex;
        floats[cursor++] = mfdPanelIndexSecondary;
        floats[cursor] = suggestedGear;
        return floats;
    }

    public final String[] toStrings() {
        final String[] strings = new String[674];
        // A packet built from a wrong-length buffer has no header and gives an empty array.
        if (header == null) {return new String[0];}
        int cursor = 0;
        System.arraycopy(header.toStrings(), 0, strings, 0, 10);
        cursor += 10;
        /* Car index */
        for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
            stringBuffer = getCar(i).toStrings();
            System.arraycopy(stringBuffer, 0, strings, cursor, stringBuffer.length);
            cursor += stringBuffer.length;
        }

        strings[cursor++] = Integer.toString(buttonStatus);
        strings[cursor++] = Integer.toString(mfdPanelIndex);
        strings[cursor++] = Integer.toString(mfdPanelIndexSecondary);
        strings[cursor] = Integer.toString(suggestedGear);
        return strings;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through it change this packet.
     */
    public final CarTelemetry2020 getCar(final int index) {
        // A packet built from a wrong-length buffer has no cars; it gives an empty one, all zero.
        if (instanceYou < 0) {return new CarTelemetry2020();}
        if (index >= 0 && index < cars.length) {return cars[index];}
        if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong index " + index + " for carTelemetryData.");
        } else {return null;}
    }

    public final int getButtonStatus() {return buttonStatus;}

    public static final long getInstanceCount() {
        return instanceCounter;
    }

    /* Setters */

    public final void setMfdPanelIndex(final int value) {
        this.mfdPanelIndex = value;
    }

    /**
     * Outside debug mode an out-of-range index is ignored without notice; a null car is stored as
     * given, and toBytes then throws when it reaches that slot.
     */
    public final void setCar(final int index, final CarTelemetry2020 car) {
        if (index >= 0 && index < cars.length) {
            cars[index] = car;
        } else if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Lapdata, Bad index " + index + " vs " + cars.length);
        }
    }

    /**
     * A header set here lets toStrings get past its null check on a packet built from a
     * wrong-length buffer, but getCar still returns empty cars because instanceYou stays -1.
     */
    public final void setHeader(final PacketHeader2020 header) {this.header = header;}

}
