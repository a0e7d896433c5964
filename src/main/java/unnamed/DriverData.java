package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * <big>DriverData</big><br>
 * <br>
 * This part of the Participants Packet describes a single car
 */
public final class DriverData {

    private final int maxNameLength = 48;

    private static long instanceCount = 0;
    private final long id;

    /**
     * <u>Driver Identification Properties</u><br>
     * 0: Whether the car is AI controlled. 0: Not AI Controlled, 1: AI Controlled
     */
    private int aiControlled;
    /**
     * Team the car is associated with. See: {@link Team3}
     */
    private int teamId = -1;
    /**
     * Race number of the car.
     */
    private int raceNumber = -1;
    /**
     * Driver id.
     */
    private int driverId;
    /**
     * This is the network id of the participant.
     */
    private int networkId;
    /**
     * <u>Region Info</u><br>
     * See: {@link Nationality2}
     */
    private int nationality;
    /**
     * Platform of the participant.<br>
     * 1: Steam, 3: PlayStation, 4: Xbox, 6: Origin, 255: Unknown
     */
    private int platform;
    /**
     * <u>Player Info</u><br>
     * Name of the Driver, Max length: {@value #maxNameLength }
     */
    private String driverName = "";
    /**
     * Specifies whether the player wishes their telemetry data to be publicly available to other players.<br>
     * 0: Off (Private), 1: On (Public)
     */
    private int telemetrySetting;


    /**
     * Constructor. Initializes with default values.
     */
    public DriverData() {
        driverName = "";
        id = instanceCount++;
    }


    /**
     * Construct the object from its byte representation.
     *
     * @param data byte data
     */
    public DriverData(byte[] data) {
        if (data.length != LENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + LENGTH + " long, was " + data.length);
            } else {
                id = -1;
                return;
            }
        }

        int pos = 0;

        aiControlled = Byte.toUnsignedInt(data[pos++]);
        teamId = Byte.toUnsignedInt(data[pos++]);
        raceNumber = Byte.toUnsignedInt(data[pos++]);
        driverId = Byte.toUnsignedInt(data[pos++]);
        networkId = Byte.toUnsignedInt(data[pos++]);
        nationality = Byte.toUnsignedInt(data[pos++]);
        platform = Byte.toUnsignedInt(data[pos++]);
        driverName = new String(Arrays.copyOfRange(data, pos, pos += maxNameLength), StandardCharsets.UTF_8);
        if (driverName.length() > maxNameLength) {
            driverName = driverName.substring(0, maxNameLength - 1);
        }
        telemetrySetting = Byte.toUnsignedInt(data[pos++]);

        id = instanceCount++;
    }

    /**
     * Construct the object from its String[] representation.
     *
     * @param data String representation
     */
    public DriverData(String[] data) {
        if (data.length != STRINGARRAYLENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + getClass() + " should be " + STRINGARRAYLENGTH + " long, was " + data.length);
            } else {
                id = -1;
                return;
            }
        }

        int pos = 0;

        aiControlled = Integer.parseInt(data[pos++]);
        teamId = Integer.parseInt(data[pos++]);
        raceNumber = Integer.parseInt(data[pos++]);
        driverId = Integer.parseInt(data[pos++]);
        networkId = Integer.parseInt(data[pos++]);
        nationality = Integer.parseInt(data[pos++]);
        platform = Integer.parseInt(data[pos++]);
        driverName = data[pos++];
        telemetrySetting = Integer.parseInt(data[pos++]);

        id = instanceCount++;
    }

    /**
     * Reset object variables to default values
     */
    public final void reset() {
        aiControlled = 0;
        teamId = Driver5.SebastianVettel.getId();
        raceNumber = 101;
        driverId = 2;
        networkId = 1;
        nationality = 3;
        platform = 4;
        if (Driver5.fromId(teamId) != null) {
            driverName = Driver5.fromId(teamId).getName();
        } else {
            driverName = "" + teamId;
        }
        telemetrySetting = 1;
    }

    /**
     * Converts object variables to their byte representation
     *
     * @return byte representation of object values
     */
    public final byte[] toBytes() {
        byte[] data = new byte[LENGTH];

        int pos = 0;

        data[pos++] = (byte) aiControlled;
        data[pos++] = (byte) teamId;
        data[pos++] = (byte) raceNumber;
        data[pos++] = (byte) driverId;
        data[pos++] = (byte) networkId;
        data[pos++] = (byte) nationality;
        data[pos++] = (byte) platform;

        try {
            if (driverName.getBytes(StandardCharsets.UTF_8).length > 48) {
                System.arraycopy(driverName.getBytes(StandardCharsets.UTF_8), 0, data, pos, 48);
            } else {
                System.arraycopy(driverName.getBytes(StandardCharsets.UTF_8), 0, data, pos, driverName.getBytes(StandardCharsets.UTF_8).length);
            }
        } catch (NullPointerException e) {
            System.arraycopy("".getBytes(StandardCharsets.UTF_8), 0, data, pos, 0);
        }

        pos += 48;

        data[pos++] = (byte) telemetrySetting;

        return data;
    }

    /**
     * Converts object variables to a String[] representation
     *
     * @return a String[] representation of the object variable values
     */
    public final String[] toStrings() {
        String[] data = new String[STRINGARRAYLENGTH];

        int pos = 0;

        data[pos++] = Integer.toString(aiControlled);
        data[pos++] = Integer.toString(teamId);
        data[pos++] = Integer.toString(raceNumber);
        data[pos++] = Integer.toString(driverId);
        data[pos++] = Integer.toString(networkId);
        data[pos++] = Integer.toString(nationality);
        data[pos++] = Integer.toString(platform);
        data[pos++] = driverName.replaceAll("\u0000", "");
        data[pos++] = Integer.toString(telemetrySetting);

        return data;
    }

    /**
     * <big>String Representations of Object</big><br>
     * Returns the Variables of this object in a String representation.
     * <br>
     *
     * @return The variable values of this object, divided by spaces.
     */
    public final String describe() {
        return "" + aiControlled + "  " + teamId + "  " + raceNumber + " " + driverId + " " + networkId + " " + nationality + " " + platform + " !" + driverName + "! " + telemetrySetting;
    }

    /**
     * More compact String representation of this object. Returns the nation id and driver name.
     *
     * @return <code>$nationId $driverName</code>
     */
    public final String describeCompact() {
        return "" + nationality + " " + driverName;
    }

    /**
     * Returns the nation id of this driver followed by the name, padded for single-digit ids.
     *
     * @return <code>$nationId $driverName</code>
     */
    public final String describeNumbered() {
        StringBuilder res = new StringBuilder();
        res.append(nationality);
        if (nationality < 10) {
            res.append("  ");
        } else {
            res.append(" ");
        }
        res.append(driverName);
        return res.toString();
    }

    /**********************************************************************************************************************
     ********************************************* GETTERS / SETTERS ********************************************************
     **********************************************************************************************************************/

    /**
     * <u>Driver Identification Properties</u><br>
     * 0: Whether the car is AI controlled. 0: Not AI Controlled, 1: AI Controlled
     *
     * @return value of <code>aiControlled</code>
     */
    public final int getAiControlled() {
        return aiControlled;
    }

    /**
     * Team the car is associated with. See: {@link Team3}
     *
     * @return value of <code>teamId</code>
     */
    public final int getTeamId() {
        return teamId;
    }

    /**
     * Team the car is associated with. See: {@link Team3}
     *
     * @param val int
     */
    public final void setTeamId(int val) {
        teamId = val;
    }

    /**
     * Driver id.
     *
     * @return value of <code>driverId</code>
     */
    public final int getDriverId() {
        return driverId;
    }

    /**
     * Driver id.
     *
     * @param val int
     */
    public final void setDriverId(int val) {
        driverId = val;
    }

    /**
     * <u>Region Info</u><br>
     * See: {@link Nationality2}
     *
     * @return value of <code>nationality</code>
     */
    public final int getNationality() {
        return nationality;
    }

    /**
     * Platform of the participant.<br>
     * 1: Steam, 3: PlayStation, 4: Xbox, 6: Origin, 255: Unknown
     *
     * @return value of <code>platform</code>
     */
    public final int getPlatform() {
        return platform;
    }

    /**
     * <u>Player Info</u><br>
     * Name of the Driver, Max length: {@value #maxNameLength }
     *
     * @return value of <code>driverName</code>
     */
    public final String getDriverName() {
        try {
            return driverName;
        } catch (NullPointerException e) {
            return "<EMPTY>";
        }
    }

    /**
     * Specifies whether the player wishes their telemetry data to be publicly available to other players.<br>
     * 0: Off (Private), 1: On (Public)
     *
     * @return value of <code>telemetrySetting</code>
     */
    public final int getTelemetrySetting() {
        return telemetrySetting;
    }

    /**
     * Check if this driver has his telemetry public for other players
     *
     * @return true if telemetrySetting == 1
     */
    public final boolean isTelemetryPublic() {
        if (telemetrySetting == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <u>Player Info</u><br>
     * Name of the Driver, cut to 47 characters
     */
    public final void setDriverName(String val) {
        driverName = val;
        if (val.length() > 47) {
            driverName = val.substring(0, 47);
        }
    }

    /**
     * Race number of the car.
     *
     * @return value of <code>raceNumber</code>
     */
    public final int getRaceNumber() {
        return raceNumber;
    }

    /***********************************************************************************************************************/
    /***********************************************************************************************************************/
    /***** CONSTANTS *******************************************************************************************************/
    /***********************************************************************************************************************/
    /***********************************************************************************************************************/

    /**
     * <b>STRINGARRAYLENGTH</b><br>
     * The number of properties when sending this object via string[].<br>
     * 0: aiControlled<br>
     * 1: teamId<br>
     * 2: raceNumber<br>
     * 3: driverId<br>
     * 4: networkId<br>
     * 5: nationality<br>
     * 6: platform<br>
     * 7: driverName<br>
     * 8: telemetrySetting<br>
     */
    public static final int STRINGARRAYLENGTH = 9;
    /**
     * <b>LENGTH</b><br>
     * The number of bytes of this object.<br>
     */
    public static final int LENGTH = 56;

}
