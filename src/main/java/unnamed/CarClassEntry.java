/*
 * Holds one car-class record and converts it between a fixed 24-byte form and a two-string form.
 * Each record has a sequence id, an int car id, a long class id and a name. Either form is read
 * through a constructor and written back with toBytes or toStrings. Reading bytes also looks the
 * class id up in CarClass3 and logs unknown ones in debug mode.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

public final class CarClassEntry
{
    /**
     * Shared counter behind id; each constructor that accepts its input takes the current value
     * and increments it, so ids run from 0 in creation order.
     */
    private static long nextId;
    private final long id;
    private int carId;
    private String className;
    private long classId;
    
    public CarClassEntry() {
        this.id = CarClassEntry.nextId++;
        this.carId = 0;
        this.className = "";
        this.classId = 0L;
    }
    
    /**
     * Expects exactly 24 bytes. With another length it throws in debug mode; otherwise id is -1
     * and carId, classId and className keep their defaults 0, 0 and null.
     */
    public CarClassEntry(final byte[] bytes) {
        if (bytes.length != 24) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 24 + " long, was " + bytes.length);
            }
            this.id = -1L;
        }
        else {
            this.id = CarClassEntry.nextId++;
            // Both ids come from bytes 0-3, read once unsigned and once signed, so a set top bit
            // gives a negative carId but a positive classId.
            this.classId = ByteCodec.packUnsigned32(bytes[0], bytes[1], bytes[2], bytes[3]);
            this.carId = ByteCodec.packInt32(bytes[0], bytes[1], bytes[2], bytes[3]);
            // copyOfRange excludes index 23, so name bytes 4 through 22 are decoded.
            this.className = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 4, 23));
            if (Settings.getActiveProfile().isAms2()) {
                if (CarClass3.resolveId(this.classId, this.className) == CarClass3.UNKNOWN && RaceTelemetryHub.isDebugMode()) {
                    System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": AMS2 missing carclass |" + this.classId + "L| for class |" + this.className + "|");
                }
            }
            else {
                final long classId = this.classId;
                final String className = this.className;
                if (CarClass3.fromId(classId) == CarClass3.UNKNOWN && RaceTelemetryHub.isDebugMode()) {
                    System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": PC2 missing carclass " + this.classId + " for class " + this.className);
                }
            }
        }
    }
    
    /**
     * Reads the carId text and class name that toStrings writes. The length check works as in the
     * byte constructor. If the first string does not parse, the trace is printed and carId and
     * classId stay 0, but the name is still taken.
     */
    public CarClassEntry(final String[] array) {
        if (array.length != 2) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 2 + " long, was " + array.length);
            }
            this.id = -1L;
        }
        else {
            this.id = CarClassEntry.nextId++;
            try {
                this.carId = Integer.parseInt(array[0]);
                final byte[] bytes;
                this.classId = ByteCodec.bytes4ToUnsignedLong(bytes = ByteCodec.intToBytes(this.carId));
            }
            catch (Exception ex) {
                ex.printStackTrace(System.out);
            }
            this.className = array[1];
        }
    }
    
    /**
     * Builds the layout the byte constructor reads: carId in bytes 0-3 and the UTF-8 name from
     * byte 4. A null name is replaced by "x" on the entry itself. A name over 20 encoded bytes is
     * cut to 20, and then byte 23 is zeroed. Shorter names leave the remaining bytes zero.
     */
    public final byte[] toBytes() {
        final byte[] array = new byte[24];
        final byte[] bytes;
        System.arraycopy(bytes = ByteCodec.intToBytes(this.carId), 0, array, 0, bytes.length);
        if (this.className == null) {
            this.className = "x";
        }
        if (this.className.getBytes(StandardCharsets.UTF_8).length > 20) {
            System.arraycopy(this.className.getBytes(StandardCharsets.UTF_8), 0, array, 4, 20);
            array[23] = 0;
        }
        else {
            System.arraycopy(this.className.getBytes(StandardCharsets.UTF_8), 0, array, 4, this.className.getBytes(StandardCharsets.UTF_8).length);
        }
        return array;
    }
    
    public final void setClassName(final String className) {
        this.className = className;
    }
    
    public final String[] toStrings() {
        final String[] array;
        (array = new String[2])[0] = Integer.toString(this.carId);
        // An empty or missing name is written as "x".
        if (this.className != null && this.className.length() > 0) {
            array[1] = this.className;
        }
        else {
            array[1] = "x";
        }
        return array;
    }
    
    @Override
    public final String toString() {
        return this.carId + " " + this.className;
    }
    
    /**
     * Sets classId and className from CarClass3.GT3 and carId to that id narrowed to int; the AMS2
     * branch assigns the same values.
     */
    public final void applyGt3Defaults() {
        final FeedType feedType = FeedType.FEED_PC2;
        final CarClassEntry carClassEntry = this;
        if (Settings.getActiveProfile().isAms2()) {
            carClassEntry.classId = CarClass3.GT3.getId();
            carClassEntry.carId = (int)carClassEntry.classId;
            carClassEntry.className = CarClass3.GT3.getName();
            return;
        }
        carClassEntry.classId = CarClass3.GT3.getId();
        carClassEntry.carId = (int)carClassEntry.classId;
        carClassEntry.className = CarClass3.GT3.getName();
    }
    
    public final long getClassId() {
        return this.classId;
    }
    
    public final String getClassName() {
        return this.className;
    }
    
    static {
        CarClassEntry.nextId = 0L;
    }
}
