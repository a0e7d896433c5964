package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Little-endian reads and writes of the games' packet fields. The pack* methods take the bytes in
 * the order they stand in the packet (lowest first); the *ToBytes methods return them in that order.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    private static ByteBuffer le(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static byte[] floatToBytes(float value) {
        return le(4).putFloat(value).array();
    }

    public static byte[] toBytes(float value) {
        return floatToBytes(value);
    }

    public static byte[] doubleToBytes(double value) {
        return le(8).putDouble(value).array();
    }

    public static byte[] intToBytes(int value) {
        return le(4).putInt(value).array();
    }

    /** The low 16 bits of value, so unsigned shorts up to 65535 are written too. */
    public static byte[] shortToBytes(int value) {
        return le(2).putShort((short) value).array();
    }

    public static byte[] longToBytes(long value) {
        return le(8).putLong(value).array();
    }

    public static float bytesToFloat(byte[] bytes) {
        return le(bytes).getFloat();
    }

    public static float toFloat(byte[] bytes) {
        return bytesToFloat(bytes);
    }

    public static double bytesToDouble(byte[] bytes) {
        return le(bytes).getDouble();
    }

    public static short bytesToShort(byte[] bytes) {
        return le(bytes).getShort();
    }

    /** Up to 8 bytes, read unsigned: 4 bytes give 0..4294967295, 8 bytes a full long. */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (int i = Math.min(bytes.length, 8) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static long bytesToLong(byte b0, byte b1, byte b2, byte b3) {
        return packUnsigned32(b0, b1, b2, b3);
    }

    public static int bytesToInt(byte b0, byte b1, byte b2, byte b3) {
        return packInt32(b0, b1, b2, b3);
    }

    public static long bytes4ToUnsignedLong(byte[] bytes) {
        return packUnsigned32(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    public static long readUnsigned32(byte[] bytes) {
        return bytes4ToUnsignedLong(bytes);
    }

    public static int readSigned32(byte[] bytes) {
        return packInt32(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    public static float packFloat(byte b0, byte b1, byte b2, byte b3) {
        return Float.intBitsToFloat(packInt32(b0, b1, b2, b3));
    }

    public static int packInt32(byte b0, byte b1, byte b2, byte b3) {
        return (b0 & 0xFF) | (b1 & 0xFF) << 8 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 24;
    }

    public static int packInt32(byte[] bytes) {
        return packInt32(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    public static long packUnsigned32(byte b0, byte b1, byte b2, byte b3) {
        return packInt32(b0, b1, b2, b3) & 0xFFFFFFFFL;
    }

    public static short packSignedShort(byte b0, byte b1) {
        return (short) ((b0 & 0xFF) | (b1 & 0xFF) << 8);
    }

    public static short packShort(byte b0, byte b1) {
        return packSignedShort(b0, b1);
    }

    public static int packUnsignedShort(byte b0, byte b1) {
        return (b0 & 0xFF) | (b1 & 0xFF) << 8;
    }

    /** A copy of data with first put in front of it. */
    public static byte[] prependByte(byte first, byte[] data) {
        byte[] result = new byte[data.length + 1];
        result[0] = first;
        System.arraycopy(data, 0, result, 1, data.length);
        return result;
    }

    /** The low 8 bits of value as a string of 0s and 1s, highest bit first. */
    public static String toBinaryByte(int value) {
        String bits = Integer.toBinaryString((value & 0xFF) | 0x100);
        return bits.substring(1);
    }

    /** Prints the first length bytes (at most bytes.length) as hex, perLine to a line. */
    public static void dump(byte[] bytes, int length, int perLine) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < Math.min(length, bytes.length); i++) {
            builder.append(String.format("%02X", bytes[i])).append((i + 1) % perLine == 0 ? "\n" : " ");
        }
        System.out.println(builder);
    }
}
