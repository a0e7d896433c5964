package unnamed;

/**
 * The F1 2020 packets that a forward target with the F12020 scope receives in place of the
 * game's own packets. Every packet carries the shared header, which refresh moves to the next
 * frame; its session time counts the seconds since the first refresh.
 */
public final class OutgoingPackets {

    /**
     * Gives the bytes of one F1 2020 packet.
     */
    public interface Encoder {
        byte[] encode();
    }

    private static final OutgoingPackets instance = new OutgoingPackets();
    private static final PacketHeader2020 header = new PacketHeader2020();
    private static int frameId = 0;
    private static long startNanos = 0L;

    private static final MotionPacket motion = new MotionPacket();
    private static final CarTelemetryData telemetry = new CarTelemetryData();
    private static final LapDataPacket2020 lapData = new LapDataPacket2020();
    private static final CarStatusPacket2020 status = new CarStatusPacket2020();
    private static final SessionData2020 session = new SessionData2020();
    private static final ParticipantList2020 participants = new ParticipantList2020();
    private static final CarSetupsPacket2020 setups = new CarSetupsPacket2020();
    private static final EventData track = new EventData();

    public static OutgoingPackets getInstance() {
        return instance;
    }

    /**
     * Moves the header to the next frame.
     */
    public final void refresh() {
        if (frameId == 0) {
            startNanos = System.nanoTime();
        }
        header.initialize((System.nanoTime() - startNanos) / 1E9F, ++frameId);
    }

    /**
     * Stamps the shared header with the packet's type and returns the packet's bytes.
     */
    private static byte[] encode(PacketType4 type, byte[] bytes) {
        header.setPacketType(type);
        byte[] headerBytes = header.toBytes();
        System.arraycopy(headerBytes, 0, bytes, 0, headerBytes.length);
        return bytes;
    }

    public static Encoder getMotionEncoder() {
        return () -> encode(PacketType4.Motion, motion.toBytes());
    }

    public static Encoder getTelemetryEncoder() {
        return () -> encode(PacketType4.CarTelemetry, telemetry.toBytes());
    }

    public static Encoder getLapEncoder() {
        return () -> encode(PacketType4.LapData, lapData.toBytes());
    }

    public static Encoder getStatusEncoder() {
        return () -> encode(PacketType4.CarStatus, status.toBytes());
    }

    public static Encoder getSessionEncoder() {
        return () -> encode(PacketType4.Session, session.toBytes());
    }

    public static Encoder getParticipantsEncoder() {
        return () -> encode(PacketType4.Participants, participants.toBytes());
    }

    public static Encoder getSetupEncoder() {
        return () -> encode(PacketType4.CarSetups, setups.toBytes());
    }

    public static Encoder getTrackEncoder() {
        return () -> encode(PacketType4.Event, track.toBytes());
    }
}
