package unnamed;

import java.util.Arrays;

/**
 * Car setups packet: a header followed by the setup of each car
 */
public final class CarSetupsPacket2020 {

    private static long instanceCounter = 0;
    private final long instanceId;

    /**
     * 1102 = 24 header bytes + 22 * 49 bytes, so the layout matches only when getSectorCountD()
     * returns 22.
     */
    private static int byteLength = 1102;
    public static int baseSize = 494;
    PacketHeader2020 header;
    /**
     * Sized once when the object is built. reset replaces the elements, never the array.
     */
    TuningSettings[] carSetups = new TuningSettings[FeedParams.getSectorCountD()];

    public CarSetupsPacket2020()
    {
        header = new PacketHeader2020();
        header.setPacketType(PacketType4.CarSetups);
        for (int i = 0; i < carSetups.length; i++)
        {
            carSetups[i] = new TuningSettings();
        }
        instanceId = instanceCounter++;
    }

    /**
     * Returns an instance of CarSetupsPacket initialized with nominal values read from byte array
     * @param bytes the bytes to read from
     */
    public CarSetupsPacket2020(byte[] bytes)
    {
        // With debug mode off, a wrong length leaves header and every setup null, so toBytes on
        // that instance throws NullPointerException.
        if(bytes.length != byteLength) {
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was "
                + bytes.length + ", expected " + byteLength);
            }
            instanceId = -1;
            return;
        }
        int i = 0;
        header = new PacketHeader2020(Arrays.copyOfRange(bytes, i, i + 24));
        i += 24;
        for (int x = 0; x < FeedParams.getSectorCountD(); x++)
        {
            TuningSettings carSetup = new TuningSettings(Arrays.copyOfRange(bytes, i, i + 49));
            i += 49;
            carSetups[x] = carSetup;
        }
        instanceId = instanceCounter++;
    }

    public CarSetupsPacket2020(String[] seq){
        int i = 0; //running counter
        // Text layout: 10 header values, then 22 values per car.
        header = new PacketHeader2020(Arrays.copyOfRange(seq, i, i + 10));
        i += 10;
        for (int x = 0; x < FeedParams.getSectorCountD(); x++)
        {
            TuningSettings carSetup = new TuningSettings(Arrays.copyOfRange(seq, i, i + 22));
            i += 22;
            carSetups[x] = carSetup;
        }

        instanceId = instanceCounter++;
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[byteLength];
        int i = 0; //running counter
        byte[] bytesHeader = header.toBytes();
        System.arraycopy(bytesHeader, 0, bytes, 0, bytesHeader.length);
        i += bytesHeader.length;
        for (int x = 0; x < FeedParams.getSectorCountD(); x++)
        {
            byte[] bytesTuningSettings = carSetups[x].toBytes();
            System.arraycopy(bytesTuningSettings, 0, bytes, i, bytesTuningSettings.length);
            i += bytesTuningSettings.length;
        }
        return bytes;
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }

    /**
     * Resets the instance to default values
     */
    public final void reset() {
        header = new PacketHeader2020();
        header.setDefaults();
        header.setPacketType(PacketType4.CarSetups);
        for(int i = 0; i < FeedParams.getSectorCountD(); i++) {
            TuningSettings setup = new TuningSettings();
            setup.resetToDefaults();
            carSetups[i] = setup;
        }
    }

    /**
     * Gets the car setup at the given index
     * @param index setup index
     * @return the car setup, or null if the index is out of range
     */
    public final TuningSettings getCarSetup(int index) {
        // Out-of-range indices return null rather than throwing.
        if(index < 0 || index >= FeedParams.getSectorCountD()) {
            return null;
        } else {
            return carSetups[index];
        }
    }

    public static final long getInstanceCount() {
        return instanceCounter;
    }

}
