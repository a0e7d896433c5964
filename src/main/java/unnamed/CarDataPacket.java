/*
 * Holds one final-classification packet and converts it between a fixed-size byte array, a token
 * array and field values. The byte constructor slices off the 24-byte header and reads one
 * unsigned byte. It then cuts FeedParams.f() slices of 37 bytes and hands each one to
 * FinalClassificationEntry2020. toBytes writes the same layout back, encoding each car field by
 * field instead of delegating to the entry. The default and token constructors, and any byte array
 * of the right length, take the next value of a static counter shared by all instances; a rejected
 * byte array gets instanceId -1.
 */
package unnamed;

import java.util.Arrays;

/**
 * Fixed-layout packet: a 24-byte header, one extra byte, then FeedParams.f() car records of 37 bytes
 * each. byteLength 839 equals 24 + 1 + 22 × 37.
 */
public final class CarDataPacket {

    /**
     * Static and shared by every instance; each counted construction reads it as its id and then
     * increments it.
     */
    private static long instanceCounter = 0;
    /**
     * -1 marks an object built from a byte array of the wrong length outside debug mode; such an
     * object has a null header and null car slots.
     */
    private final long instanceId;

    private static int byteLength = 839;

    public static int sizeLimit = 605;


    /**
     * CarDataPacket header
     */
    PacketHeader2020 header;

    /**
     * Stored as an int but written as one byte and read back unsigned, so only 0 to 255
     * round-trip; reset sets it to 20.
     */
    int extraByte;

    /**
     * array of car final data
     */
    FinalClassificationEntry2020[] cars = new FinalClassificationEntry2020[FeedParams.f()];

    /**
     * Default constructor
     */
    public CarDataPacket() {
        header = new PacketHeader2020();
        header.setPacketType(PacketType4.FinalClassification);
        for (int i = 0; i < cars.length; i++) {
            cars[i] = new FinalClassificationEntry2020();
        }
        instanceId = instanceCounter++;
    }

    /**
     * Constructor for byte[] type input
     */
    public CarDataPacket(byte[] bytes) {
        int c = 0;
        // Outside debug mode a wrong length does not throw, and toBytes on the resulting object
        // fails with NullPointerException at header.toBytes().
        if (bytes.length != byteLength) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + byteLength);
            }
            instanceId = -1;
            return;
        } else {
            this.header = new PacketHeader2020(Arrays.copyOfRange(bytes, 0, PacketHeader2020.objectByteSize));
            c += PacketHeader2020.objectByteSize;
            // c is 24 here, so the extra byte is byte 24 and car i spans offsets 25 + 37i up to 62
            // + 37i, exclusive; for example, car 1 covers bytes 62 to 98.
            extraByte = Byte.toUnsignedInt(bytes[c++]);
            for (int i = 0; i < FeedParams.f(); i++) {
                FinalClassificationEntry2020 car = new FinalClassificationEntry2020(Arrays.copyOfRange(bytes, c, c + 37));
                c += 37;
                cars[i] = car;
            }
            instanceId = instanceCounter++;
        }
    }

    /**
     * There is no length check here. About 10 + 1 + 27 × FeedParams.f() tokens are needed. A short
     * array fails at the count token with an index exception, or hands null-padded slices to the
     * car parser.
     */
    public CarDataPacket(String[] strings) {
        int c = 0;
        this.header = new PacketHeader2020(Arrays.copyOfRange(strings, 0, PacketHeader2020.limit));
        c += PacketHeader2020.limit;
        extraByte = Integer.parseInt(strings[c++]);
        for (int i = 0; i < FeedParams.f(); i++) {
            FinalClassificationEntry2020 car = new FinalClassificationEntry2020(Arrays.copyOfRange(strings, c, c + 27));
            c += 27;
            cars[i] = car;
        }
        instanceId = instanceCounter++;
    }

    /**
     * Convert into byte[]
     */
    public byte[] toBytes() {
        byte[] bytes, tmp;
        int c = 0;
        bytes = new byte[byteLength];
        tmp = header.toBytes();
        System.arraycopy(tmp, 0, bytes, 0, tmp.length);
        c += tmp.length;

        // The cast keeps only the low 8 bits, so an extraByte of 300 is written as 44.
        bytes[c++] = (byte) extraByte;
        for (int i = 0; i < FeedParams.f(); i++) {
            FinalClassificationEntry2020 car = cars[i];
            tmp = new byte[37];

            tmp[0] = (byte) car.sessionId;
            tmp[1] = (byte) car.trackId;
            tmp[2] = (byte) car.weatherId;
            tmp[3] = (byte) car.safetyCar;
            tmp[4] = (byte) car.totalLaps;
            tmp[5] = (byte) car.trackTemperature;

            // The six single-byte fields take offsets 0 to 5, and the float and double follow from
            // 6; c2 advances by whatever length the codec returns, so the later fields sit
            // directly behind them.
            int c2 = 6;
            byte[] tmpFloat = ByteCodec.floatToBytes(car.airTemperature);
            System.arraycopy(tmpFloat, 0, tmp, c2, tmpFloat.length);
            c2 += tmpFloat.length;

            byte[] tmpDouble = ByteCodec.doubleToBytes(car.timestamp);
            System.arraycopy(tmpDouble, 0, tmp, c2, tmpDouble.length);
            c2 += tmpDouble.length;

            // With a 4-byte float and an 8-byte double, these three bytes sit at 18 to 20 and the
            // 16 time bytes at 21 to 36, filling the 37-byte record exactly; each time value is
            // cut to its low 8 bits by the cast.
            tmp[c2++] = (byte) car.lapNumber;
            tmp[c2++] = (byte) car.sector;
            tmp[c2++] = (byte) car.position;
            for (int q = 0; q < 8; q++) {
                tmp[c2++] = (byte) car.splitTimes[q];
            }
            for (int q = 0; q < 8; q++) {
                tmp[c2++] = (byte) car.lapTimes[q];
            }
            System.arraycopy(tmp, 0, bytes, c, tmp.length);
            c += tmp.length;
        }
        return bytes;
    }

    @Override
    public String toString() {
        return "EMPTY";

    }

    public void reset() {
        this.header = new PacketHeader2020();
        header.setDefaults();
        header.setPacketType(PacketType4.FinalClassification);
        this.extraByte = 20;
        for (int i = 0; i < FeedParams.f(); i++) {
            FinalClassificationEntry2020 car = new FinalClassificationEntry2020();

            // c numbers the fields in record order, and the bare increments skip slots. Every car
            // therefore gets sessionId 0 through totalLaps 4, lapNumber 8, sector 9, position 10,
            // split times 21 to 28 and lap times 39 to 46.
            int c = 0;
            car.sessionId = c++;
            car.trackId = c++;
            car.weatherId = c++;
            car.safetyCar = c++;
            car.totalLaps = c++;
            car.trackTemperature = 3;
            car.airTemperature = 3434.321f;
            ++c;
            car.timestamp = 293.34284377575;
            ++c;
            ++c;
            car.lapNumber = c++;
            car.sector = c++;
            car.position = c++;
            for (int q = 0; q < 8; q++) {
                car.splitTimes[q] = 10 + c++;
            }
            for (int q = 0; q < 8; q++) {
                car.lapTimes[q] = 20 + c++;
            }
            cars[i] = car;
        }
    }

    /**
     * Indexes outside 0 to FeedParams.f() - 1, such as -1 or FeedParams.f() itself, give null
     * instead of throwing.
     */
    public FinalClassificationEntry2020 getCar(int i) {
        if (i >= 0 && i < FeedParams.f()) {
            return cars[i];
        } else {
            return null;
        }
    }

    public static final long getInstanceCounter() {
        return instanceCounter;
    }

}
