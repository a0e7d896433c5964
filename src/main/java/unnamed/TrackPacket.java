/*
 * Holds one track description message and converts it between three forms: a raw byte packet, a
 * flat string array, and the object's fields. The byte layout is a type byte, a 4-byte camera id,
 * a 2-byte name length and the name, then 4-byte position and distance. After that come a count
 * byte with per-camera name and settings entries, and a second count byte with extra strings.
 * toBytes writes this same layout, and toStringArray writes the same order as strings, which the
 * String[] constructor reads back.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public final class TrackPacket {
	/**
	 * Shared by all instances and advanced by each constructor that accepts the type id, giving
	 * every accepted packet its own serial.
	 */
	private static long instanceCounter = 0;
	private final long serial;
	/**
	 * Index just past the last parsed byte. Only the byte constructor sets it, so instances built
	 * any other way keep 0.
	 */
	private int endOffset;

	private int typeId;
	private int cameraId;
	private String trackName;
	public int position;
	public int distance;
	private int cameraCount;
	/**
	 * cameraNames keeps the parse order and any duplicates. cameraSettings is keyed by name, so a
	 * repeated name replaces that camera's settings list with a new empty one.
	 */
	private ArrayList cameraNames = new ArrayList();
	private HashMap cameraSettings = new HashMap();
	private int extraCount;
	private ArrayList extraValues = new ArrayList();

	public TrackPacket() {
		typeId = InboundMessageType.TRACK_DATA.getTypeId();
		serial = instanceCounter++;
	}

	public TrackPacket(byte[] data) {
		requireBytes(data, 0, 1);
		this.typeId = data[0];
		// Accepts either the inbound or the broadcast track type. In debug mode a mismatch is
		// printed and then thrown; otherwise the object keeps serial -1 and no fields are parsed.
		if (this.typeId != InboundMessageType.TRACK_DATA.getTypeId() && this.typeId != PacketType.BROADCAST_TRACK_DATA.getPacketId()) {
			if (RaceTelemetryHub.isDebugMode())
				System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": failed, wrong id " + typeId);
			if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong type " + typeId + " at " + getClass());
			this.serial = -1L;
			return;
		}
		// The serial is taken before the body is checked, so a truncated packet that throws later
		// still advances the counter.
		this.serial = instanceCounter++;
		requireBytes(data, 1, 6);
		this.cameraId = (int) ByteCodec.packUnsigned32(data[1], data[2], data[3], data[4]);
		// pos first holds the name length. Adding 7 (type byte, id, length field) turns it into
		// the offset of the position field; for example, a 5-byte name puts position at offset 12.
		int pos = ByteCodec.packUnsignedShort(data[5], data[6]);
		requireBytes(data, 7, pos);
		this.trackName = new String(Arrays.copyOfRange(data, 7, pos + 7), StandardCharsets.UTF_8);
		pos += 7;
		// These nine bytes cover the position, the distance and the camera count byte.
		requireBytes(data, pos, 9);
		this.position = (int) ByteCodec.packUnsigned32(data[pos], data[pos + 1], data[pos + 2], data[pos + 3]);
		pos += 4;
		this.distance = (int) ByteCodec.packUnsigned32(data[pos], data[pos + 1], data[pos + 2], data[pos + 3]);
		pos += 4;
		// Non-positive distances are normalised to -1, so an encoded 0 becomes -1.
		if (this.distance <= 0) this.distance = -1;
		// Count bytes are signed, so a value above 127 reads as negative and the loop runs zero
		// times.
		this.cameraCount = data[pos++];
		for (int i = 0; i < this.cameraCount; i++) {
			requireBytes(data, pos, 2);
			int len = ByteCodec.packUnsignedShort(data[pos], data[pos + 1]);
			pos += 2;
			// The extra byte checked here is the settings count that follows the camera name.
			requireBytes(data, pos, len + 1);
			String camera = new String(Arrays.copyOfRange(data, pos, pos += len), StandardCharsets.UTF_8);
			this.cameraNames.add(camera);
			this.cameraSettings.put(camera, new LinkedList());
			byte num = data[pos++];
			for (int j = 0; j < num; j++) {
				requireBytes(data, pos, 2);
				int setlen = ByteCodec.packUnsignedShort(data[pos], data[pos + 1]);
				pos += 2;
				requireBytes(data, pos, setlen);
				String cset = new String(Arrays.copyOfRange(data, pos, pos += setlen), StandardCharsets.UTF_8);
				((LinkedList) this.cameraSettings.get(camera)).add(cset);
			}
		}
		requireBytes(data, pos, 1);
		this.extraCount = data[pos++];
		for (int i = 0; i < this.extraCount; i++) {
			requireBytes(data, pos, 2);
			int len = ByteCodec.packUnsignedShort(data[pos], data[pos + 1]);
			pos += 2;
			requireBytes(data, pos, len);
			String extraData = new String(Arrays.copyOfRange(data, pos, pos += len), StandardCharsets.UTF_8);
			this.extraValues.add(extraData);
		}
		this.endOffset = pos;
	}

	public TrackPacket(String[] set) {
		int i = 0;
		// Entries are consumed in toStringArray order. A missing or non-numeric entry throws from
		// the array access or from the parse.
		this.typeId = Integer.parseInt(set[i++]);
		if (this.typeId != InboundMessageType.TRACK_DATA.getTypeId() && this.typeId != PacketType.BROADCAST_TRACK_DATA.getPacketId()) {
			if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong type at " + getClass());
			this.serial = -1L;
			return;
		}
		this.cameraId = (int) Long.parseLong(set[i++]);
		this.trackName = set[i++];
		this.position = (int) Long.parseLong(set[i++]);
		try {
			this.distance = Integer.parseInt(set[i++]);
		} catch (NumberFormatException nfe) {
			// toStringArray writes the distance as a float
			this.distance = (int) Float.parseFloat(set[i-1]);
		}
		this.cameraCount = Integer.parseInt(set[i++]);
		for (int j = 0; j < this.cameraCount; j++) {
			String camera = set[i++];
			this.cameraNames.add(camera);
			this.cameraSettings.put(camera, new LinkedList());
			int num = Integer.parseInt(set[i++]);
			for (int s = 0; s < num; s++) ((LinkedList) this.cameraSettings.get(camera)).add(set[i++]);
		}
		this.extraCount = Integer.parseInt(set[i++]);
		for (int j = 0; j < this.extraCount; j++) this.extraValues.add(set[i++]);
		// The serial is assigned last, so a parse failure leaves the counter unchanged.
		this.serial = instanceCounter++;
	}

	public final byte[] toBytes() {
		int pos = 0;
		// Encodes into a fixed 3000-byte buffer and returns that whole buffer, so any bytes after
		// the encoded data stay zero.
		byte[] data = new byte[3000];
		data[pos++] = (byte) this.typeId;
		byte[] bytes = ByteCodec.intToBytes(this.cameraId);
		System.arraycopy(bytes, 0, data, pos, bytes.length);
		pos += bytes.length;
		bytes = ByteCodec.shortToBytes(this.trackName.getBytes(StandardCharsets.UTF_8).length);
		System.arraycopy(bytes, 0, data, pos, bytes.length);
		pos += bytes.length;
		bytes = this.trackName.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, data, pos, bytes.length);
		pos += bytes.length;
		bytes = ByteCodec.intToBytes(this.position);
		System.arraycopy(bytes, 0, data, pos, bytes.length);
		pos += bytes.length;
		bytes = ByteCodec.intToBytes(this.distance);
		System.arraycopy(bytes, 0, data, pos, bytes.length);
		pos += bytes.length;
		// The count comes from the map, so a duplicate camera name appears only once. HashMap
		// iteration decides the camera sequence, which may differ from cameraNames.
		data[pos++] = (byte) this.cameraSettings.size();
		for (String camera : (Set<String>) this.cameraSettings.keySet()) {
			bytes = ByteCodec.shortToBytes(camera.getBytes(StandardCharsets.UTF_8).length);
			System.arraycopy(bytes, 0, data, pos, bytes.length);
			pos += bytes.length;
			bytes = camera.getBytes(StandardCharsets.UTF_8);
			System.arraycopy(bytes, 0, data, pos, bytes.length);
			pos += bytes.length;
			data[pos++] = (byte) ((LinkedList) this.cameraSettings.get(camera)).size();
			for (String cset : (LinkedList<String>) this.cameraSettings.get(camera)) {
				bytes = ByteCodec.shortToBytes(cset.getBytes(StandardCharsets.UTF_8).length);
				System.arraycopy(bytes, 0, data, pos, bytes.length);
				pos += bytes.length;
				bytes = cset.getBytes(StandardCharsets.UTF_8);
				System.arraycopy(bytes, 0, data, pos, bytes.length);
				pos += bytes.length;
			}
		}
		data[pos++] = (byte) this.extraCount;
		for (String extra : (ArrayList<String>) this.extraValues) {
			bytes = ByteCodec.shortToBytes(extra.getBytes(StandardCharsets.UTF_8).length);
			System.arraycopy(bytes, 0, data, pos, bytes.length);
			pos += bytes.length;
			bytes = extra.getBytes(StandardCharsets.UTF_8);
			System.arraycopy(bytes, 0, data, pos, bytes.length);
			pos += bytes.length;
		}
		return data;
	}

	public final String[] toStringArray() {
		int c = 0;
		// Each camera needs two slots (its name and its settings count) plus one slot per setting.
		// The 7 fixed slots are type, id, name, position, distance and the two counts; for
		// example, one camera with 2 settings plus 1 extra needs 7+4+1 = 12 slots.
		for (String camera : (Set<String>) cameraSettings.keySet()) {
			c += 2;
			c += ((LinkedList) cameraSettings.get(camera)).size();
		}
		String[] s = new String[7 + c + this.extraCount];
		int pos = 0;
		s[pos++] = Integer.toString(typeId);
		s[pos++] = Integer.toString(cameraId);
		s[pos++] = trackName;
		s[pos++] = Integer.toString(this.position);
		s[pos++] = Float.toString(this.distance);
		s[pos++] = Integer.toString(this.cameraSettings.size());
		for (String camera : (Set<String>) cameraSettings.keySet()) {
			s[pos++] = camera;
			s[pos++] = Integer.toString(((LinkedList) cameraSettings.get(camera)).size());
			for (String cset : (LinkedList<String>) cameraSettings.get(camera)) {
				s[pos++] = cset;
			}
		}
		s[pos++] = Integer.toString(this.extraCount);
		for (String eval : (ArrayList<String>) extraValues) {
			s[pos++] = eval;
		}
		return s;
	}

	public final String toString() {
		return trackName + "(" + position + "), " + distance + "m, CId:" + cameraId + " cameras:" + cameraCount;
	}

	public static final long getInstanceCounter() {
		return instanceCounter;
	}

	public final int getEndOffset() {
		return endOffset;
	}

	/**
	 * Returns the position field under another name.
	 */
	public final int getStateId() { return position; }

	private static void requireBytes(byte[] data, int pos, int count) {
		// The test is written as pos > length - count so that pos + count cannot overflow. For
		// example, with length 10, pos 7 and count 4, the check fails because 7 > 6.
		if (pos < 0 || count < 0 || pos > data.length - count)
			throw new IllegalArgumentException("Truncated track packet: need " + count + " bytes at " + pos + " of " + data.length);
	}
}
