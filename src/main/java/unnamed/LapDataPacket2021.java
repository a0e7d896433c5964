/*
 * Holds a lap-data packet: a 24-byte header followed by one 43-byte LapData2021 record per stride
 * slot, or in text form 10 header strings followed by 24 strings per record. The byte and string
 * constructors check the input length, then slice it record by record at a running offset; toBytes
 * and toStrings rebuild the arrays in the same order, delegating each record to LapData2021.
 * Accepted instances draw an id from a static counter, and reset fills the packet with reset
 * header and record values.
 */
package unnamed;

import java.util.Arrays;

public final class LapDataPacket2021{
	/**
	 * With 22 slots this is 24 + 22 * 43 = 970 bytes.
	 */
	private static int byteLength = 24 + FeedParams.getDefaultStride() * 43;	
	/**
	 * With 22 slots this is 10 + 22 * 24 = 538 strings.
	 */
	public final static int stringLength = 10 + FeedParams.defaultStride * 24;
	private static long instanceCounter = 0;
	
	private final long  instanceId;
	
	private PacketHeader2021 header;
	private final LapData2021[] lapData = new LapData2021[FeedParams.getDefaultStride()];
	/**
	 * Scratch field reused by toStrings; after a call it holds the last record's strings.
	 */
	private String[] lapStrings;
	
	public LapDataPacket2021() {
        header = new PacketHeader2021();
        header.setPacketType(PacketType6.LapData);
        instanceId = instanceCounter++;
        for(int i = 0 ; i < FeedParams.getDefaultStride(); i++) {
        	this.lapData[i] = new LapData2021();
        }
	}
	/**
	 * Outside debug mode a wrong length returns with instanceId -1, header null and every record
	 * slot null, without advancing the counter.
	 */
	public LapDataPacket2021(byte[] bytes) {
        if (bytes.length != byteLength) {
        	if(RaceTelemetryHub.isDebugMode()) {

        		throw new IllegalArgumentException("bytes[] for " 
	    				+ this.getClass() + " should be " 
	    				+ LapDataPacket2021.byteLength + " long, was " + bytes.length 
	    				+ " type " + (bytes.length > 3 ? PacketType6.fromCode(bytes[3]) : "unknown") );
            }else {
            	instanceId = -1;
            	return;
            }
        }
        instanceId = instanceCounter++;
        int currentIndex = 0;
    	
        header = new PacketHeader2021( Arrays.copyOfRange(bytes, currentIndex, 24));
        currentIndex += 24;
        
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {   
        	LapData2021 lapData = new LapData2021(Arrays.copyOfRange(bytes, currentIndex, currentIndex + 43));
        	currentIndex += 43;
        	this.lapData[i] = lapData;
        }

	}
	/**
	 * The same rule holds for strings: a wrong count gives instanceId -1 and empty slots outside
	 * debug mode.
	 */
	public LapDataPacket2021(String[] strings) {
        if (strings.length != stringLength) {
        	if(RaceTelemetryHub.isDebugMode()) {
        		throw new IllegalArgumentException("String[] for " 
        				+ this.getClass() + " should be " 
        				+ LapDataPacket2021.stringLength + " long, was " + strings.length);
            }else {
            	instanceId = -1;
            	return;
            }
        }
        instanceId = instanceCounter++;
        int currentIndex = 0;
    	
        header = new PacketHeader2021( Arrays.copyOfRange(strings, currentIndex, 10));
        currentIndex += 10;
        
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {   
        	LapData2021 lapData = new LapData2021(Arrays.copyOfRange(strings, currentIndex, currentIndex + 24));
        	currentIndex += 24;
        	this.lapData[i] = lapData;
        }
	}
	/**
	 * Out-of-range indexes, negative ones included, give null through the caught exception rather
	 * than a bounds check.
	 */
	public final LapData2021 getLapData(final int index) {
		try {
			return this.lapData[index];
		}catch(final ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	/**
	 * setPacketType runs after header.reset so the reset's sample type id is replaced by the
	 * lap-data type.
	 */
	public final void reset() {
        this.header = new PacketHeader2021();
        this.header.reset();
        this.header.setPacketType(PacketType6.LapData);
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {           
            LapData2021 emptyData = new LapData2021();
            emptyData.reset();
            this.lapData[i] = emptyData;
        }
	}
	/**
	 * The offset advances by each record's actual length, so every LapData2021.toBytes must return 43
	 * bytes for the array to fill exactly.
	 */
	public final byte[] toBytes() {
        final byte[] data = new byte[byteLength];
        
        int index = 0;
        // adapt header data
        final byte[] headerData = header.toBytes();
        System.arraycopy(headerData, 0, data, index,  headerData.length);
        index += headerData.length;
        
        // adapt driver data
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
        	final LapData2021 LapData2021 = getLapData(i);
        	final byte[] lapData = LapData2021.toBytes();
        	System.arraycopy(lapData, 0, data, index, lapData.length);
			index += lapData.length; 
       }
       return data;
	}
    public final String[] toStrings(){
        String[] dataPack = new String[stringLength];
        
        // adapt header data
    	System.arraycopy(header.toStrings(), 0, dataPack, 0, 10);
        
        // adapt lap data
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
        	final LapData2021 lapData = getLapData(i);
        	
        	lapStrings = lapData.toStrings();

        	// Record i goes to slot 10 + i * 24, so each LapData2021.toStrings must return 24
        	// strings to fill its slot exactly.
        	System.arraycopy(lapStrings, 0, dataPack, 10 + i * 24, lapStrings.length);
       }
       return dataPack;
    }
    public static long getInstanceCount() {
    	return instanceCounter;
	}
}
