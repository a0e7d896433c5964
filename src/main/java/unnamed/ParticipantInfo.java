package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 *  Information about car participants
 */

public final class ParticipantInfo {

    private static long instanceCounter = 0;
    private final long instanceId;

    int position;

    int tyreCompound;
    int nationality;

    String name;

    int penaltyCode;

    public ParticipantInfo() {
        name = "?";
        instanceId = instanceCounter++;
    }

    public ParticipantInfo(byte[] bytes) {
        if(bytes.length != byteLength) {
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was "
                + bytes.length + ", expected " + byteLength);
            }
            instanceId = -1;
            return;
        }
        int i = 0;

        position = Byte.toUnsignedInt(bytes[i++]);

        tyreCompound = Byte.toUnsignedInt(bytes[i++]);


         nationality = Byte.toUnsignedInt(bytes[i++]);

        name = new String(Arrays.copyOfRange(bytes, i, i + nameLenght), StandardCharsets.UTF_8);

        name = name.replaceAll("\u0000", ""); // remove null char padding to end
        i += nameLenght;

        penaltyCode = Byte.toUnsignedInt(bytes[i++]);
        instanceId = instanceCounter++;

    }

    public ParticipantInfo(String[] seq) {
        int i = 0;
        position = Integer.parseInt(seq[i++]);

        tyreCompound = Integer.parseInt(seq[i++]);

        nationality = Integer.parseInt(seq[i++]);

        name = seq[i++];

        penaltyCode = Integer.parseInt(seq[i++]);
        instanceId = instanceCounter++;
    }


    /**
     *
     * @return all fields housed by class as string array in order declared
     */
    public final String[] toStringArray() {
        String[] seq = new String[packedSize];
        int i = 0;
        seq[i++] = Integer.toString(position);

        seq[i++] = Integer.toString(tyreCompound);

        seq[i++] = Integer.toString(nationality);

        seq[i++] = name;

        seq[i++] = Integer.toString(penaltyCode);

        return seq;
    }
    /**
     *
     * @return a reasonably short description for end user panels
     */
    public final String getDescription() {
        return name + "(" + Nationality2.fromId(nationality).getCode() +
                ") -" + ReadyStatus2020.fromCode(penaltyCode).getLetter() + "- " +
                Team4.fromId(tyreCompound);
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }

    private static final int packedSize = 5;
    private static final int nameLenght = 48;
    private static final int byteLength = nameLenght + 4;

    public final ReadyStatus2020 getPenaltyType() {
        return ReadyStatus2020.fromCode(penaltyCode);
    }
}
