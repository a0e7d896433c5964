/*
 * Holds one lap-info packet: type, lap time, lap count, driver name, car model and split index. It
 * converts the packet to and from a fixed 213-byte layout and a six-element string array, both in
 * that field order. The byte layout is 1 type byte, 4-byte time, 4-byte laps, a 100-byte driver
 * name, a 100-byte car model and a 4-byte split index: 1+4+4+100+100+4 = 213. Every constructor
 * takes its instanceId from a static counter. reset and fillTestData load sample values.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LapInfo {

    /**
     * Shared by every instance; getNextId reports the id the next constructed instance will get.
     */
    private static long nextId = 0L;
    
    private final long instanceId;

    private PacketType2 type = PacketType2.AC_LAPINFO;
    private int time;
    private int laps;
    private String driverName = "Sample-Driver";
    private String carModel = "ks_audi_r8_lms";

    private int splitIndex;

    public static final int byteLength() {
        return 213;
    }
    
    public static final long getNextId() {
        return nextId;
    }
   
    public LapInfo() {
        this.instanceId = nextId++;
    }  

    public LapInfo(byte[] data) {
        // The length check throws only in debug mode; otherwise parsing goes on with whatever
        // array was passed.
        if (data.length != byteLength() && RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Bad lenght of AC_LapInfo " + data.length);
        }

        byte[] dataCopy;
        int index = 0;

        this.type = PacketType2.fromId(data[index]);
        index++;

        // Four bytes are read as an unsigned long and cast to int, so a value above
        // Integer.MAX_VALUE wraps to a negative int.
        this.time = (int) ByteCodec
                .bytes4ToUnsignedLong(Arrays.copyOfRange(data, index, index + 4));
        index += 4;

        this.laps = (int) ByteCodec
                .bytes4ToUnsignedLong(Arrays.copyOfRange(data, index, index + 4));
        index += 4;

        dataCopy = Arrays.copyOfRange(data, index, index + 100);
        this.driverName = new String(dataCopy, StandardCharsets.UTF_8);
        
        // Text slots are cut at the first '%' and then stripped of NUL padding. For example, a
        // slot holding "Ann" followed by zero bytes yields "Ann".
        String[] splitText = this.driverName.split("%");
        this.driverName = splitText[0].replaceAll("\0", "");
        index = index + 100;

        dataCopy = null;

        dataCopy = Arrays.copyOfRange(data, index, index + 100);
        this.carModel = new String(dataCopy, StandardCharsets.UTF_8);
        
        splitText = this.carModel.split("%");
        this.carModel = splitText[0].replaceAll("\0", "");
        index = index + 100;

        dataCopy = null;

        this.splitIndex = (int) ByteCodec
                .bytes4ToUnsignedLong(Arrays.copyOfRange(data, index, index + 4));
        index += 4;
        // The id is taken only after every field has parsed, so a failed parse does not use up a
        // counter value.
        this.instanceId = nextId++;
    }

    /**
     * Expects at least six entries in the order toStrings writes them; Integer.parseInt throws
     * NumberFormatException on a non-numeric entry.
     */
    public LapInfo(String[] stringArray) {
        this.instanceId = nextId++;
        this.type = PacketType2.fromId(Integer.parseInt(stringArray[0]));
        this.time = Integer.parseInt(stringArray[1]);
        this.laps = Integer.parseInt(stringArray[2]);
        this.driverName = stringArray[3];
        this.carModel = stringArray[4];
        this.splitIndex = Integer.parseInt(stringArray[5]);
    }
    
    /**
     * Unused bytes in each text slot stay zero, and the byte constructor strips them back off.
     */
    public final byte[] toBytes() {
        byte[] data = new byte[byteLength()];
        int index = 0;
        
        data[index] = (byte) this.type.getId();
        index++;
        
        byte[] valueBytes = ByteCodec.intToBytes(this.time);
        System.arraycopy(valueBytes,0,data,index,valueBytes.length);
        index += valueBytes.length;
        
        valueBytes = ByteCodec.intToBytes(this.laps);
        System.arraycopy(valueBytes, 0, data, index, valueBytes.length);
        index += valueBytes.length;
        
        // Text longer than 100 UTF-8 bytes is cut at 100, which can split a multi-byte character.
        // The index always advances a full 100 so the following fields stay at fixed offsets.
        System.arraycopy(this.driverName.getBytes(StandardCharsets.UTF_8),0,data,index, Math.min(100, this.driverName.getBytes(StandardCharsets.UTF_8).length));
        index += 100;
        
        System.arraycopy(this.carModel.getBytes(StandardCharsets.UTF_8),0,data,index, Math.min(100, this.carModel.getBytes(StandardCharsets.UTF_8).length));
        index += 100;
        
        valueBytes = ByteCodec.intToBytes(this.splitIndex);
        System.arraycopy(valueBytes, 0, data, index, valueBytes.length);
        index += valueBytes.length;
        
        valueBytes = null;
        return data;
    }

    public final String[] toStrings() {
        String[] stringArray = new String[6];

        stringArray[0] = Integer.toString(this.type.getId());
        stringArray[1] = Integer.toString(this.time);
        stringArray[2] = Integer.toString(this.laps);
        stringArray[3] = this.driverName;
        stringArray[4] = this.carModel;
        stringArray[5] = Integer.toString(this.splitIndex);

        return stringArray;
    }

    /**
     * Leaves instanceId unchanged; only the packet fields go back to sample values.
     */
    public final void reset() {
        this.type = PacketType2.AC_LAPINFO;
        this.time = 1;
        this.laps = 2;
        this.driverName = "Sample-Driver";
        this.carModel = "ks_audi_r8_lms";
        this.splitIndex = 343245;
    }

    /**
     * fillTestData is an alias for reset, and getNames is an alias for toStrings.
     */
    public final void fillTestData() { reset(); }
    public final String[] getNames() { return toStrings(); }
}
