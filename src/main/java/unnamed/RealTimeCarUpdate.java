/*
 * Holds one per-car telemetry record and converts it between a fixed-layout byte payload, a string
 * array and typed getters. Both parsing constructors first check the type id against two accepted
 * ids. On a mismatch they throw when RaceTelemetryHub is in debug mode, and otherwise they return
 * early with serial at -1 and the remaining fields at their defaults. toBytes and toStringArray
 * write the fields in the order the matching constructors read them. A static counter shared by
 * all instances numbers each instance that is default-built or passes the type check.
 */
package unnamed;

import java.util.Arrays;

public final class RealTimeCarUpdate {
    private int lap;
    private int carIndex;
    private int elapsed;
    private int gear;
    private int lapIndex;
    private float gForceX, gForceY, gForceZ;
    private int trackPosY;
    private int bestLapTime;
    private float splinePosition;
    private int speedKmh;
    private int trackPosX = -1;
    private int type;
    /**
     * Taken from nextSerial once construction gets past validation; -1 marks a payload rejected
     * outside debug mode.
     */
    private final long serial;
    private double spareValue = 0;
    private int pitStatus;
    private int lapDelta;
    private LapInfo2 bestTimes;
    private LapInfo2 lastTimes;
    private LapInfo2 currentTimes;
    /**
     * Shared by all instances and advanced by each numbered construction, so it always holds the
     * serial the next numbered instance will get.
     */
    private static long nextSerial = 0;
    /**
     * Sets both track positions to -1 and gives each of the three lap blocks an empty LapInfo2, so
     * the lap-time getters have objects to read; type is the inbound update id.
     */
    public RealTimeCarUpdate() {
        serial = nextSerial++;
        this.trackPosX = -1;
        this.trackPosY = -1;
        this.type = InboundMessageType.REALTIME_CAR_UPDATE.getTypeId();
        bestTimes = new LapInfo2();
        lastTimes = new LapInfo2();
        currentTimes = new LapInfo2();
    }

    public RealTimeCarUpdate(byte[] payload) {
        // 38 bytes is the fixed header read below (bytes 0 to 37); outside debug mode a shorter
        // payload yields an unnumbered object whose lap blocks stay null.
        if (payload.length < 38) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Truncated payload at " + this.getClass());
            }
            serial = -1;
            return;
        }
        // The first byte carries the message type; the inbound and the broadcast ids are both
        // accepted, and the stored value is written back unchanged by toBytes.
        type = payload[0];
        if (type != InboundMessageType.REALTIME_CAR_UPDATE.getTypeId() && type != PacketType.BROADCAST_REALTIME_CAR_UPDATE.getPacketId()) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong type at " + this.getClass());
            }
            serial = -1;
            return;
        }
        // Numbered only after the type check, so rejected payloads do not consume a serial.
        this.serial = nextSerial++;
        this.carIndex = ByteCodec.packUnsignedShort(payload[1], payload[2]);
        elapsed = ByteCodec.packUnsignedShort(payload[3], payload[4]);
        // gear and lapIndex come from single signed bytes, so each lies between -128 and 127.
        gear = payload[5];
        lapIndex = payload[6];
        gForceX = ByteCodec.packFloat(payload[7], payload[8], payload[9], payload[10]);
        gForceY = ByteCodec.packFloat(payload[11], payload[12], payload[13], payload[14]);
        gForceZ = ByteCodec.packFloat(payload[15], payload[16], payload[17], payload[18]);
        // as it turns out, these are not velocities but actually G force
        pitStatus = payload[19];
        speedKmh = ByteCodec.packUnsignedShort(payload[20], payload[21]);
        trackPosX = ByteCodec.packUnsignedShort(payload[22], payload[23]);
        trackPosY = ByteCodec.packUnsignedShort(payload[24], payload[25]);
        bestLapTime = ByteCodec.packUnsignedShort(payload[26], payload[27]);

        splinePosition = ByteCodec.packFloat(payload[28], payload[29], payload[30], payload[31]);

        lap = ByteCodec.packUnsignedShort(payload[32], payload[33]);
        // The cast to int keeps only the low 32 bits, so an unsigned reading of 4294967295 becomes
        // -1.
        lapDelta = (int)(ByteCodec.packUnsigned32(payload[34], payload[35], payload[36], payload[37]));
        // three lap blocks of 25 bytes each: best, last, current
        byte[] copy = Arrays.copyOfRange(payload, 38, 38 + 25);
        bestTimes = new LapInfo2(copy);
        copy = Arrays.copyOfRange(payload, 38 + 25, 38 + 50);
        lastTimes = new LapInfo2(copy);
        copy = Arrays.copyOfRange(payload, 38 + 50, 38 + 75);
        currentTimes = new LapInfo2(copy);
    }

    /**
     * Reads the text form in the order toStringArray writes it; there is no length check, so a
     * short array throws ArrayIndexOutOfBoundsException and a non-numeric field
     * NumberFormatException, whether or not debug mode is on.
     */
    public RealTimeCarUpdate(String[] payload) {
        type = Integer.parseInt(payload[0]);
        if (type != InboundMessageType.REALTIME_CAR_UPDATE.getTypeId() && type != PacketType.BROADCAST_REALTIME_CAR_UPDATE.getPacketId()) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong type " + type + "  at " + this.getClass() + ", expected " + PacketType.BROADCAST_REALTIME_CAR_UPDATE.getPacketId() + " or " + InboundMessageType.REALTIME_CAR_UPDATE.getTypeId());
            } else {
                serial = -1;
                return;
            }
        }
        this.serial = nextSerial++;
        this.carIndex = Integer.parseInt(payload[1]);
        elapsed = Integer.parseInt(payload[2]);
        gear = Integer.parseInt(payload[3]);
        lapIndex = Integer.parseInt(payload[4]);
        gForceX = Float.parseFloat(payload[5]);
        gForceY = Float.parseFloat(payload[6]);
        gForceZ = Float.parseFloat(payload[7]);
        pitStatus = Integer.parseInt(payload[8]);
        speedKmh = Integer.parseInt(payload[9]);
        trackPosX = Integer.parseInt(payload[10]);
        trackPosY = Integer.parseInt(payload[11]);
        bestLapTime = Integer.parseInt(payload[12]);

        splinePosition = Float.parseFloat(payload[13]);
        lap = Integer.parseInt(payload[14]);
        lapDelta = (int)(Long.parseLong(payload[15]));
        // Indexes 16 to 26 hold the best lap and 27 to 37 the last lap, 11 strings each.
        String[] copy = Arrays.copyOfRange(payload, 16, 27);
        bestTimes = new LapInfo2(copy);
        copy = Arrays.copyOfRange(payload, 27, 38);
        lastTimes = new LapInfo2(copy);
        // The current block's start depends on the last lap's split count, 27 + (11 - (3 -
        // splits)): 3 splits give 38, right after the last block, and 2 splits give 37.
        int offset = 27 + (11-(3- lastTimes.getSplitCount()));
        copy = Arrays.copyOfRange(payload, offset, offset + 11);
        currentTimes = new LapInfo2(copy);
    }

    public byte[] toBytes() {
        // Fixed 114-byte buffer. Bytes 0–37 take the header at the offsets the byte constructor
        // reads, the lap blocks follow in best, last, current order, and any unused tail stays
        // zero.
        int entries = 114;
        byte[] payload = new byte[entries];
        int offset = 0;
        // The (byte) casts keep only the low 8 bits, so a gear of 300 would be written as 44; the
        // same holds for lapIndex and pitStatus.
        payload[offset++] = (byte) this.type;
        byte[] copy = ByteCodec.shortToBytes(this.carIndex);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.shortToBytes(this.elapsed);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        payload[offset++] = (byte)this.gear;
        payload[offset++] = (byte)this.lapIndex;
        copy = ByteCodec.floatToBytes(this.gForceX);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.floatToBytes(this.gForceY);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.floatToBytes(this.gForceZ);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;

        payload[offset++] = (byte)this.pitStatus;
        copy = ByteCodec.shortToBytes(this.speedKmh);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;

        copy = ByteCodec.shortToBytes(this.trackPosX);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.shortToBytes(this.trackPosY);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.shortToBytes(this.bestLapTime);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.floatToBytes(this.splinePosition);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.shortToBytes(this.lap);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.intToBytes(this.lapDelta);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;

        copy = bestTimes.toBytes();
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = lastTimes.toBytes();
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = currentTimes.toBytes();
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;

        return payload;
    }
    public String[] toStringArray() {
        // Sized as 16 header strings plus 33 for the lap blocks, less one for each split the
        // current lap lacks: 49 with 3 splits, 48 with 2.
        String[] payload = new String[49-(3- currentTimes.getSplitCount())];
        int offset = 0;
        payload[offset++] = Integer.toString(this.type);
        payload[offset++] = Integer.toString(this.carIndex);
        payload[offset++] = Integer.toString(this.elapsed);
        payload[offset++] = Integer.toString(this.gear);
        payload[offset++] = Integer.toString(this.lapIndex);
        payload[offset++] = Float.toString(this.gForceX);
        payload[offset++] = Float.toString(this.gForceY);
        payload[offset++] = Float.toString(this.gForceZ);
        payload[offset++] = Integer.toString(this.pitStatus);
        payload[offset++] = Integer.toString(this.speedKmh);
        payload[offset++] = Integer.toString(this.trackPosX);
        payload[offset++] = Integer.toString(this.trackPosY);
        payload[offset++] = Integer.toString(this.bestLapTime);
        payload[offset++] = Float.toString(this.splinePosition);
        payload[offset++] = Integer.toString(this.lap);
        payload[offset++] = Integer.toString(this.lapDelta);
        // Each lap's toStringArray is called once for the copy and once for its length, and the
        // offset advances by that length so the next block follows directly.
        System.arraycopy(bestTimes.toStringArray(), 0, payload, offset, bestTimes.toStringArray().length);
        offset+=bestTimes.toStringArray().length;
        System.arraycopy(lastTimes.toStringArray(), 0, payload, offset, lastTimes.toStringArray().length);
        offset+=lastTimes.toStringArray().length;
        System.arraycopy(currentTimes.toStringArray(), 0, payload, offset, currentTimes.toStringArray().length);
        offset+=currentTimes.toStringArray().length;

        return payload;
    }

    public int getCarIndex() {
        return carIndex;
    }

    public int getLapIndex() {
        // Returns the raw byte minus one, so a raw 1 gives 0; toString prints the same adjusted
        // value after "G:".
        return this.lapIndex -1;
    }

    @Override
    public String toString() {
        return "RealTimeCarUpdate# " + carIndex + " - " + CarLocation.fromValue(pitStatus) + "(" +gForceX+","+gForceY+","+gForceZ+") G:"+(lapIndex-1)+ " km/h:"+speedKmh+" Pos:"+trackPosX+","+trackPosY+" lap:"+lap+" delta: "+lapDelta+" spline:"+splinePosition+"!\n BEST:" + bestTimes + " | LAST: " + lastTimes + " | CUR: " + currentTimes;
    }

    public CarLocation getPitStatus() {
        return CarLocation.fromValue(pitStatus);
    }

    /**
     * Derives the lap phase from the location code: pit entry is an in-lap, pit exit an out-lap,
     * track is racing, pit lane is general pit, and any other location is UNKNOWN.
     */
    public PitStatus getLapPhase() {
        switch (CarLocation.fromValue(pitStatus)) {
            case PIT_ENTRY:
                return PitStatus.INLAP;
            case PIT_EXIT:
                return PitStatus.OUTLAP;
            case TRACK:
                return PitStatus.RACING;
            case PIT_LANE:
                return PitStatus.PIT_GENERAL;
            default:
                return PitStatus.UNKNOWN;
        }
    }

    public int getElapsed() {
        return elapsed;
    }

    public int getGear() {
        return gear;
    }

    public float getSplinePosition() {
        return splinePosition;
    }

    public LapInfo2 getCurrentTimes() {
        return currentTimes;
    }

    public int getTrackPosX() {
        return trackPosX;
    }

    public int getTrackPosY() {
        return trackPosY;
    }

    /**
     * Adds one to the raw counter, so a raw 0 gives lap 1; getLap and getCompletedLaps return the
     * counter unadjusted.
     */
    public int getLapNumber() {
        // the raw lap counter is 0-indexed
        return lap + 1;
    }

    public int getLap() {
        return lap;
    }

    /**
     * Each of the three time getters reads one LapInfo2 block (current, last or best) and returns
     * the seconds value that block computes.
     */
    public double getCurrentTime() {
        return currentTimes.getLapTimeSeconds();
    }

    public double getLastTime() {
        return lastTimes.getLapTimeSeconds();
    }

    public double getBestTime() {
        return bestTimes.getLapTimeSeconds();
    }

    public float getSpeedKmh() {
        return speedKmh;
    }
    public float getSpeedMs() {
        // Divides by 3.6, so 180 km/h gives 50 m/s; because speedKmh is stored as an int, any
        // fraction of a km/h is already gone.
        return speedKmh / 3.6f;
    }

    public float getGForceX() {
        return gForceX;
    }

    public float getGForceY() {
        return gForceY;
    }

    /**
     * The counter starts at 0, so the returned value also equals how many instances have been
     * numbered so far.
     */
    public static long getNextSerial() {
        return nextSerial;
    }

    // ACC's own record order: car index, driver index, driver count, gear, world x and y, yaw,
    // location, km/h, position, cup position, track position, spline, laps, delta.
    public int getDriverIndex() { return elapsed; }
    /**
     * These accessors are aliases over the same fields: getLocation reads the pit-status code,
     * getWorldX and getWorldZ return gForceX and gForceY, getPosition returns trackPosX, and the
     * lap-time and lap getters delegate to the methods above.
     */
    public CarLocation getLocation() { return getPitStatus(); }
    public float getWorldX() { return gForceX; }
    public float getWorldZ() { return gForceY; }
    public LapInfo2 getCurrentLap() { return currentTimes; }
    public double getCurrentLapTime() { return getCurrentTime(); }
    public double getLastLapTime() { return getLastTime(); }
    public double getBestLapTime() { return getBestTime(); }
    public int getPosition() { return trackPosX; }
    public int getCompletedLaps() { return lap; }
}
