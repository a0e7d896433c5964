/*
 * Reads a FlatBuffers table with a string at vtable offset 4 and two unsigned 32-bit ints at
 * offsets 6 and 8; a missing field gives null or 0.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
/**
 * Track constants and specifications.
 */
public final class TrackInfo extends Table {


    public final TrackInfo reset(int _i, ByteBuffer _bb) {
        this.__reset(_i, _bb);
        return this;
    }


    public final String getName() { final int offset = this.__offset(4); return offset != 0 ? this.__string(offset + this.bb_pos) : null; }
    /**
     * The mask keeps values above 2^31 positive in the long, so stored bits 0xFFFFFFFF read as
     * 4294967295 rather than -1.
     */
    public final long getLength() { final int offset = this.__offset(6); return offset != 0 ? this.bb.getInt(offset + this.bb_pos) & 0xFFFFFFFFL : 0; }
    public final long getPitLaneLength() { final int offset = this.__offset(8); return offset != 0 ? this.bb.getInt(offset + this.bb_pos) & 0xFFFFFFFFL : 0; }

}
