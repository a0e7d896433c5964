package apps;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.F12022Data;

class FeedReplayTest {

	/**
	 * A file in the receiver's debug_data_<FEED>.csv form (feed line, column line, then type, count
	 * and the packet's fields) replays packet by packet as the bytes that were recorded, moves the
	 * progress count up to the file's size, and ends with null.
	 */
	@Test
	void replaysARecordingPacketByPacketUntilItsEnd(@TempDir Path dir) throws IOException {
		List<byte[]> recorded = new ArrayList<>();
		StringBuilder csv = new StringBuilder("f12022,1,\ntype,id,data,\n");
		for (int i = 0; i < 24; i++) {
			byte[] packet = FeedReplay.buildF12022Packet(i);
			recorded.add(packet);
			csv.append(packet[5]).append(',').append(i).append(',').append(String.join(",", F12022Data.parsePacket(packet))).append('\n');
		}
		Path file = dir.resolve("debug_data_FEED_F12022.csv");
		Files.writeString(file, csv);

		FeedReplay.closeReader();
		FeedReplay.reset();
		double before = FxFeed.addPackets(0);
		for (byte[] packet : recorded)
			assertArrayEquals(packet, FeedReplay.readF12021Packet(file.toString()));
		assertNull(FeedReplay.readF12021Packet(file.toString()));
		double progress = (FxFeed.addPackets(0) - before) / Files.size(file);
		assertTrue(progress > 0.95 && progress <= 1, "progress " + progress);
	}
}
