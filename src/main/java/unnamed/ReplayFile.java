/*
 * Root accessor for a FlatBuffers replay buffer: fromBytes locates the root table, the timestamp
 * is read directly, and each other getter follows its field's offset to a child table, filling the
 * caller's object or returning null when the field is absent.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class ReplayFile extends Table {
    public static ReplayFile fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ReplayFile replayFile = new ReplayFile();
        // Byte order is set before the root offset is read, since FlatBuffers data is
        // little-endian and a big-endian read would misplace the root table.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The root table offset is stored at the buffer's current position
        replayFile.__reset(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return replayFile;
    }

    public static boolean hasIdentifier(ByteBuffer buffer) {
        // Checks the four bytes that follow the root offset against the file identifier.
        return __has_identifier(buffer, "KKFB");
    }

    public final float getTimestamp() {
        int v = this.__offset(4);
        return v != 0 ? this.bb.getFloat(v + this.bb_pos) : 0.0F;
    }

    public final Car getCar(Car obj) {
        int v = this.__offset(6);
        // The caller's object is reused through init, so repeated reads need no new allocation.
        return v != 0 ? obj.init(this.__indirect(v + this.bb_pos), this.bb) : null;
    }

    public final KartSample getEngine(KartSample obj) {
        int v = this.__offset(8);
        return v != 0 ? obj.init(this.__indirect(v + this.bb_pos), this.bb) : null;
    }

    public final LapTable getRace(LapTable obj) {
        int v = this.__offset(10);
        return v != 0 ? obj.reset(this.__indirect(v + this.bb_pos), this.bb) : null;
    }

    public final VehicleStateTable getWeather(VehicleStateTable obj) {
        int v = this.__offset(12);
        return v != 0 ? obj.wrap(this.__indirect(v + this.bb_pos), this.bb) : null;
    }

    public final DriverInfoTable getLap(DriverInfoTable obj) {
        int v = this.__offset(14);
        return v != 0 ? obj.wrap(this.__indirect(v + this.bb_pos), this.bb) : null;
    }

    public final TrackInfo getTiming(TrackInfo obj) {
        int v = this.__offset(16);
        return v != 0 ? obj.reset(this.__indirect(v + this.bb_pos), this.bb) : null;
    }

}
