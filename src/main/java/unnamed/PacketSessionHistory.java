package unnamed;

import java.util.Arrays;

/**
 * <big>PACKET 11: SESSION HISTORY</big><br>
 * <br>
 * This packet holds lap times at a per-sector level and the tyre stints of the session.
 */
public final class PacketSessionHistory {
    private static long instanceCount = 0;
    private final long id;

    /**
     * <u>HEADER</u><br>
     * See: {@link PacketHeader2022}
     */
    private PacketHeader2022 header;
    /**
     * Number of laps in the data.
     */
    private int numLaps;
    /**
     * <u>Etc</u><br>
     * Number of tyre stints in the data.
     */
    private int numTyreStints;
    /**
     * <u>Etc</u><br>
     * Lap the best lap time was achieved on.
     */
    private int bestLapTimeLapNum;
    /**
     * <u>Etc</u><br>
     * Lap the best Sector 1 time was achieved on.
     */
    int bestSector1LapNum;
    /**
     * <u>Etc</u><br>
     * Lap the best Sector 2 time was achieved on.
     */
    private int bestSector2LapNum;
    /**
     * <u>Etc</u><br>
     * Lap the best Sector 3 time was achieved on.
     */
    private int bestSector3LapNum;
    /**
     * <u>Etc</u><br>
     * <br>
     * Lap number index, relative to the session.
     */
    private int maxLapNum;

    /**
     * <u>LapHistoryData</u><br>
     * See: {@link SectorData}
     */
    private SectorData[] laps = new SectorData[MAX_LAPS];

    /**
     * <u>TyreStintHistoryData</u><br>
     * See: {@link TyreSetData}
     */
    private TyreSetData[] tyreSets = new TyreSetData[MAX_TYRE_STINTS];

    /**
     * Default Constructor. Initializes with default values. Header is created with the packet type SessionHistory.
     */
    public PacketSessionHistory() {
        header = new PacketHeader2022();
        header.setPacketType(PacketType7.SessionHistory);

        for (int i = 0; i < laps.length; i++) {
            laps[i] = new SectorData();
        }
        for (int i = 0; i < tyreSets.length; i++) {
            tyreSets[i] = new TyreSetData();
        }

        id = instanceCount++;
    }

    /**
     * Construct the packet from its byte representation.
     *
     * @param data byte data
     */
    public PacketSessionHistory(byte[] data) {
        if (data.length != LENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + LENGTH);
            } else {
                id = -1;
                return;
            }
        }

        int pos = 0;

        // the header occupies the first 24 bytes
        header = new PacketHeader2022(Arrays.copyOfRange(data, pos, pos += 24));

        numLaps = Byte.toUnsignedInt(data[pos++]);
        numTyreStints = Byte.toUnsignedInt(data[pos++]);
        bestLapTimeLapNum = Byte.toUnsignedInt(data[pos++]);
        bestSector1LapNum = Byte.toUnsignedInt(data[pos++]);
        bestSector2LapNum = Byte.toUnsignedInt(data[pos++]);
        bestSector3LapNum = Byte.toUnsignedInt(data[pos++]);
        maxLapNum = Byte.toUnsignedInt(data[pos++]);

        for (int i = 0; i < MAX_LAPS; i++) {
            var laptmp = new SectorData(Arrays.copyOfRange(data, pos, pos += 11));
            laps[i] = laptmp;
        }

        for (int i = 0; i < MAX_TYRE_STINTS; i++) {
            var tmp = new TyreSetData(Arrays.copyOfRange(data, pos, pos += TyreSetData.LENGTH));
            tyreSets[i] = tmp;
        }

        id = instanceCount++;
    }

    /**
     * Construct the packet from its String[] representation.
     *
     * @param data String representation
     */
    public PacketSessionHistory(String[] data) {
        if (data.length != STRINGARRAYLENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + STRINGARRAYLENGTH);
            } else {
                id = -1;
                return;
            }
        }

        int pos = 0;

        // the header occupies the first 10 entries
        header = new PacketHeader2022(Arrays.copyOfRange(data, pos, pos += 10));

        numLaps = Integer.parseInt(data[pos++]);
        numTyreStints = Integer.parseInt(data[pos++]);
        bestLapTimeLapNum = Integer.parseInt(data[pos++]);
        bestSector1LapNum = Integer.parseInt(data[pos++]);
        bestSector2LapNum = Integer.parseInt(data[pos++]);
        bestSector3LapNum = Integer.parseInt(data[pos++]);
        maxLapNum = Integer.parseInt(data[pos++]);

        for (int i = 0; i < MAX_LAPS; i++) {
            var laptmp = new SectorData(Arrays.copyOfRange(data, pos, pos += 5));
            laps[i] = laptmp;
        }

        for (int i = 0; i < MAX_TYRE_STINTS; i++) {
            var tmp = new TyreSetData(Arrays.copyOfRange(data, pos, pos += TyreSetData.STRINGARRAYLENGTH));
            tyreSets[i] = tmp;
        }

        id = instanceCount++;
    }

    /**
     * Resets packet properties to default values
     */
    public final void reset() {
        header = new PacketHeader2022();
        header.resetToDefaults();
        header.setPacketType(PacketType7.SessionHistory);

        numLaps = 0;
        numTyreStints = 1;
        bestLapTimeLapNum = 2;
        bestSector1LapNum = 3;
        bestSector2LapNum = 4;
        bestSector3LapNum = 5;
        maxLapNum = 6;

        for (int i = 0; i < laps.length; i++) {
            laps[i] = new SectorData();
            laps[i].sector = 214524;
            laps[i].lapNumber = 31413;
            laps[i].lapTime = 28343;
            laps[i].pitLap = 53213;
            laps[i].flags = 3;
        }

        for (int i = 0; i < tyreSets.length; i++) {
            tyreSets[i] = new TyreSetData();
            tyreSets[i].actualCompound = 1;
            tyreSets[i].visualCompound = 2;
            tyreSets[i].wear = 3;
        }
    }

    /**
     * Converts object variables to their byte representation
     *
     * @return byte representation of object values
     */
    public final byte[] toBytes() {
        byte[] data = new byte[LENGTH];
        int pos = 0;

        byte[] tmp;

        tmp = header.toBytes();
        System.arraycopy(tmp, 0, data, pos, tmp.length);
        // the header occupies the first 24 bytes
        pos += 24;

        data[pos++] = (byte) numLaps;
        data[pos++] = (byte) numTyreStints;
        data[pos++] = (byte) bestLapTimeLapNum;
        data[pos++] = (byte) bestSector1LapNum;
        data[pos++] = (byte) bestSector2LapNum;
        data[pos++] = (byte) bestSector3LapNum;
        data[pos++] = (byte) maxLapNum;

        for (int i = 0; i < laps.length; i++) {
            var lap = laps[i];
            byte[] lap_tmp = new byte[11];
            byte[] sub_tmp;

            sub_tmp = ByteCodec.intToBytes(lap.sector);
            System.arraycopy(sub_tmp, 0, lap_tmp, 0, sub_tmp.length);

            sub_tmp = ByteCodec.shortToBytes(lap.lapNumber);
            System.arraycopy(sub_tmp, 0, lap_tmp, 4, sub_tmp.length);

            sub_tmp = ByteCodec.shortToBytes(lap.lapTime);
            System.arraycopy(sub_tmp, 0, lap_tmp, 6, sub_tmp.length);

            sub_tmp = ByteCodec.shortToBytes(lap.pitLap);
            System.arraycopy(sub_tmp, 0, lap_tmp, 8, sub_tmp.length);

            lap_tmp[10] = (byte) lap.flags;

            System.arraycopy(lap_tmp, 0, data, pos, lap_tmp.length);
            pos += lap_tmp.length;
        }


        for (int i = 0; i < tyreSets.length; i++) {
            var set = tyreSets[i];
            byte[] set_tmp = new byte[TyreSetData.LENGTH];
            set_tmp[0] = (byte) set.actualCompound;
            set_tmp[1] = (byte) set.visualCompound;
            set_tmp[2] = (byte) set.wear;

            System.arraycopy(set_tmp, 0, data, pos, set_tmp.length);
            pos += set_tmp.length;
        }

        return data;

    }

    /**
     * Converts object variables to a String[] representation
     *
     * @return a String[] representation of the object variable values
     */
    public final String[] toStrings() {
        String[] data = new String[STRINGARRAYLENGTH];

        String[] tmp;

        int pos = 0;

        tmp = header.toStringArray();
        System.arraycopy(tmp, 0, data, 0, 10);
        pos += 10;

        data[pos++] = Integer.toString(numLaps);
        data[pos++] = Integer.toString(numTyreStints);
        data[pos++] = Integer.toString(bestLapTimeLapNum);
        data[pos++] = Integer.toString(bestSector1LapNum);
        data[pos++] = Integer.toString(bestSector2LapNum);
        data[pos++] = Integer.toString(bestSector3LapNum);
        data[pos++] = Integer.toString(maxLapNum);

        for (int i = 0; i < laps.length; i++) {
            var lap = laps[i];
            String[] lap_tmp = new String[5];

            lap_tmp[0] = Integer.toString(lap.sector);
            lap_tmp[1] = Integer.toString(lap.lapNumber);
            lap_tmp[2] = Integer.toString(lap.lapTime);
            lap_tmp[3] = Integer.toString(lap.pitLap);
            lap_tmp[4] = Integer.toString(lap.flags);

            System.arraycopy(lap_tmp, 0, data, pos, lap_tmp.length);
            pos += lap_tmp.length;
        }
        for (int i = 0; i < tyreSets.length; i++) {
            var set = tyreSets[i];
            String[] set_tmp = new String[TyreSetData.STRINGARRAYLENGTH];

            set_tmp[0] = Integer.toString(set.actualCompound);
            set_tmp[1] = Integer.toString(set.visualCompound);
            set_tmp[2] = Integer.toString(set.wear);

            System.arraycopy(set_tmp, 0, data, pos, set_tmp.length);
            pos += set_tmp.length;
        }

        return data;
    }

    /**
     * <u>Etc</u><br>
     * Number of laps in the data.
     *
     * @return value of <code>numLaps</code>
     */
    public final int getNumLaps() {
        return numLaps;
    }

    /**
     * Static constant grabber
     *
     * @return {@link #STRINGARRAYLENGTH} value
     */
    public static final int getStringArrayLength() {
        return STRINGARRAYLENGTH;
    }

    /**
     * Number of instances created so far
     *
     * @return value of <code>instanceCount</code>
     */
    public static final long getInstanceCount() {
        return instanceCount;
    }

    /**
     * Lap history entry at the given index
     *
     * @param index index of the lap
     * @return the lap entry, or null if the index is out of range
     */
    final SectorData getLap(int index) {
        if (index >= 0 && index < laps.length) {
            return laps[index];
        }
        return null;
    }

    /***********************************************************************************************************************/
    /***********************************************************************************************************************/
    /***** CONSTANTS *******************************************************************************************************/
    /***********************************************************************************************************************/
    /***********************************************************************************************************************/

    /**
     * <b>STRINGARRAYLENGTH</b><br>
     * The number of properties when sending this object via string[].<br>
     * header: 10<br>
     * 7 values: 7<br>
     * lap history: 5 * {@value MAX_LAPS}<br>
     * tyre stints: 3 * {@value MAX_TYRE_STINTS}<br>
     */
    private static final int STRINGARRAYLENGTH = 541;
    /**
     * <b>LENGTH</b><br>
     * The number of bytes of this packet.<br>
     *
     * <br>
     * PacketHeader: 24<br>
     * 7 uint8: 7, <u>31</u><br>
     * LapHistoryData_array: 11 * <{@value MAX_LAPS}> -> <u>1100,
     * 1131</u><br>
     * TyreStintHistoryData_array: 3 * <{@value MAX_TYRE_STINTS}>
     * -> <u>24, 1155</u><br>
     */
    public static final int LENGTH = 1155;
    /**
     * <b>MAX_LAPS</b><br>
     * 100
     */
    public static final int MAX_LAPS = 100;
    /**
     * <b>MAX_TYRE_STINTS</b><br>
     * 8
     */
    public static final int MAX_TYRE_STINTS = 8;

}
