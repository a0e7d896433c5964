package unnamed;

import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

/**
 * This class represents a Byte Vector of 3 elements.
 * The class is marked as final to prevent any further
 * inheritance of this class.
 */
@SuppressWarnings("unused")
public final class ByteVector3 extends Struct {

     /**
      * Struct fields are stored inline, with each axis a single signed byte at bb_pos + 0, + 1 and
      * + 2.
      */
     public final ByteVector3 init(int i, ByteBuffer arg1) {
        this.__reset(i, arg1);
        return this;
    }

    public final byte getX() {
        return this.bb.get(this.bb_pos);
    }

    public final byte getY() {
        return this.bb.get(this.bb_pos + 1);
    }

    public final byte getZ() {
        return this.bb.get(this.bb_pos + 2);
    }
}
