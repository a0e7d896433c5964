/*
 * Tests which datagrams the dispatch methods of ForwardReceiver put on its static packet queue, by
 * counting the queue after each batch. A datagram is either dropped or kept, sometimes with a type
 * byte added. Each test starts from stopped engines and an empty queue.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.DatagramPacket;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The receiver's per-feed filters: which datagrams reach the queue the engine drains.
 */
class ReceiverFilterTest {

    @BeforeEach
    void emptyQueue() throws Exception {
        ForwardReceiverTest.stopEngines();
        // The queue is static, so packets left by earlier tests would otherwise skew the counts.
        while (ForwardReceiver.getPacketQueueSize() > 0) {
            ForwardReceiver.takePacket();
        }
    }

    /** A packet of the given length whose bytes from offset hold value (little-endian int). */
    private static byte[] packet(int length, int offset, int value) {
        byte[] data = new byte[length];
        // Only the four bytes from offset are set; the rest stay zero.
        System.arraycopy(ByteCodec.intToBytes(value), 0, data, offset, 4);
        return data;
    }

    @Test
    void acPacketsAreTaggedByTheirLengthAndOtherLengthsDropped() throws Exception {
        ForwardReceiver.dispatchAc(new byte[328], 328);
        ForwardReceiver.dispatchAc(new byte[300], 300);
        assertEquals(1, ForwardReceiver.getPacketQueueSize());
        byte[] queued = ForwardReceiver.takePacket();
        // The 328-byte datagram is kept with one extra leading byte, the type id checked below.
        assertEquals(329, queued.length);
        assertEquals(PacketType2.AC_TELEMETRY.getId(), queued[0]);
    }

    @Test
    void accPhysicsPacketsThatAreNotNewerAreDropped() {
        byte physics = (byte) PacketType.PHYSICS.getPacketId();
        int length = VehiclePhysics.getByteLength();
        byte[] p50 = packet(length, 1, 500050);
        p50[0] = physics;
        byte[] p49 = packet(length, 1, 500049);
        p49[0] = physics;
        byte[] p51 = packet(length, 1, 500051);
        p51[0] = physics;
        // Stamps 500050, 500050 again, 500049, then 500051: the repeat and the older one are
        // dropped, so two remain.
        ForwardReceiver.dispatchBroadcast(p50, length, 0);
        ForwardReceiver.dispatchBroadcast(p50, length, 0);
        ForwardReceiver.dispatchBroadcast(p49, length, 0);
        ForwardReceiver.dispatchBroadcast(p51, length, 0);
        assertEquals(2, ForwardReceiver.getPacketQueueSize());
    }

    @Test
    void projectCarsPacketsNeedANewerStampExceptFullFrames() {
        byte[] stamped = packet(100, 0, 700000);
        byte[] newer = packet(100, 0, 700001);
        // Same stamp twice, then a higher one: two kept; the 513-byte datagram is kept despite its
        // lower stamp 1, giving three.
        ForwardReceiver.dispatchUdp(new DatagramPacket(stamped, stamped.length));
        ForwardReceiver.dispatchUdp(new DatagramPacket(stamped, stamped.length));
        ForwardReceiver.dispatchUdp(new DatagramPacket(newer, newer.length));
        byte[] frame = packet(513, 0, 1);
        ForwardReceiver.dispatchUdp(new DatagramPacket(frame, frame.length));
        assertEquals(3, ForwardReceiver.getPacketQueueSize());
    }
}
