/*
 * Reads an unsigned byte id and a float scale from a FlatBuffers table that wrap positions in a
 * ByteBuffer, and returns 0 for any field the table omits.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class StatusTable extends Table {
    public final StatusTable wrap(int index, ByteBuffer buffer) {
        this.__reset(index, buffer);
        return this;
    }

    public final int getId() {
        int offset = this.__offset(4);
        return offset != 0 ? this.bb.get(offset + this.bb_pos) & 255 : 0;
    }

    public final float getScale() {
        int offset = this.__offset(6);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }
}
