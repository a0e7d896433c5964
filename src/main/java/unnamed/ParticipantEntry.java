package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ParticipantEntry {
    
    private static long instanceCounter = 0;
    private final long instanceId;
    
    private boolean enabled;
    private String name;
    
    private float[] sectors = new float[3]; // floats instead of integers?
    private float gap;
    private int place;
    private int laps;
    private int penalties;
    private int points;
    
    public ParticipantEntry() {
        name = "";
        instanceId = instanceCounter++;
    }
    
    public ParticipantEntry(byte[] bytes) {
        if (bytes.length != 100) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong length of byte[], was " + bytes.length + ", expected " + 100);
            } else {
                instanceId = -1;
                return;
            }
        }
        enabled = (bytes[0] == 1);
        name = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 1, 65));
        name = name.replaceAll("\u0000", "");
        sectors[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 68, 72));
        sectors[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 72, 76));
        sectors[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 76, 80));
        gap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 80, 84));
        place = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 84, 88));
        laps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 88, 92));
        penalties = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 92, 96));
        points = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 96, 100));
        instanceId = instanceCounter++;
    }
    
    public ParticipantEntry(String[] asStrings) {
        if (asStrings.length != 10) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong length of String[], was " + asStrings.length + ", expected " + 10);
            } else {
                instanceId = -1;
                return;
            }
        }
        enabled = Boolean.parseBoolean(asStrings[0]);
        name = asStrings[1];
        sectors[0] = Float.parseFloat(asStrings[2]); // floats instead of integers?
        sectors[1] = Float.parseFloat(asStrings[3]);
        sectors[2] = Float.parseFloat(asStrings[4]);
        gap = Float.parseFloat(asStrings[5]);
        place = Integer.parseInt(asStrings[6]);
        laps = Integer.parseInt(asStrings[7]);
        penalties = Integer.parseInt(asStrings[8]);
        points = Integer.parseInt(asStrings[9]);
        instanceId = instanceCounter++;
    }
    
    public final String toDisplayString() {
        return TextFormat.padRight(name, 20) +
            "|" + (place < 10 ? " " : "") + place +
            "|" + (enabled ? " " : "") + enabled +
            "|" + TextFormat.formatDoubleHalfUp(gap, 1, 7) +
            "|" + (penalties < 100 ? " " : "") + (penalties < 10 ? " " : "") + penalties +
            "| " + points;
    }
    
    public final byte[] toBytes() {
        final byte[] asBytes = new byte[100];
        asBytes[0] = (byte) (enabled ? 0x01 : 0x00);
        byte[] temp = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(temp, 0, asBytes, 1, temp.length);
        temp = ByteCodec.floatToBytes(sectors[0]);
        System.arraycopy(temp, 0, asBytes, 68, temp.length);
        temp = ByteCodec.floatToBytes(sectors[1]);
        System.arraycopy(temp, 0, asBytes, 72, temp.length);
        temp = ByteCodec.floatToBytes(sectors[2]);
        System.arraycopy(temp, 0, asBytes, 76, temp.length);
        temp = ByteCodec.floatToBytes(gap);
        System.arraycopy(temp, 0, asBytes, 80, temp.length);
        temp = ByteCodec.intToBytes(place);
        System.arraycopy(temp, 0, asBytes, 84, temp.length);
        temp = ByteCodec.intToBytes(laps);
        System.arraycopy(temp, 0, asBytes, 88, temp.length);
        temp = ByteCodec.intToBytes(penalties);
        System.arraycopy(temp, 0, asBytes, 92, temp.length);
        temp = ByteCodec.intToBytes(points);
        System.arraycopy(temp, 0, asBytes, 96, temp.length);
        return asBytes;
    }
    
    public final String[] toStrings() {
        final String[] asStrings = new String[10];
        asStrings[0] = Boolean.toString(enabled);
        asStrings[1] = name;
        asStrings[2] = Float.toString(sectors[0]);
        asStrings[3] = Float.toString(sectors[1]);
        asStrings[4] = Float.toString(sectors[2]);
        asStrings[5] = Float.toString(gap); // floats instead of integers?
        asStrings[6] = Integer.toString(place);
        asStrings[7] = Integer.toString(laps);
        asStrings[8] = Integer.toString(penalties);
        asStrings[9] = Integer.toString(points);
        return asStrings;
    }
    
    public final boolean isEnabled() {
        return enabled;
    }
    
    public final int getPenalties() {
        return penalties;
    }

    public final float getGap() {
        return gap;
    }
    
    public final int getPoints() {
        return points;
    }
    
    public final int getLaps() {
        return laps;
    }
    
    public final String getName() {
        return name;
    }
    
    public final int getPlace() {
        return place;
    }
    
    public final float getSector(final int index) {
        return sectors[index];
    }
    
}
