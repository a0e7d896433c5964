package unnamed;

/**
 * Forecast for the weather in the Session. Each sample is <b>{@value #LENGTH }</b> bytes long.
 */
public final class WeatherForecastSample2022 {

    private static long instanceCount = 0;
    private final long id;


    /**
     * Description: Type of the Session.
     * Type: uint8
     */
    int weather;
    /**
     * Offset into the forecast in Minutes
     * Type: uint8
     */
    int timeOffset;
    /**
     * Weather status
     * Type: uint8
     */
    int sessionType;
    /**
     * Temperature of the track/surface in °C.
     * Type: int8
     */
    int trackTemperature;
    /**
     * Change of the track/surface temperature.
     * Type: int8
     */
    int trackTemperatureChange;
    /**
     * Temperature of the air in °C.
     * Type: int8
     */
    int airTemperature;
    /**
     * Change of the air temperature.
     * Type: int8
     */
    int airTemperatureChange;
    /**
     * Rain percentage.
     * Type: uint8
     */
    int rainPercentage;


    /**
     * Constructor. Initializes with default values.
     */
    public WeatherForecastSample2022() {
        id = instanceCount++;
    }

    /**
     * Construct the object from its byte representation.
     *
     * @param data byte data
     */
    public WeatherForecastSample2022(byte[] data) {
        if (data.length != LENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + LENGTH);
            } else {
                id = -1;
                return;
            }
        }

        int pos = 0;

        weather = Byte.toUnsignedInt(data[pos++]);
        timeOffset = Byte.toUnsignedInt(data[pos++]);
        sessionType = Byte.toUnsignedInt(data[pos++]);
        trackTemperature = data[pos++];
        trackTemperatureChange = data[pos++];
        airTemperature = data[pos++];
        airTemperatureChange = data[pos++];
        rainPercentage = Byte.toUnsignedInt(data[pos++]);

        id = instanceCount++;
    }

    /**
     * Construct the object from its String[] representation.
     * @param data String representation
     */
    public WeatherForecastSample2022(String[] data) {
        final int length = data.length;

        int pos = 0;

        id = instanceCount++;

        weather = Integer.parseInt(data[pos++]);
        timeOffset = Integer.parseInt(data[pos++]);
        sessionType = Integer.parseInt(data[pos++]);
        trackTemperature = Integer.parseInt(data[pos++]);
        trackTemperatureChange = Integer.parseInt(data[pos++]);
        airTemperature = Integer.parseInt(data[pos++]);
        airTemperatureChange = Integer.parseInt(data[pos++]);
        rainPercentage = Integer.parseInt(data[pos++]);
    }

    public final String describe() {
        StringBuilder res = new StringBuilder();
        res.append(SessionType8.fromId(weather).getShortName());
        res.append(" ");
        res.append(timeOffset);
        res.append("");
        res.append(Weather3.fromId(sessionType).getName());
        res.append("");
        res.append(UnitConversions.formatTemperature(trackTemperature, 0, true, false));
        res.append("");
        res.append(UnitConversions.formatTemperature(airTemperature, 0, true, false));
        if (rainPercentage > 0.5) {
            res.append(", Rain:");
            res.append(rainPercentage);
            res.append("%");
        }
        return res.toString();
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }


    /*******************************************************************************************************************************************************************************************************
     ************************************************************************************************* CONSTANTS *******************************************************************************************
     ******************************************************************************************************************************************************************************************************/

    /**
     * <big>STRINGARRAYLENGTH</big><br>
     * The number of properties of the String[] representation.<br>
     */
    private static final int STRINGARRAYLENGTH = 8;
    /**
     * <big>LENGTH</big><br>
     * The number of bytes of this object.<br>
     * <br>
     * weather: 1<br>
     * timeOffset: 1<br>
     * sessionType: 1<br>
     * trackTemp: 1<br>
     * trackTempChange: 1<br>
     * airTemp: 1<br>
     * airTempChange: 1<br>
     * rainPercentage: 1
     */
    private static final int LENGTH = 8;


}
