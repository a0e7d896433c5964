/*
 * Holds one lap-data packet: a header plus one LapData per car slot, with the slot count taken
 * from FeedParams.getMaxCars(). It can be built empty, decoded from an 841-byte array (21 header
 * bytes, then 41 per car) or from 347 strings (7 for the header, then 17 per car). It writes back
 * out as bytes, as 347 floats or as one car's fixed-width text. The no-argument constructor leaves
 * the header unset, so reset() must run before toBytes or toFloats.
 */
package unnamed;

import java.util.Arrays;

public final class LapDataPacket2018 {
    /**
     * Shared by all instances and incremented without synchronization. Only packets built from
     * input of the right length take a number; rejected input gets instanceId -1.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    public static final int STRING_COUNT;
    private PacketHeader header;
    private final LapData[] cars = new LapData[FeedParams.getMaxCars()];

    private float[] cachedFloats;

    static {
        FeedParams.getMaxCars();
        // Equals 7 header values plus 17 for each of 20 cars, the same car count that gives 21 +
        // 41 × 20 = 841 bytes.
        STRING_COUNT = 347;
    }

    public LapDataPacket2018 () {
        for (int x = 0; x < FeedParams.getMaxCars(); x++) {
            cars[x] = new LapData();
        }
        instanceId = instanceCounter++;
    }

    public LapDataPacket2018 (byte[] bytes) {
        // Outside debug mode a wrong length is not reported: the header stays unset and every car
        // slot stays null. In debug mode the message names the packet type read from byte 3 when
        // the array has more than three bytes.
        if (bytes.length != 841) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 841 + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2018.forPacketId(bytes[3]) : "unknown"));
            } else {
                instanceId = -1;
            }
        } else {
            this.header = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));
            for (int x = 0; x < FeedParams.getMaxCars(); x++) {
                // Car x occupies bytes 21 + 41x up to, but not including, 21 + 41(x + 1); car 2,
                // for example, spans bytes 103 to 143.
                LapData carData = new LapData(Arrays.copyOfRange(bytes, 21 + 41 * x, 21 + 41 * (x + 1)));
                cars[x] = carData;
            }
            instanceId = instanceCounter++;
        }
    }

    public LapDataPacket2018 (String[] strings) {
        if (strings.length != STRING_COUNT) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + getClass() + " should be " + STRING_COUNT + " long, was " + strings.length);
            } else {
                instanceId = -1;
            }
        } else {
            this.header = new PacketHeader(Arrays.copyOfRange(strings,0,7));
            for (int x = 0; x < FeedParams.getMaxCars(); x++) {
                LapData carData = new LapData(Arrays.copyOfRange(strings, 7 + 17 * x, 7 + 17 * (x + 1)));
                cars[x] = carData;
            }
            instanceId = instanceCounter++;
        }
    }

    /**
     * Any index outside the array, negative ones included, returns null instead of throwing.
     */
    public final LapData getCar(int carIndex) {
        try {
            return cars[carIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public final LapData getEntry(int carIndex) { return getCar(carIndex); }

    /**
     * Replaces the header and every car with fresh defaults and marks the header as a lap-data
     * packet; instanceId is left unchanged.
     */
    public final void reset() {
        this.header = new PacketHeader();
        this.header.reset();
        this.header.setPacketId(PacketType2018.LapData.packetId);
        for (int x = 0; x < FeedParams.getMaxCars(); x++) {
            LapData carData = new LapData();
            carData.resetToDefaults();
            cars[x] = carData;
        }
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[841];
        System.arraycopy(header.toBytes(), 0, bytes, 0, header.toBytes().length);
        for (int x = 0; x < FeedParams.getMaxCars(); x++) {
            byte[] carBytes = getCar(x).toBytes();
            System.arraycopy(carBytes, 0, bytes, 21 + 41 * x, carBytes.length);
        }
        return bytes;
    }



    public final float[] toFloats() {
        float[] result = new float[STRING_COUNT];
        // Car x's floats land at 7 + 17x, so car 3 starts at 58; cachedFloats still holds the last
        // car's values after the loop.
        System.arraycopy(header.toFloats(), 0, result, 0, 7);
        for (int x = 0; x < FeedParams.getMaxCars(); x++) {
            cachedFloats = getCar(x).toFloats();
            System.arraycopy(cachedFloats, 0, result, 7+17*x, cachedFloats.length);
        }
        return result;
    }

    /**
     * Appends 17 fields with no separators between them. Times and deltas pass 1 as the second
     * argument, while distances, counts and codes pass 0. An out-of-range car makes getCar return
     * null, so the first access throws NullPointerException.
     */
    public final String formatCar(int car) {
        String output = "";
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getLastLapTime(), 1, 6);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getCurrentLapTime(), 1, 6);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getSector1Time(), 1, 6);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getSector2Time(), 1, 5);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getDeltaToLeader(), 1, 5);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getLapDistance(), 0, 5);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getTotalDistance(), 0, 7);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getSafetyCarDelta(), 1, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getCarPosition(), 0, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getLapNumber(), 0, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getPitStatusCode(), 0, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getSector(), 0, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getNumPenalties(), 0, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getNumWarnings(), 0, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getUnservedDriveThrough(), 0, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getDriverStatusCode(), 0, 4);
        output = output + TextFormat.formatDoubleHalfUp((double)getCar(car).getResultStatusCode(), 0, 4);
        return output;
    }
}
