/*
 * Holds one session-level update record and converts it between a byte payload with
 * length-prefixed UTF-8 strings, a string array and typed getters. The byte layout varies: it has
 * three strings of any length and an optional pair of wind floats gated by a flag byte. The byte
 * constructor therefore advances a running offset and rechecks the remaining length before each
 * variable part. Failures throw in RaceTelemetryHub debug mode, and otherwise they leave serial at
 * -1 without numbering the object. Both constructors, toBytes and toStringArray share one field
 * order, and describe formats the record as a line of text.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class RealTimeUpdate {
    private int carIndex;
    private int sessionIndex;
    private int weatherType = -1;
    private String trackConfig;
    private float airDensity;
    private int surfaceType;
    private String trackName;
    private float sessionTime;
    private int ambientTemp;
    private int trackTemp;
    private int cloudLevel;
    private int wetnessLevel;
    private float windSpeed;
    private float windGust;
    private float windDirection;
    private int focus;
    private int type;
    /**
     * Assigned as the byte constructor's last step, after every field has been read, so only
     * complete parses take a number.
     */
    private final long serial;
    private LapInfo2 bestLap;
    private int rainLevel;
    /**
     * Raw flag from the payload; a value above zero means the wind gust and direction floats are
     * present in both the byte and the text forms.
     */
    private int extendedFlag = 0;
    private String sessionName;
    private static long nextSerial = 0;

    /**
     * Sets only type and serial; the strings and bestLap stay null, which toStringArray answers
     * with a blank array.
     */
    public RealTimeUpdate() {
        type = InboundMessageType.REALTIME_UPDATE.getTypeId();
        this.serial = nextSerial++;
    }

    public RealTimeUpdate(byte[] payload) {
        // 21 bytes covers the fixed header at bytes 0–18 plus the two-byte length of the first
        // string at 19–20.
        if (payload.length < 21) {
            reportTruncated();
            this.serial = -1;
            return;
        }
        type = payload[0];
        if (type != InboundMessageType.REALTIME_UPDATE.getTypeId() && type != PacketType.BROADCAST_REALTIME_UPDATE.getPacketId()) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong type at " + this.getClass());
            }
            this.serial = -1;
            return;
        }
        this.carIndex = ByteCodec.packUnsignedShort(payload[1], payload[2]);
        sessionIndex = ByteCodec.packUnsignedShort(payload[3], payload[4]);
        // weatherType and surfaceType are single signed bytes; the getters below map them through
        // RaceSessionType and SessionPhase.
        this.weatherType = (int) payload[5];
        surfaceType = (int)payload[6];
        airDensity = ByteCodec.packFloat(payload[7], payload[8], payload[9], payload[10]);
        windSpeed = ByteCodec.packFloat(payload[11], payload[12], payload[13], payload[14]);
        focus = ByteCodec.packInt32(Arrays.copyOfRange(payload, 15, 19));

        // next are strings
        // first track, len is 2 bytes, then str follows
        int stringLen = ByteCodec.packUnsignedShort(payload[19], payload[20]);
        // Requires the track name and the next two-byte length to fit: a length of 5 puts the name
        // at bytes 21–25 and the next length at 26–27, so at least 28 bytes are needed.
        if (payload.length < 21 + stringLen + 2) {
            reportTruncated();
            this.serial = -1;
            return;
        }
        // Decoded as UTF-8, so the length prefix counts bytes, not characters.
        this.trackName = new String(Arrays.copyOfRange(payload, 21, 21+stringLen), StandardCharsets.UTF_8);
        int offset = 21+stringLen;
        stringLen = ByteCodec.packUnsignedShort(payload[offset], payload[offset+1]);
        offset+=2;
        // Requires the layout string plus the two-byte length of the session name that follows it.
        if (payload.length < offset + stringLen + 2) {
            reportTruncated();
            this.serial = -1;
            return;
        }
        // layout
        this.trackConfig = new String(Arrays.copyOfRange(payload, offset, offset+stringLen), StandardCharsets.UTF_8);
        offset += stringLen;

        stringLen = ByteCodec.packUnsignedShort(payload[offset], payload[offset+1]);
        offset += 2;
        // The +1 reserves the flag byte that follows the session name.
        if (payload.length < offset + stringLen + 1) {
            reportTruncated();
            this.serial = -1;
            return;
        }
        // session name
        this.sessionName = new String(Arrays.copyOfRange(payload, offset, offset+stringLen), StandardCharsets.UTF_8);
        offset += stringLen;

        // if this flag is set, two floats follow (wind gust & direction)
        this.extendedFlag = payload[offset++];
        // Requires the optional 8 wind bytes, the 4-byte session time and the five one-byte
        // levels. The 25-byte best-lap block is not in this check, and Arrays.copyOfRange
        // zero-fills any of its bytes that lie past the payload end.
        if (payload.length < offset + (this.extendedFlag > 0 ? 8 : 0) + 4 + 5) {
            reportTruncated();
            this.serial = -1;
            return;
        }
        if (this.extendedFlag > 0) {
            this.windGust = ByteCodec.bytesToFloat(Arrays.copyOfRange(payload, offset, offset + 4));
            offset += 4;
            this.windDirection = ByteCodec.bytesToFloat(Arrays.copyOfRange(payload, offset, offset + 4));
            offset += 4;
        }
        // Read as seconds by describe, which splits it into hours, minutes and seconds.
        sessionTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(payload, offset, offset+4));
        offset += 4;
        this.ambientTemp = payload[offset++];
        this.trackTemp = payload[offset++];
        this.cloudLevel = payload[offset++];
        this.rainLevel = payload[offset++];
        this.wetnessLevel = payload[offset++];
        byte[] copy = Arrays.copyOfRange(payload, offset, offset + 25);
        bestLap = new LapInfo2(copy);
        this.serial = nextSerial++;
    }
    /**
     * Mirrors the byte layout one element per field, with the strings taken verbatim. There is no
     * length check, so a short array throws ArrayIndexOutOfBoundsException and a non-numeric field
     * throws NumberFormatException.
     */
    public RealTimeUpdate(String[] payload) {
        int offset = 0;
        type = Integer.parseInt(payload[offset++]);
        if (type != InboundMessageType.REALTIME_UPDATE.getTypeId() && type != PacketType.BROADCAST_REALTIME_UPDATE.getPacketId()) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong type at " + this.getClass());
            }
            this.serial = -1;
            return;
        }
        this.carIndex = Integer.parseInt(payload[offset++]);
        sessionIndex = Integer.parseInt(payload[offset++]);
        this.weatherType = Integer.parseInt(payload[offset++]);
        surfaceType = Integer.parseInt(payload[offset++]);
        airDensity = Float.parseFloat(payload[offset++]);
        windSpeed = Float.parseFloat(payload[offset++]);
        focus = Integer.parseInt(payload[offset++]);

        this.trackName = payload[offset++];
        this.trackConfig = payload[offset++];
        this.sessionName = payload[offset++];

        // The flag decides whether indexes 12 and 13 hold gust and direction, which shifts every
        // later field by two.
        this.extendedFlag = Integer.parseInt(payload[offset++]);
        if (this.hasExtendedData()) {
            this.windGust = Float.parseFloat(payload[offset++]);
            this.windDirection = Float.parseFloat(payload[offset++]);
        }
        sessionTime = Float.parseFloat(payload[offset++]);
        this.ambientTemp = Integer.parseInt(payload[offset++]);
        this.trackTemp = Integer.parseInt(payload[offset++]);
        this.cloudLevel = Integer.parseInt(payload[offset++]);
        this.rainLevel = Integer.parseInt(payload[offset++]);
        this.wetnessLevel = Integer.parseInt(payload[offset++]);
        // The best lap takes the next 11 strings; anything after them is ignored.
        String[] copy = Arrays.copyOfRange(payload, offset, offset + 11);
        bestLap = new LapInfo2(copy);
        this.serial = nextSerial++;
    }

    public byte[] toBytes() {
        // Fixed 1000-byte buffer: the whole record, strings included, must fit or System.arraycopy
        // throws. Bytes after the last field stay zero, so the array length is not the record
        // length.
        byte[] payload = new byte[1000];
        int offset = 0;
        payload[offset++] = (byte) this.type;
        byte[] copy = ByteCodec.shortToBytes(this.carIndex);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.shortToBytes(this.sessionIndex);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        payload[offset++] = (byte) this.weatherType;
        payload[offset++] = (byte) this.surfaceType;
        copy = ByteCodec.floatToBytes(this.airDensity);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.floatToBytes(this.windSpeed);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.intToBytes(this.focus);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;

        // Each string is written as its UTF-8 byte length through shortToBytes and then the bytes
        // themselves, matching the prefixes the byte constructor reads.
        copy = ByteCodec.shortToBytes(this.trackName.getBytes(StandardCharsets.UTF_8).length);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = this.trackName.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.shortToBytes(this.trackConfig.getBytes(StandardCharsets.UTF_8).length);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = this.trackConfig.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = ByteCodec.shortToBytes(this.sessionName.getBytes(StandardCharsets.UTF_8).length);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        copy = this.sessionName.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;

        // The flag goes back as stored, and the wind pair is written only when the flag is
        // positive, which keeps later offsets aligned with the parser.
        payload[offset++] = (byte) this.extendedFlag;
        if (this.hasExtendedData()) {
            copy = ByteCodec.floatToBytes(this.windGust);
            System.arraycopy(copy, 0, payload, offset, copy.length);
            offset+=copy.length;
            copy = ByteCodec.floatToBytes(this.windDirection);
            System.arraycopy(copy, 0, payload, offset, copy.length);
            offset+=copy.length;
        }
        copy = ByteCodec.floatToBytes(this.sessionTime);
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset+=copy.length;
        payload[offset++] = (byte) this.ambientTemp;
        payload[offset++] = (byte) this.trackTemp;
        payload[offset++] = (byte) this.cloudLevel;
        payload[offset++] = (byte) this.rainLevel;
        payload[offset++] = (byte) this.wetnessLevel;

        copy = this.bestLap.toBytes();
        System.arraycopy(copy, 0, payload, offset, copy.length);
        offset += copy.length;
        return payload;
    }
    public String[] toStringArray() {
        int offset = 0;
        String[] payload = null;
        try {
            // There are 18 fixed slots, 12 before the optional wind pair and 6 after it, or 20
            // with the pair, plus the best lap's strings. A null bestLap raises the
            // NullPointerException caught below.
            payload = new String[18 + this.bestLap.toStringArray().length]; // size varies on the extended data present
            if (hasExtendedData()) {
                payload = new String[20 + this.bestLap.toStringArray().length];
            }
        } catch (NullPointerException exception) {

            if (RaceTelemetryHub.isDebugMode()) {
                exception.printStackTrace(System.out);
            }
            // 29 is the 18 fixed slots plus an 11-string lap block; every element is null.
            return new String[29]; // let folks smoothly deal with a default array
        }
        payload[offset++] = Integer.toString(this.type);
        payload[offset++] = Integer.toString(this.carIndex);
        payload[offset++] = Integer.toString(this.sessionIndex);
        payload[offset++] = Integer.toString(this.weatherType);
        payload[offset++] = Integer.toString(this.surfaceType);
        payload[offset++] = Float.toString(this.airDensity);
        payload[offset++] = Float.toString(this.windSpeed);
        payload[offset++] = Integer.toString(this.focus);
        payload[offset++] = this.trackName;
        payload[offset++] = this.trackConfig;
        payload[offset++] = this.sessionName;
        payload[offset++] = Integer.toString(this.extendedFlag);
        if (this.hasExtendedData()) {
            payload[offset++] = Float.toString(this.windGust);
            payload[offset++] = Float.toString(this.windDirection);
        }
        payload[offset++] = Float.toString(this.sessionTime);
        payload[offset++] = Integer.toString(this.ambientTemp);
        payload[offset++] = Integer.toString(this.trackTemp);
        payload[offset++] = Integer.toString(this.cloudLevel);
        payload[offset++] = Integer.toString(this.rainLevel);
        payload[offset++] = Integer.toString(this.wetnessLevel);
        System.arraycopy(bestLap.toStringArray(), 0, payload, offset, bestLap.toStringArray().length);
        offset += bestLap.toStringArray().length;
        return payload;
    }
    public  String describe() {
        // The casts bind before the division, so 3725.5 seconds gives hours 1, minutes 2 and
        // seconds 5.5, printed as 01:02:05. Each part under 10 gets a leading zero, and seconds
        // are truncated.
        int hours = (int) sessionTime / 3600;
        int minutes = (int) sessionTime % 3600 / 60;
        float seconds = sessionTime % 60;
        String timeStr = (hours < 10? "0"+hours: hours)+":"+ (minutes < 10 ? "0"+minutes:minutes)+":"+(seconds < 10f? "0"+(int)seconds:(int)seconds);
        // weatherType is printed through RaceSessionType and surfaceType through SessionPhase,
        // each followed by its raw code in parentheses.
        return timeStr + ' ' + carIndex + ' ' + sessionIndex + ' '
                + RaceSessionType.fromValue(weatherType)+"("+weatherType+")"
                + ' ' + SessionPhase.fromCode(surfaceType)+"("+ surfaceType+")"
                + ' ' + airDensity + ' ' + windSpeed + ' '
                + "best: "+bestLap+
                "| Ambient:" + ambientTemp + " TrackTemp:"+trackTemp+" Clouds:"+cloudLevel+" Rain:"+rainLevel+" Wetness:"+wetnessLevel+
                " Focus:"+focus;
    }

    /**
     * Throws only in debug mode; otherwise it returns, and the caller then sets serial to -1 and
     * stops parsing.
     */
    private void reportTruncated() {
        if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Truncated payload at " + this.getClass());
        }
    }

    private boolean hasExtendedData() {
        if (this.extendedFlag > 0) {
            return true;
        }
        return false;
    }

    /**
     *
     * @return cloud level, raw value divided by ten
     */
    public float getCloudLevel() {
        // A raw value of 7 gives 0.7.
        return cloudLevel / 10f;
    }

    /**
     *
     * @return rain level, raw value divided by ten
     */
    public float getRainLevel() {
        return rainLevel / 10f;
    }
    /**
     *
     * @return wetness level, raw value divided by ten
     */
    public float getWetnessLevel() {
        return wetnessLevel / 10f;
    }

    /**
     *
     * @return session phase
     */
    public SessionPhase getSurfaceType() {
        // getPhase returns this same value, so both names read the one raw byte.
        return SessionPhase.fromCode(surfaceType);
    }

    /**
     *
     * @return integer code of session weather
     */
    public int getWeatherCode() {
        return weatherType;
    }

    /**
     *
     * @return session weather
     */
    public RaceSessionType getWeatherType() {
        return RaceSessionType.fromValue(weatherType);
    }

    /**
     * Equals the number of instances numbered so far, counting default constructions and complete
     * parses but not rejected ones.
     */
    public static final long getNextSerial() {
        return nextSerial;
    }

    // ACC's own record order: event index, session index, session type, phase, session time,
    // session end time, focused car, camera set, camera, hud page, replay, time of day, ambient
    // and track temperature, clouds, rain, wetness, best lap.
    public RaceSessionType getSessionType() { return getWeatherType(); }
    /**
     * getSessionType and getPhase alias the weather and surface getters, so each pair of names is
     * backed by the same raw byte.
     */
    public SessionPhase getPhase() { return getSurfaceType(); }
    public int getSessionIndex() { return sessionIndex; }
    public int getAmbientTemp() { return ambientTemp; }
    public int getTrackTemp() { return trackTemp; }
    // Names the ACC store reads: the record as text, led by the time of day; the updates counted so far.
    public String getTimeOfDayText() { return describe(); }
    /**
     * Returns the serial counter; after two complete parses and one rejected payload, for example,
     * it returns 2.
     */
    public static long getLastUpdateMillis() { return getNextSerial(); }
}
