/*
 * Reads x, y and a mode byte from a FlatBuffers table positioned by wrap; absent fields read as 0.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class VehicleStateTable extends Table {
    public final VehicleStateTable wrap(int index, ByteBuffer buffer) {
        this.__reset(index, buffer);
        return this;
    }

    public final float getX() {
        int offset = this.__offset(4);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }

    public final float getY() {
        int offset = this.__offset(6);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }

    public final byte getMode() {
        int offset = this.__offset(8);
        // Unlike the byte fields of the other tables, mode is returned signed, without masking to
        // 0-255.
        return offset != 0 ? this.bb.get(this.bb_pos + offset) : 0;
    }
}
