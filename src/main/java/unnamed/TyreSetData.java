package unnamed;

public final class TyreSetData {

    /**
     * Description: Actual tyre compound used
     * Type: uint8
     * <p>
     * Description: Visual tyre compound used
     * Type: uint8
     * <p>
     * Description: Tyre wear percentage
     * Type: uint8
     */

    private static long instanceCount = 0;
    private final long id;

    int actualCompound;
    int visualCompound;
    int wear;

    /**
     * Constructor. Initializes with default values.
     */
    public TyreSetData() {
        id = instanceCount++;
    }

    /**
     * Construct the object from its byte representation.
     *
     * @param data byte data
     */
    public TyreSetData(byte[] data) {
        if (data.length != LENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + LENGTH);
            } else {
                id = -1;
                return;
            }
        }

        int pos = 0;

        actualCompound = Byte.toUnsignedInt(data[pos++]);
        visualCompound = Byte.toUnsignedInt(data[pos++]);
        wear = Byte.toUnsignedInt(data[pos++]);

        id = instanceCount++;
    }

    /**
     * Construct the object from its String[] representation.
     *
     * @param data String representation
     */
    public TyreSetData(String[] data) {
        if (data.length != STRINGARRAYLENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of float[], was " + data.length + ", expected " + LENGTH);
            } else {
                id = -1;
                return;
            }
        }

        int pos = 0;

        actualCompound = Integer.parseInt(data[pos++]);
        visualCompound = Integer.parseInt(data[pos++]);
        wear = Integer.parseInt(data[pos++]);

        id = instanceCount++;
    }


    /**
     * <b>STRINGARRAYLENGTH</b><br>
     * The number of properties when sending this object via string[].<br>
     * 0: actualCompound<br>
     * 1: visualCompound<br>
     * 2: wear<br>
     */
    public static final int STRINGARRAYLENGTH = 3;
    /**
     * <b>LENGTH</b><br>
     * The number of bytes of this object.<br>
     */
    public static final int LENGTH = 3;

}
