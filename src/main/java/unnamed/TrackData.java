/*
 * Holds one track-data packet: type, car model, driver name, session time, lap count, track name
 * and track configuration. It converts the packet to and from bytes and a seven-element string
 * array. The full layout is 1 type byte, then 100-byte car and driver slots, two 4-byte ints and
 * 100-byte track name and configuration slots: 1+100+100+4+4+100+100 = 409. The byte constructor
 * also accepts 408 bytes, read as the same layout without the type byte. Every constructor takes
 * instanceId from a static counter. getTrackId joins name and configuration into one key.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TrackData {

    private static long nextId = 0L;
    
    private final long instanceId;

    private PacketType2 type = PacketType2.AC_TRACK_DATA;
    private String carModel = "ks_audi_r8_lms";
    private String driverName = "Sample-Driver";
    private int sessionTime;
    private int lapCount;
    private String trackName = "ks_monza66";
    private String trackConfig = "full";

    public static final int byteLength() {
        return 409;
    }
    
    public static final long getNextId() {
        return nextId;
    }
    
    public TrackData() {
        this.instanceId = nextId++;
    } 

    public TrackData(byte[] data) {

        // Outside debug mode no length is rejected here, and parsing proceeds whatever the size.
        if ((data.length != byteLength()) && (data.length != 408) && RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Bad length of AC_TrackData " + data.length);
        } else {
            int index = 0;
            byte[] dataCopy;
            // For 408-byte input, fields start at offset 0 and type keeps its default
            // AC_TRACK_DATA.
            if (data.length == 409) {
                this.type = PacketType2.fromId(data[index]);
                index++;
            }

            dataCopy = Arrays.copyOfRange(data, index, index + 100);
            this.carModel = new String(dataCopy, StandardCharsets.UTF_8);
            
            // Each text slot is cut at the first '%' and cleared of NUL padding, the same rule
            // LapInfo uses.
            String[] splitText = this.carModel.split("%");
            this.carModel = splitText[0].replaceAll("\0", "");
            index += 100;
            dataCopy = null;

            dataCopy = Arrays.copyOfRange(data, index, index + 100);
            this.driverName = new String(dataCopy, StandardCharsets.UTF_8);
            
            splitText = this.driverName.split("%");
            this.driverName = splitText[0].replaceAll("\0", "");
            
            index += 100;
            dataCopy = null;

            // Four bytes are read as unsigned and cast to int, so values above Integer.MAX_VALUE
            // come out negative.
            this.sessionTime = (int) ByteCodec
                    .bytes4ToUnsignedLong(Arrays.copyOfRange(data, index, index + 4));
            index += 4;

            this.lapCount = (int) ByteCodec
                    .bytes4ToUnsignedLong(Arrays.copyOfRange(data, index, index + 4));
            index += 4;

            dataCopy = Arrays.copyOfRange(data, index, index + 100);
            this.trackName = new String(dataCopy, StandardCharsets.UTF_8);
            
            splitText = this.trackName.split("%");
            this.trackName = splitText[0].replaceAll("\0", "");
            
            index += 100;
            dataCopy = null;

            dataCopy = Arrays.copyOfRange(data, index, index + 100);
            this.trackConfig = new String(dataCopy, StandardCharsets.UTF_8);
            
            splitText = this.trackConfig.split("%");
            this.trackConfig = splitText[0].replaceAll("\0", "");
            
            index += 100;
            dataCopy = null;
            // This is the only assignment of the final id in this constructor. That compiles
            // because the other branch always throws.
            this.instanceId = nextId++;
        }
    }

    /**
     * Expects at least seven entries in toStrings order; parseInt throws NumberFormatException on
     * bad numbers.
     */
    public TrackData(String[] stringArray) {
        this.instanceId = nextId++;
        this.type = PacketType2.fromId(Integer.parseInt(stringArray[0]));
        this.carModel = stringArray[1];
        this.driverName = stringArray[2];
        this.sessionTime = Integer.parseInt(stringArray[3]);
        this.lapCount = Integer.parseInt(stringArray[4]);
        this.trackName = stringArray[5];
        this.trackConfig = stringArray[6];
    }
    
   /**
    * Always writes the 409-byte form with the leading type byte, never the 408-byte variant.
    */
   public final byte[] toBytes() {
        byte[] data = new byte[byteLength()];

        int index = 0;

        data[index] = (byte) this.type.getId();
        index++;
        
        // Each text must encode to at most 100 UTF-8 bytes, since its full encoded length is
        // copied into a 100-byte slot.
        System.arraycopy(this.carModel.getBytes(StandardCharsets.UTF_8),0,data,index, this.carModel.getBytes(StandardCharsets.UTF_8).length);
        index += 100;
        
        System.arraycopy(this.driverName.getBytes(StandardCharsets.UTF_8),0,data,index, this.driverName.getBytes(StandardCharsets.UTF_8).length);
        index += 100;
        
        byte[] valueBytes = ByteCodec.intToBytes(this.sessionTime);
        System.arraycopy(valueBytes, 0, data, index, valueBytes.length);
        index += valueBytes.length;
        
        valueBytes = ByteCodec.intToBytes(this.lapCount);
        System.arraycopy(valueBytes, 0, data, index, valueBytes.length);
        index += valueBytes.length;
        
        System.arraycopy(this.trackName.getBytes(StandardCharsets.UTF_8),0,data,index, this.trackName.getBytes(StandardCharsets.UTF_8).length);
        index += 100;
        
        System.arraycopy(this.trackConfig.getBytes(StandardCharsets.UTF_8),0,data,index, this.trackConfig.getBytes(StandardCharsets.UTF_8).length);
        index += 100;
        
        return data;
    }

    public final String[] toStrings() {
        String[] stringArray = new String[7];

        stringArray[0] = Integer.toString(this.type.getId());
        stringArray[1] = this.carModel;
        stringArray[2] = this.driverName;
        stringArray[3] = Integer.toString(this.sessionTime);
        stringArray[4] = Integer.toString(this.lapCount);
        stringArray[5] = this.trackName;
        stringArray[6] = this.trackConfig;

        return stringArray;
    }

    /**
     * The empty trackConfig makes getTrackId return "monza_" after a reset.
     */
    public final void reset() {
        this.type = PacketType2.AC_TRACK_DATA;
        this.carModel = "ks_audi_r8_lms";
        this.driverName = "Sample-Driver";
        this.sessionTime = 4252;
        this.lapCount = 1;
        this.trackName = "monza";
        this.trackConfig = "";
    }

    public final String getCarModel() {
        String result;

        try {
            // substring over the full length returns the whole string, and replace drops any NUL
            // characters. A null carModel raises NullPointerException, which is caught to return
            // "AC Car".
            result = this.carModel.substring(0, this.carModel.length()).replace("\0", "");
        } catch (NullPointerException ex) {
            result = "AC Car";
        }
        return result;
    }

    /**
     * Example: trackName "ks_monza66" and trackConfig "full" give "ks_monza66_full"; a null config
     * gives "ks_monza66_", keeping the trailing underscore.
     */
    public final String getTrackId() {
        final String trackConfigStrip;
       
        if (trackConfig != null) {
            trackConfigStrip = trackConfig;
        } else {
            trackConfigStrip = "";
        }  
        return trackName + "_" +  trackConfigStrip;
    }

    /**
     * fillTestData is an alias for reset, and getNames is an alias for toStrings.
     */
    public final void fillTestData() { reset(); }
    public final String[] getNames() { return toStrings(); }
    public final String getTrackName() { return trackName; }
}
