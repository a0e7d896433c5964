/*
 * Reads one car's record from a FlatBuffers table in a shared ByteBuffer. After init points the
 * object at a table, each getter asks __offset for its field's vtable slot and reads a float at
 * that offset from the table start, returning 0 when the field was never written. Surface entries
 * form a vector of offsets to sub-tables, read through getSurfaceCount and getSurfaceAt.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * This class represents a car.
 * It extends the Table class, which allows it to be used with FlatBuffers.
 */
@SuppressWarnings("unused")
public final class Car extends Table {

    /**
     * Must run before any getter; i is the table's absolute position in arg1, and calling it again
     * re-points the same object at another table without allocating.
     */
    public final Car init(int i, ByteBuffer arg1) {
        this.__reset(i, arg1);
        return this;
    }

    public final float getPosX() {
        // Slots rise by two from 4, so slot 4 is field 0; a zero from __offset means the field is
        // absent and 0.0 is returned without touching the buffer.
        int v = this.__offset(4);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getPosY() {
        int v = this.__offset(6);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getPosZ() {
        int v = this.__offset(8);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getRotX() {
        int v = this.__offset(10);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getRotY() {
        int v = this.__offset(12);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getRotZ() {
        int v = this.__offset(14);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getVelX() {
        int v = this.__offset(16);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getVelY() {
        int v = this.__offset(18);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getVelZ() {
        int v = this.__offset(20);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getAccelX() {
        int v = this.__offset(22);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getAccelY() {
        int v = this.__offset(24);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getAccelZ() {
        int v = this.__offset(26);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getWeight() {
        int v = this.__offset(28);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final StatusTable getSurfaceAt(int i) {
        // The vector holds 4-byte offsets, so entry i sits at __vector(v) + i*4 and __indirect
        // follows it to the sub-table; i must be below getSurfaceCount, an absent vector gives
        // null, and each call allocates a new StatusTable.
        int v = this.__offset(30);
        return v != 0 ? (new StatusTable()).wrap(this.__indirect(this.__vector(v) + i * 4), this.bb) : null;
    }

    public final int getSurfaceCount() {
        // Returns 0 when the vector is absent, so a loop up to this count never calls getSurfaceAt
        // on a missing vector.
        int v = this.__offset(30);
        return v != 0 ? this.__vector_len(v) : 0;
    }

    public final float getHeading() {
        int v = this.__offset(32);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getPitch() {
        int v = this.__offset(34);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getRoll() {
        int v = this.__offset(36);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getSpeed() {
        int v = this.__offset(38);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getRpm() {
        int v = this.__offset(40);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final float getFuel() {
        int v = this.__offset(42);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

}
