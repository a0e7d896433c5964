/*
 * Holds a single version number read from a five-byte message: a type id byte followed by four
 * bytes packed into a float.
 */
package unnamed;

public final class PluginVersionPacket {
    private static int instanceCount = 0;
    private final int serial;
    private PacketType2 type;
    private float value;
    
    public PluginVersionPacket() {
        this.type = PacketType2.PLUGIN_UDP_VERSION;
        this.value = 0.0f;
        this.serial = -1;
    }
    
    /**
     * There is no length or type check: bytes 0 to 4 must exist or an
     * ArrayIndexOutOfBoundsException is thrown, and byte 0 is taken as the type whatever its
     * value.
     */
    public PluginVersionPacket(final byte[] bArr) {
        this.type = PacketType2.fromId(Byte.toUnsignedInt(bArr[0]));
        this.value = ByteCodec.packFloat(bArr[1], bArr[2], bArr[3], bArr[4]);
        this.serial = PluginVersionPacket.instanceCount++;
    }
    
    public final String[] toStrings() {
        final String[] sArr = new String[2];
        sArr[0] = Integer.toString(this.type.getId());
        sArr[1] = Float.toString(this.value);
        return sArr;
    }
    
    public final float getValue() {
        return this.value;
    }
    
    public static int getInstanceCount() {
        return PluginVersionPacket.instanceCount;
    }
    
    public static int getByteLength() {
        return 5;
    }

    public final float getVersion() { return getValue(); }
}
