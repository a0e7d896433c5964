/*
 * Reads one kart sample from a FlatBuffers table: init points it at a table in a ByteBuffer, and
 * each getter looks up its vtable slot and returns the stored value, or 0 when the field is
 * absent. Most fields are floats; gear and position are single signed bytes, and the lap and
 * sector indexes are unsigned 16-bit values.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * The KartSample class represents a sample of the kart's performance metrics.
 */
@SuppressWarnings("unused")
public final class KartSample extends Table {

    public final KartSample init(int i, ByteBuffer arg1) {
        this.__reset(i, arg1);
        return this;
    }

    public final float getSpeed() {
        int v = this.__offset(4);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getRpm() {
        int v = this.__offset(6);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getSteering() {
        int v = this.__offset(8);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getThrottle() {
        int v = this.__offset(10);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getBrake() {
        int v = this.__offset(12);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final byte getGear() {
        // Read as a signed byte, so stored values above 127 come back negative.
        int v = this.__offset(14);
        return v != 0 ? this.bb.get(v + this.bb_pos) : 0;
    }

    public final byte getPosition() {
        int v = this.__offset(16);
        return v != 0 ? this.bb.get(v + this.bb_pos) : 0;
    }

    public final float getBestLapTime() {
        int v = this.__offset(18);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getCurrentLapTime() {
        int v = this.__offset(20);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getLastLapTime() {
        int v = this.__offset(22);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final int getLapIndex() {
        int v = this.__offset(24);
        // The mask turns the signed short into an unsigned int in 0..65535; a stored 0xFFFF gives
        // 65535 rather than -1.
        return v != 0 ? this.bb.getShort(v + this.bb_pos) & '\uffff' : 0;
    }

    public final int getSectorIndex() {
        int v = this.__offset(26);
        return v != 0 ? this.bb.getShort(v + this.bb_pos) & '\uffff' : 0;
    }
}
