/*
 * Reads a FlatBuffers telemetry table in place: wrap sets the buffer and the table position, and
 * each getter reads its field from vtable slots 4 through 18, returning 0 when the field is
 * absent. The type byte is read unsigned, count as a 4-byte int and the rest as floats.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class TelemetryTable extends Table {
    public final TelemetryTable wrap(int index, ByteBuffer buffer) {
        this.__reset(index, buffer);
        return this;
    }

    public final int getType() {
        int offset = this.__offset(4);
        return offset != 0 ? this.bb.get(offset + this.bb_pos) & 255 : 0;
    }

    public final float getSpeed() {
        int offset = this.__offset(6);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }

    public final float getHeading() {
        int offset = this.__offset(8);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }

    public final float getDistance() {
        int offset = this.__offset(10);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }

    public final float getOffset() {
        int offset = this.__offset(12);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }

    public final int getCount() {
        int offset = this.__offset(14);
        return offset != 0 ? this.bb.getInt(offset + this.bb_pos) : 0;
    }

    public final ByteVector3 getDetails() {
        ByteVector3 details = new ByteVector3();
        TelemetryTable table = this;
        int offset;
        // Details resolve to a new ByteVector3 initialised at the field's absolute position in the
        // same buffer, or to null when the table lacks the field.
        return (offset = this.__offset(16)) != 0 ? details.init(offset + table.bb_pos, table.bb) : null;
    }

    public final float getWeight() {
        int offset = this.__offset(18);
        return offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0F;
    }
}
