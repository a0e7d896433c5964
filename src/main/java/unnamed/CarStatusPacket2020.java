/*
 * Holds one packet header and a fixed-length array of CarStatus2020 records, and converts the
 * whole packet between a 1344-byte binary form and 802-entry float or string sequences.
 * Constructors and reset fill the header first, then one record per index up to
 * FeedParams.getSectorCountD(); the serializers walk the same order, header block then consecutive
 * records. Per-record encoding is left to PacketHeader2020 and CarStatus2020, and this class only
 * slices or joins their arrays at fixed offsets.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * All car statuses
 * 		car_statuses: list of car statuses for each car
 */
public final class CarStatusPacket2020
{
    private static long instanceCounter = 0;
    private final long instanceId;

    private PacketHeader2020 header;
    /**
     * Sized once at construction; every loop runs to FeedParams.getSectorCountD() rather than
     * carStatuses.length, so the two must agree.
     */
    private final CarStatus2020[] carStatuses = new CarStatus2020[FeedParams.getSectorCountD()];

    public CarStatusPacket2020()
    {
        for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
            carStatuses[i] = new CarStatus2020();
        }
        header = new PacketHeader2020();
        header.setPacketType(PacketType4.CarStatus);
        instanceId = instanceCounter++;
    }

    /**
     * Read relevant information from bytes
     * @param bytes a reference to the bytes
     */
    public CarStatusPacket2020(byte[] bytes)
    {
        // This check throws whatever the debug mode is.
        if(bytes.length != byteLength) {
            // The type in the message comes from byte 5 via PacketType2.fromId; inputs of five
            // bytes or fewer report unknown instead.
            throw new IllegalArgumentException("bytes[] for " + this.getClass() +
                     " should be " + byteLength + " long, was " + bytes.length +
                     " type " + (bytes.length > 5 ? PacketType2.fromId(bytes[5]) : "unknown"));
        }
        int i = 0; //running counter
        // Binary layout is 24 header bytes, then 60 per record, so record j starts at 24 + 60*j,
        // e.g. record 2 at offset 144.
        header = new PacketHeader2020(Arrays.copyOfRange(bytes, i, i + 24));
        i+= 24;
        for (int j = 0; j < FeedParams.getSectorCountD(); j++)
        {
            CarStatus2020 carStatus = new CarStatus2020(Arrays.copyOfRange(bytes, i, i + 60));
            i += 60;
            carStatuses[j] = carStatus;
        }
        instanceId = instanceCounter++;
    }

    public CarStatusPacket2020(String[] seq){
        if(seq.length != floatCount) {
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() +
                         " should be " + floatCount + " long, was " + seq.length);
            }
            // Outside debug mode a wrong length leaves instanceId -1, a null header and null
            // records, and the shared counter is not advanced.
            instanceId = -1;
            return;
        }
        int i = 0; //running counter
        instanceId = instanceCounter++;
        // String layout is 10 header entries, then 36 per record, so record x starts at 10 + 36*x,
        // e.g. record 3 at 118.
        header = new PacketHeader2020(Arrays.copyOfRange(seq, i, i + 10));
        i += 10;
        for (int x = 0; x < FeedParams.getSectorCountD(); x++) {
            carStatuses[x] = new CarStatus2020(Arrays.copyOfRange(seq, i, i + 36));
            i += 36;
        }
    }

    /**
     * Creates new objects instead of mutating the old ones, so references taken earlier from
     * getCarStatus or getHeader keep their old values.
     */
    public final void reset() {
        header = new PacketHeader2020();
        header.setDefaults();
        header.setPacketType(PacketType4.CarStatus);
        for(int i = 0; i < FeedParams.getSectorCountD(); i++) {
            CarStatus2020 status = new CarStatus2020();
            status.resetDefaults();
            carStatuses[i] = status;
        }
    }

    private Random random = new Random();

    public final void randomizeStatuses() {
        for(int i = 0; i < FeedParams.getSectorCountD(); i++) {
            // nextInt(9) yields 0 to 8 inclusive, drawn from an unseeded per-instance Random.
            getCarStatus(i).setFrontTyreCompound(random.nextInt(9));
        }
    }

    /**
     * Scratch fields overwritten by each serializer call; afterwards they hold the last record's
     * array.
     */
    private byte[] bytes;
    private float[] floats;
    private String[] strings;

    public final byte[] toBytes() {
        byte[] result = new byte[byteLength];
        int i = 0; //running counter
        System.arraycopy(header.toBytes(), 0, result, i, header.toBytes().length);
        // The offset after the header is the header's own byte length, and each record advances by
        // its own length, while the result is always byteLength long.
        i += header.toBytes().length;
        for (int j = 0; j < FeedParams.getSectorCountD(); j++)
        {
            bytes = getCarStatus(j).toBytes();
            System.arraycopy(bytes, 0, result, i, bytes.length);
            i += bytes.length;
        }
        return result;
    }

    public final float[] toFloats() {
        float[] result = new float[floatCount];
        System.arraycopy(header.toFloats(), 0, result, 0, 10);

        for (int x = 0; x < FeedParams.getSectorCountD(); x++){

            this.floats = getCarStatus(x).toFloats();
            System.arraycopy(this.floats, 0, result, 10 + x * 36, this.floats.length);
        }
        return result;

    }

    public final String[] toStrings() {
        String[] result = new String[floatCount];

        System.arraycopy(header.toStrings(), 0, result, 0, 10);

        for (int x = 0; x < FeedParams.getSectorCountD(); x++){

            this.strings = getCarStatus(x).toStrings();
            System.arraycopy(this.strings, 0, result, 10 + x * 36, this.strings.length);
        }
        return result;

    }



    public final PacketHeader2020 getHeader() {
        return header;
    }

    /**
     * Any index outside the array, negative or too large, returns record 0 instead of throwing.
     */
    public final CarStatus2020 getCarStatus(final int index) {
        try {
            return carStatuses[index];
        } catch(ArrayIndexOutOfBoundsException e) {
            return carStatuses[0];
        }

    }

    public final void setCarStatus(int index, CarStatus2020 status) {
        if(index >= 0 && index < carStatuses.length) {
            carStatuses[index] = status;
        } else {
            // A bad index throws only in debug mode; otherwise the call does nothing.
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("CarStatus, Bad index " + index + " vs " + carStatuses.length);
            }
        }
        return;
    }

    public static long getInstanceCount() {
        return instanceCounter;
    }

    public final void setHeader( PacketHeader2020 header) {
        this.header = header;
    }

    /**
     * 1344 = 24 + 22 × 60 and 802 = 10 + 22 × 36, each a header followed by 22 records.
     */
    private static final int byteLength = 1344;
    private static final int floatCount = 802;


}
