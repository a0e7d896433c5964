/*
 * Holds one game-state packet: a header, a build version, a packed state byte, two temperatures,
 * rain and snow density and a wind vector. It converts between the 24-byte raw form and a 15-entry
 * string form. The byte constructor and toBytes share one fixed offset map and must change
 * together; bytes 22 and 23 are never read and are written as zero. The accessors unpack the state
 * byte into its two 3-bit parts, scale the weather values to fractions of 100 or turn the wind
 * vector into an angle.
 */
package unnamed;

import java.util.Arrays;

/**
 * E_GAME_STATE, 24 bytes: 12-byte header, build version (12-13), game state byte (14: game state
 * in bits 0-2, session state in bits 3-5), ambient and track temperature (15, 16, signed), rain
 * and snow density (17, 18), wind speed (19, signed) and wind direction x and y (20, 21, signed).
 * The string form has 6 header + 9 = 15 entries.
 */
public final class PacketTyreSetData {
    /**
     * Shared counter; it advances only on successful construction.
     */
    private static long nextSerial = 0;

    private final long serial;

    private Pc2PacketHeader header;

    private int buildVersion;
    private int gameState;
    private int ambientTemperature;
    private int trackTemperature;
    private int rainDensity;
    private int snowDensity;
    private int windSpeed;
    private int windDirectionX;
    private int windDirectionY;

    /**
     * The header starts empty; reset fills in the defaults.
     */
    public PacketTyreSetData() {
        this.header = new Pc2PacketHeader();
        serial = nextSerial++;
    }

    public PacketTyreSetData(byte[] bytes) {
        // With debug mode off, a wrong length gives serial -1, a null header and all fields zero.
        if (bytes.length != 24) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 24 + " long, was " + bytes.length);
            else serial = -1;
            return;
        }
        this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
        // ByteCodec combines bytes 12 and 13 into one unsigned 16-bit value.
        this.buildVersion = ByteCodec.packUnsignedShort(bytes[12], bytes[13]);
        // Masking with 0xFF reads the byte as unsigned, so a raw 0xC8 becomes 200, not -56.
        this.gameState = bytes[14] & 0xFF;
        // No mask here, so the sign is kept: a raw 0xFB reads as -5 degrees.
        this.ambientTemperature = bytes[15];
        this.trackTemperature = bytes[16];
        this.rainDensity = bytes[17] & 0xFF;
        this.snowDensity = bytes[18] & 0xFF;
        this.windSpeed = bytes[19];
        this.windDirectionX = bytes[20];
        this.windDirectionY = bytes[21];
        serial = nextSerial++;
    }

    public PacketTyreSetData(String[] strings) {
        if (strings.length != 15) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 15 + " long, was " + strings.length);
            else serial = -1;
            return;
        }
        this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
        this.buildVersion = Integer.parseInt(strings[6]);
        this.gameState = Integer.parseInt(strings[7]);
        this.ambientTemperature = Integer.parseInt(strings[8]);
        this.trackTemperature = Integer.parseInt(strings[9]);
        this.rainDensity = Integer.parseInt(strings[10]);
        this.snowDensity = Integer.parseInt(strings[11]);
        this.windSpeed = Integer.parseInt(strings[12]);
        this.windDirectionX = Integer.parseInt(strings[13]);
        this.windDirectionY = Integer.parseInt(strings[14]);
        serial = nextSerial++;
    }

    public final byte[] toBytes() {
        final byte[] bytes = new byte[24];
        System.arraycopy(this.header.toBytes(), 0, bytes, 0, 12);
        System.arraycopy(ByteCodec.shortToBytes(this.buildVersion), 0, bytes, 12, 2);
        // Each cast keeps only the low 8 bits, so a field of 300 writes 44. A field of -5 writes
        // 0xFB, which reads back as -5 in the signed slots but as 251 in the masked ones.
        bytes[14] = (byte) this.gameState;
        bytes[15] = (byte) this.ambientTemperature;
        bytes[16] = (byte) this.trackTemperature;
        bytes[17] = (byte) this.rainDensity;
        bytes[18] = (byte) this.snowDensity;
        bytes[19] = (byte) this.windSpeed;
        bytes[20] = (byte) this.windDirectionX;
        bytes[21] = (byte) this.windDirectionY;
        return bytes;
    }

    public final String[] toStrings() {
        final String[] toReturn = new String[15];
        System.arraycopy(this.header.toStrings(), 0, toReturn, 0, 6);
        int j = 6;
        // The order of this array must match string indices 6 to 14 as the string constructor
        // reads them.
        for (int value : new int[]{this.buildVersion, this.gameState, this.ambientTemperature, this.trackTemperature, this.rainDensity, this.snowDensity,
                this.windSpeed, this.windDirectionX, this.windDirectionY}) {
            toReturn[j++] = Integer.toString(value);
        }
        return toReturn;
    }

    /**
     * Example values: playing a race in the dry at 22 and 30 degrees.
     */
    public final void reset() {
        this.header = new Pc2PacketHeader();
        this.header.reset();
        this.header.setPacketType(PacketType8.E_GAME_STATE.getId());
        this.buildVersion = 1;
        // Game state 2 goes in bits 0-2 and the race session type is shifted into bits 3-5.
        this.gameState = 2 | Pc2SessionType.SESSION_RACE.getValue() << 3; // GAME_INGAME_PLAYING
        this.ambientTemperature = 22;
        this.trackTemperature = 30;
        this.rainDensity = 0;
        this.snowDensity = 0;
        this.windSpeed = 2;
        this.windDirectionX = 0;
        this.windDirectionY = 1;
    }

    public final void fillTestData() {
        this.reset();
    }

    public final Pc2PacketHeader getHeader() {
        return this.header;
    }

    public final String[] getTyreSets() {
        return this.toStrings();
    }
    /**
     * Returns the packed byte without splitting it.
     */
    public final int getGameStateByte() { return this.gameState; }

    public final GameState getSessionState() {
        // Keeps the low three bits: a state byte of 34 (binary 100010) gives code 2.
        return GameState.fromCode(this.gameState & 0x07);
    }

    public final Pc2SessionType getSessionType() {
        // The shift runs before the mask and drops the game-state bits: 34 shifted by 3 is 4, and
        // masked it stays 4.
        return Pc2SessionType.fromValue(this.gameState >> 3 & 0x07);
    }

    public final int getSessionPhase() {
        // Returns the build version read from bytes 12 and 13.
        return this.buildVersion;
    }

    /**
     * Rain and snow density are sent as 0 to 100.
     */
    public final int getRainLevel() {
        return this.rainDensity;
    }

    public final double getRainPercent() {
        return this.rainDensity;
    }

    public final float getRainLevelFraction() {
        // Divides by 100, so a density of 50 gives 0.5.
        return this.rainDensity / 100.0f;
    }

    public final float getSnowLevel() {
        return this.snowDensity / 100.0f;
    }

    public final double getSnowPercent() {
        return this.snowDensity;
    }

    /**
     * Returns the signed ambient temperature from byte 15.
     */
    public final float getCarBestTime() {
        return this.ambientTemperature;
    }

    /**
     * Returns the signed track temperature from byte 16.
     */
    public final float getCarBestLap() {
        return this.trackTemperature;
    }

    /**
     * Returns the signed wind speed from byte 19.
     */
    public final double getBestLapMillis() {
        return this.windSpeed;
    }

    /**
     * The wind direction in radians, from its x and y parts.
     */
    public final double getLapTime() {
        // atan2 takes y first; the reset values x 0 and y 1 give pi/2, about 1.571, and x and y
        // both 0 give 0.
        return Math.atan2(this.windDirectionY, this.windDirectionX);
    }
    /**
     * Returns the raw signed x part of the wind direction; the next accessor returns the y part.
     */
    public final int getWindSpeedX() { return this.windDirectionX; }
    public final int getWindSpeedY() { return this.windDirectionY; }
}
