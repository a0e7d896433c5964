/*
 * Reads a FlatBuffers table holding a vector of lap tables at vtable offset 10 and a float at
 * offset 12; absent fields read as null, a count of 0 and 0.0 respectively.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class LapTable extends Table {

    public final LapTable reset(int _i, ByteBuffer _bb) {
        this.__reset(_i, _bb);
        return this;
    }


    /**
     * Each vector element is a 4-byte offset to a lap table. j is not checked here, so callers
     * keep it below getLapCount, and every call creates a new wrapper.
     */
    public final TelemetryTable getLap(int j) {
        TelemetryTable obj = new TelemetryTable();
        final int offset = this.__offset(10);
        if (offset == 0) return null;
        obj.wrap(this.__indirect(this.__vector(offset) + j * 4), this.bb);
        return obj;
    }
    public final int getLapCount() {
        final int offset = this.__offset(10); return (offset != 0 ? this.__vector_len(offset) : 0);
    }

    public final float getBestTime() { final int offset = this.__offset(12); return offset != 0 ? bb.getFloat(offset + this.bb_pos) : 0.0f; }
}
