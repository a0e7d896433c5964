/*
 * Holds one final-classification packet as a 24-byte header, a car count and one fixed-size entry
 * per stride slot, and converts it from a byte array or a string array and back to bytes. Each
 * parsing constructor fills header, numCars and carData in that order, reading at a running index,
 * and toBytes writes them back in the same order, so the two byte layouts must stay in step. reset
 * swaps in sample values for every slot. A static counter gives each accepted instance its serial,
 * and getInstanceCount reports how many were issued.
 */
package unnamed;

import java.util.Arrays;

public final class FinalClassificationPacket{
	/**
	 * Hay conteo de instancias
	 */
	private static long instanceCounter = 0;

	private final long serial;

    /**
     * Expected input size: 24 header bytes, one count byte, then 37 bytes per entry, e.g. 24 + 1 +
     * 22 * 37 = 839 with 22 slots.
     */
    private static int byteLength = 839;

	public static int packetBytes = 605;

    PacketHeader2021 header;
    int numCars;
    /**
     * Sized once from the stride when the object is built, while the loops re-read the stride on
     * each call, so both must agree.
     */
    FinalClassificationEntry2021[] carData = new FinalClassificationEntry2021[FeedParams.getDefaultStride()];
    
    public FinalClassificationPacket() {
    	header = new PacketHeader2021();
    	header.setPacketType(PacketType6.FinalClassification);
    	for(int i = 0; i < carData.length; i++) {
    		carData[i] = new FinalClassificationEntry2021();
    	}
    	serial = instanceCounter++;
    }

    /**
     * Outside debug mode a wrong length returns at once with serial -1, header null, numCars 0 and
     * every carData slot null, and the counter is not advanced.
     */
    public FinalClassificationPacket(byte[] bytes) {
        if (bytes.length != FinalClassificationPacket.byteLength) {
        	if(RaceTelemetryHub.isDebugMode()) {
        		throw new IllegalArgumentException("Wrong lenght of byte[], was " 
          		+ bytes.length + ", expected " + FinalClassificationPacket.byteLength);
            }else {
            	serial = -1;
            	return;
            }
        }
        
        int currentIndex = 0;
    	
        header = new PacketHeader2021( Arrays.copyOfRange(bytes, currentIndex, 24));
        currentIndex += 24;
        // The count sits right after the header at offset 24 and is read unsigned, 0..255; every
        // stride entry is decoded whatever its value.
        numCars = Byte.toUnsignedInt(bytes[currentIndex++]);
        
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
            FinalClassificationEntry2021 carSetup = new FinalClassificationEntry2021 (Arrays.copyOfRange(bytes, currentIndex, currentIndex + 37));
            currentIndex +=  37;
            carData[i] = carSetup;
        }
        serial = instanceCounter++;
    }
    /**
     * Expects 10 header strings, one count and 27 strings per entry, sliced at fixed steps; no
     * length check is made here.
     */
    public FinalClassificationPacket(String[] strings) {
        int currentIndex = 0;
    	
        header = new PacketHeader2021(Arrays.copyOfRange(strings, currentIndex, 10));
        currentIndex += 10;
        
        // Integer.parseInt throws NumberFormatException on a non-integer count; there is no float
        // fallback as in the header.
        numCars = Integer.parseInt(strings[currentIndex++]);
        
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
        	FinalClassificationEntry2021 carSetup = new FinalClassificationEntry2021(Arrays.copyOfRange(strings, currentIndex, currentIndex + 27));
            currentIndex += 27;
            carData[i] = carSetup;
        }
        serial = instanceCounter++;

    }
    public final byte[] toBytes() {
    	byte[] data = new byte[FinalClassificationPacket.byteLength];
    	
    	
    	byte[] headerData = header.toBytes();
    	System.arraycopy(headerData, 0, data, 0, headerData.length);
    	int currentIndex = headerData.length;
    	
    	data[currentIndex++] = (byte)numCars;
    	
    	for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
    		FinalClassificationEntry2021 classification = carData[i];
    		
    		// Entry layout: bytes 0-5 single-byte settings, 6-9 fuelLoad, 10-17 fuelCapacity,
    		// 18-20 suspension and anti-roll bars, 21-28 tyre wear, 29-36 tyre pressures; each
    		// (byte) cast keeps only the low 8 bits, so 300 is written as 44.
    		byte[] packetData = new byte[37];
    		packetData[0] = (byte) classification.frontWing;
    		packetData[1] = (byte) classification.rearWing;
    		packetData[2] = (byte) classification.engineMode;
    		packetData[3] = (byte) classification.brakeBias;
    		packetData[4] = (byte) classification.throttleDifferential;
    		packetData[5] = (byte) classification.coastDifferential;

    		byte[] intToBytes = ByteCodec.intToBytes(classification.fuelLoad);
    		System.arraycopy(intToBytes, 0, packetData, 6, intToBytes.length);

    		byte[] doubleToBytes = ByteCodec.doubleToBytes(classification.fuelCapacity);
    		System.arraycopy(doubleToBytes, 0, packetData, 10, doubleToBytes.length);
    		// The fixed offset 18 reserves 4 bytes for the int and 8 for the double, starting at 6
    		// and 10.
    		int packetIndex = 18;

    		packetData[packetIndex++] = (byte) classification.rearSuspension;
    		packetData[packetIndex++] = (byte) classification.frontAntiRollBar;
    		packetData[packetIndex++] = (byte) classification.rearAntiRollBar;

    		for(int ii = 0; ii < 8; ii++) {
    			packetData[packetIndex++] = (byte)classification.tyreWearLevels[ii];
    		}
    		for(int ii = 0; ii < 8; ii++) {
    			packetData[packetIndex++] = (byte)classification.tyrePressures[ii];
    		}
    		
    		System.arraycopy(packetData, 0, data, currentIndex, packetData.length);
			currentIndex += packetData.length;
    	}
    	return data;
    }
    
    /**
     * Returns fixed text, not the packet contents.
     */
    @Override
    public final String toString() {
    	return "EMPTY";
	}
    /**
     * Fills every slot with the same sample values and sets numCars to 22 regardless of the
     * stride; the header is reset before setPacketType so the reset's sample type id does not
     * replace the classification type.
     */
    public final void reset() {
        header = new PacketHeader2021();
        header.reset();
        header.setPacketType(PacketType6.FinalClassification);
    	numCars = 22;
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
        	// counter only seeds the tyre arrays: it reaches 11 before them, giving wear levels
        	// 21..28, then runs on from 19 for pressures 39..46.
        	int counter = 0;
        	FinalClassificationEntry2021 data = new FinalClassificationEntry2021();
        	counter++;
        	data.frontWing = 0;
        	counter++;
        	data.rearWing = 1;
        	counter++;
        	data.engineMode = 2;
        	counter++;
        	data.brakeBias = 3;
        	counter++;
        	data.throttleDifferential = 4;
        	data.coastDifferential = 3;
        	counter++;
        	data.fuelLoad = 3434321;
        	counter++;
        	data.fuelCapacity = 293.34284377575;
        	counter++;

        	counter++;
        	data.rearSuspension = 8;
        	counter++;
        	data.frontAntiRollBar = 9;
        	data.rearAntiRollBar = 4;
        	counter++;
        	
        	for(int ii = 0; ii < 8; ii++) {
        		data.tyreWearLevels[ii] = 10 + counter++;
        	}
        	for(int ii = 0; ii < 8; ii++) {
        		data.tyrePressures[ii] = 20 + counter++;
        	}
            
        	carData[i] = data;
        }
    }
    /**
     * Indexes outside 0..stride-1 give null instead of throwing.
     */
    public final FinalClassificationEntry2021 getCarData(final int index) {
    	if(index < 0 || index >= FeedParams.getDefaultStride()) {
    		return null;
    	}
    	return carData[index];
    }
    
    /**
     * Counts instances from the default and parsing constructors; rejected byte arrays do not
     * advance it.
     */
    public static final long getInstanceCount() {
    	return instanceCounter;
	}
}
