/*
 * Carries the relay's version number as a float behind a one-byte id, converting between a
 * five-byte array and a two-string array. Wrong-sized input gives serial -1 and leaves the id at
 * the relay version type, or throws an IllegalArgumentException in debug mode.
 */
package unnamed;

public final class RelayVersionPacket {
    private static long instanceCount = 0L;
    private final long serial;
    /**
     * Holds whatever id came from byte 0 or the first string; byte 0 is not compared to the relay
     * version id.
     */
    private int version;
    private float value;
    
    public RelayVersionPacket() {
        this.version = PacketType2.RELAY_VERSION.getId();
        this.serial = RelayVersionPacket.instanceCount++;
    }
    
    public RelayVersionPacket(final byte[] bytes) {
        this.version = PacketType2.RELAY_VERSION.getId();
        if (bytes.length != 5) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong size: " + bytes.length + ", expected " + 5);
            }
            this.serial = -1L;
        }
        else {
            this.version = bytes[0];
            this.value = ByteCodec.packFloat(bytes[1], bytes[2], bytes[3], bytes[4]);
            this.serial = RelayVersionPacket.instanceCount++;
        }
    }
    
    public RelayVersionPacket(final String[] sArr) {
        this.version = PacketType2.RELAY_VERSION.getId();
        if (sArr.length != 2) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong size: " + sArr.length + ", expected " + 2);
            }
            this.serial = -1L;
        }
        else {
            // The serial is taken before parsing, so a NumberFormatException from either string
            // still uses up a counter value.
            this.serial = RelayVersionPacket.instanceCount++;
            this.version = Integer.parseInt(sArr[0]);
            this.value = Float.parseFloat(sArr[1]);
        }
    }
    
    public final byte[] toBytes() {
        final byte[] bArr = new byte[5];
        int len = 0;
        bArr[len] = (byte)this.version;
        // Evaluates to 1, which puts the float in bytes 1 to 4 after the id byte.
        len = (len << 3) * 1 + 1;
        final byte[] bFl = ByteCodec.floatToBytes(this.value);
        System.arraycopy(bFl, 0, bArr, len, bFl.length);
        len += bFl.length;
        return bArr;
    }
    
    public final String[] toStrings() {
        final String[] sArr = new String[2];
        sArr[0] = Integer.toString(this.version);
        sArr[1] = Float.toString(this.value);
        return sArr;
    }
    
    /**
     * Fixed sample values, reached through fillTestData.
     */
    public final void reset() {
        this.version = 42;
        this.value = 1.06f;
    }
    
    public final float getValue() {
        return this.value;
    }
    
    public static int getByteLength() {
        return 5;
    }

    public final void fillTestData() { reset(); }
    public final float getVersion() { return getValue(); }
}
