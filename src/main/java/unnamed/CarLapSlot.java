package unnamed;

import java.util.Arrays;

/**
 * One car of the F1 2017 frame: nine floats (position x, y, z, last, current and best lap time,
 * sector 1 and 2 time, lap distance) then nine single bytes (driver id, team id, car position,
 * current lap number, tyre compound, in pits, sector, current lap invalid, penalties). 45 bytes in
 * the byte form, 18 floats in the float form.
 */
public class CarLapSlot {

    private float[] values = new float[9];
    private byte[] codes = new byte[9];

    public CarLapSlot() {
    }

    public CarLapSlot(byte[] bytes) {
        for (int i = 0; i < 9; i++) {
            values[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, i * 4, i * 4 + 4));
            codes[i] = bytes[36 + i];
        }
    }

    public CarLapSlot(float[] floats) {
        for (int i = 0; i < 9; i++) {
            values[i] = floats[i];
            codes[i] = (byte) (int) floats[9 + i];
        }
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[45];
        for (int i = 0; i < 9; i++) {
            System.arraycopy(ByteCodec.floatToBytes(values[i]), 0, bytes, i * 4, 4);
            bytes[36 + i] = codes[i];
        }
        return bytes;
    }

    public final float[] toFloats() {
        float[] floats = new float[18];
        for (int i = 0; i < 9; i++) {
            floats[i] = values[i];
            floats[9 + i] = codes[i];
        }
        return floats;
    }

    public final float getPositionX() {
        return values[0];
    }

    public final float getPositionY() {
        return values[1];
    }

    public final float getPositionZ() {
        return values[2];
    }

    public final float getLastLapTime() {
        return values[3];
    }

    public final float getCurrentLapTime() {
        return values[4];
    }

    public final float getBestLapTime() {
        return values[5];
    }

    public final float getSector1Time() {
        return values[6];
    }

    public final float getSector2Time() {
        return values[7];
    }

    public final float getLapDistance() {
        return values[8];
    }

    /** The driver id. */
    public final int getLap() {
        return codes[0];
    }

    public final int getTeamId() {
        return codes[1];
    }

    public final int getCarPosition() {
        return codes[2];
    }

    public final int getCurrentLapNumber() {
        return codes[3];
    }

    public final int getTyreCompound() {
        return codes[4];
    }

    /** In pits 0, 1 and 2 give RACING, PITTING and PIT_GENERAL, anything else UNKNOWN. */
    public final PitStatus getPitStatus() {
        switch (codes[5]) {
            case 0:
                return PitStatus.RACING;
            case 1:
                return PitStatus.PITTING;
            case 2:
                return PitStatus.PIT_GENERAL;
            default:
                return PitStatus.UNKNOWN;
        }
    }

    /** 1 while the car stands in the pit area (in pits 2), else 0. */
    public final int getGarageState() {
        return codes[5] == 2 ? 1 : 0;
    }

    public final int getSector() {
        return codes[6];
    }

    public final int getLapInvalid() {
        return codes[7];
    }

    public final int getPenalties() {
        return codes[8];
    }
}
