/*
 * Reads one FlatBuffers table in place from a ByteBuffer. wrap points the reused instance at a
 * table position, then each getter looks up its field's vtable slot (4, 6, 8, 10, 12) and reads
 * the value at that offset.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class DriverInfoTable extends Table {
    public final DriverInfoTable wrap(int index, ByteBuffer buffer) {
        this.__reset(index, buffer);
        return this;
    }

    public final String getName() {
        int offset = this.__offset(4);
        return offset != 0 ? this.__string(offset + this.bb_pos) : null;
    }

    public final int getKind() {
        int offset = this.__offset(6);
        // An absent field yields null or 0, and the kind byte is masked so it reads unsigned, from
        // 0 to 255.
        return offset != 0 ? this.bb.get(offset + this.bb_pos) & 255 : 0;
    }

    public final float getValue() {
        int offset = this.__offset(8);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }

    public final String getLabel() {
        int offset = this.__offset(10);
        return offset != 0 ? this.__string(offset + this.bb_pos) : null;
    }

    public final String getSuffix() {
        int offset = this.__offset(12);
        return offset != 0 ? this.__string(offset + this.bb_pos) : null;
    }
}
