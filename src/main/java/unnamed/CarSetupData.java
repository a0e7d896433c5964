/*
 * Holds one 147-byte record made of a packet header, sixteen single values, a fixed table of 21
 * two-value FlagData entries, and two trailing values. It converts between raw bytes, a 67-entry
 * string or float list (7 header values, 16 values, 42 table values, 2 trailing), and a shorter
 * 25-float list that drops the table. wheelCount is capped at 21 and decides how many table
 * entries toStrings shows, while the byte and float forms always carry all 21. reset fills the
 * record with fixed sample values under a header marked as a Session packet.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Arrays;

public final class CarSetupData
{
	private PacketHeader header;

	private int frontWing;
	private int rearWing;
	private int onThrottle;
	private int offThrottle;
	private int fuelLoad;
	private int frontCamber;
	private int rearCamber;
	private int frontToe;
	private int frontSuspension;
	private int rearSuspension;
	private int frontAntiRollBar;
	private int rearAntiRollBar;
	private int frontSuspensionHeight;
	private int rearSuspensionHeight;
	private int brakePressure;
	private int wheelCount;

	/**
	 * Always 21 slots whatever wheelCount says; the no-arg constructor and reset put a fresh
	 * FlagData in every slot.
	 */
	private final FlagData[] wheels = new FlagData[21];

	private int safetyCarStatus;
	private int fuelCapacity;

	/**
	 * header stays null on this path until reset runs, so toBytes and toFloatArray need reset
	 * first.
	 */
	public CarSetupData()
	{
		for (int i = 0; i < 21; i++)
		{
			wheels[i] = new FlagData();
		}
	}

	public final void reset()
	{
		header = new PacketHeader();
		header.reset();
		header.setPacketId(PacketType2018.Session.packetId);

		frontWing = 1;
		rearWing = 30;
		onThrottle = 20;
		offThrottle = 4;
		fuelLoad = 5896;
		frontCamber = 10;
		rearCamber = 7;
		frontToe = 0;
		frontSuspension = 500;
		rearSuspension = 1200;
		frontAntiRollBar = 80;
		rearAntiRollBar = 0;
		frontSuspensionHeight = 0;
		rearSuspensionHeight = 14;
		brakePressure = 0;
		wheelCount = 21;

		for (int i = 0; i < wheelCount; i++)
		{
			// Start distances rise in equal steps from 0 at entry 0 to about 0.952 at entry 20,
			// and flag codes cycle 0 to 4.
			wheels[i] = new FlagData(i * 0.04761905f, i % 5);
		}

		safetyCarStatus = 124;
		fuelCapacity = 125;
	}

	public CarSetupData(byte[] bytes)
	{
		// Layout: header at 0-20, single bytes 21-24, 2-byte fuelLoad at 25-26, bytes 27-29, two
		// 2-byte suspension values at 30-33, bytes 34-39 ending with wheelCount, 21 five-byte
		// entries at 40-144, then 145 and 146. Unlike CarMotionData and Participant, a wrong
		// length throws even outside debug mode, naming the type from byte 3 when there is one.
		if (bytes.length != 147)
		{
			throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 147 + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2018.forPacketId(bytes[3]) : "unknown"));
		}

		header = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));

		// Single bytes are read unsigned, so each of these values is 0 to 255.
		frontWing = Byte.toUnsignedInt(bytes[21]);
		rearWing = Byte.toUnsignedInt(bytes[22]);
		onThrottle = Byte.toUnsignedInt(bytes[23]);
		offThrottle = Byte.toUnsignedInt(bytes[24]);
		fuelLoad = ByteCodec.packUnsignedShort(bytes[25], bytes[26]);
		frontCamber = Byte.toUnsignedInt(bytes[27]);
		rearCamber = Byte.toUnsignedInt(bytes[28]);
		frontToe = Byte.toUnsignedInt(bytes[29]);
		frontSuspension = ByteCodec.packUnsignedShort(bytes[30], bytes[31]);
		rearSuspension = ByteCodec.packUnsignedShort(bytes[32], bytes[33]);
		frontAntiRollBar = Byte.toUnsignedInt(bytes[34]);
		rearAntiRollBar = Byte.toUnsignedInt(bytes[35]);
		frontSuspensionHeight = Byte.toUnsignedInt(bytes[36]);
		rearSuspensionHeight = Byte.toUnsignedInt(bytes[37]);
		brakePressure = Byte.toUnsignedInt(bytes[38]);
		wheelCount = Byte.toUnsignedInt(bytes[39]);
		// The count byte can reach 255; for example 30 is capped to 21, the table size, so
		// toStrings stays inside the table.
		if (wheelCount > 21)
		{
			wheelCount = 21;
		}

		// All 21 entries are parsed even when wheelCount is smaller; entry i occupies bytes 40 +
		// 5i through 44 + 5i, for example entry 2 at 50-54.
		for (int i = 0; i < 21; i++)
		{
			int start = 40 + (i * 5);
			int end = start + 5;
			wheels[i] = new FlagData(Arrays.copyOfRange(bytes, start, end));
		}

		safetyCarStatus = Byte.toUnsignedInt(bytes[145]);
		fuelCapacity = Byte.toUnsignedInt(bytes[146]);
	}

	public CarSetupData(String[] floats)
	{
		if (floats.length != 67)
		{
			throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 67 + " long, was " + floats.length);
		}

		// Strings 0-6 go to the header; the sixteen values start at 7 and are parsed as floats and
		// rounded.
		header = new PacketHeader(Arrays.copyOfRange(floats, 0, 7));
		int idx = 7;

		frontWing = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		rearWing = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		onThrottle = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		offThrottle = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		fuelLoad = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		frontCamber = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		rearCamber = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		frontToe = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		frontSuspension = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		rearSuspension = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		frontAntiRollBar = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		rearAntiRollBar = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		frontSuspensionHeight = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		rearSuspensionHeight = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		brakePressure = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		wheelCount = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		if (wheelCount > 21)
		{
			wheelCount = 21;
		}

		try
		{
			// Entry i takes strings 23 + 2i and 24 + 2i, and idx advances two per entry alongside,
			// so after all 21 it reaches 65, the slot of safetyCarStatus.
			for (int i = 0; i < 21; i++)
			{
				wheels[i] = new FlagData(Arrays.copyOfRange(floats, 23 + (i << 1), 23 + (i << 1) + 2));
				idx++;
				idx++;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
		safetyCarStatus = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
		fuelCapacity = UnitConversions.roundToInt(Float.parseFloat(floats[idx++]));
	}

	public final byte[] toBytes()
	{
		byte[] out = new byte[147];

		// Header bytes land at offset 0; the fields then start at fixed offset 21, the same
		// boundary the byte constructor slices at.
		System.arraycopy(header.toBytes(), 0, out, 0, header.toBytes().length);

		int idx = 21;

		// The cast keeps only the low 8 bits; for example 300 is written as 44.
		out[idx++] = (byte)frontWing;
		out[idx++] = (byte)rearWing;
		out[idx++] = (byte)onThrottle;
		out[idx++] = (byte)offThrottle;
		byte[] fuelLoadBytes = ByteCodec.shortToBytes(fuelLoad);
		System.arraycopy(fuelLoadBytes, 0, out, idx, fuelLoadBytes.length);
		idx += 2;
		out[idx++] = (byte)frontCamber;
		out[idx++] = (byte)rearCamber;
		out[idx++] = (byte)frontToe;

		byte[] frontSuspensionBytes = ByteCodec.shortToBytes(frontSuspension);
		System.arraycopy(frontSuspensionBytes, 0, out, idx, frontSuspensionBytes.length);
		idx += 2;

		byte[] rearSuspensionBytes = ByteCodec.shortToBytes(rearSuspension);
		System.arraycopy(rearSuspensionBytes, 0, out, idx, rearSuspensionBytes.length);
		idx += 2;

		out[idx++] = (byte)frontAntiRollBar;
		out[idx++] = (byte)rearAntiRollBar;
		out[idx++] = (byte)frontSuspensionHeight;
		out[idx++] = (byte)rearSuspensionHeight;
		out[idx++] = (byte)brakePressure;
		out[idx++] = (byte)wheelCount;

		// All 21 entries are written whatever wheelCount is, keeping the fixed 147-byte length
		// when each FlagData yields 5 bytes.
		for (int i = 0; i < 21; i++)
		{
			byte[] cur = wheels[i].toBytes();
			System.arraycopy(cur, 0, out, idx, cur.length);
			idx = idx + cur.length;
		}

		out[idx++] = (byte)safetyCarStatus;
		out[idx++] = (byte)fuelCapacity;

		return out;
	}

	public final float[] toFloats()
	{
		return toFloatArray(true);
	}

	public final float[] toFloatArray(boolean includeDetailed)
	{
		float[] out;
		// The Boolean.TRUE.equals check on the boxed flag is a plain true test; the detailed form
		// has 67 slots, and the short one has 25 because the 42 table values are dropped.
		if (Boolean.TRUE.equals(includeDetailed))
		{
			out = new float[67];
		}
		else
		{
			out = new float[25];
		}
		System.arraycopy(header.toFloats(), 0, out, 0, 7);

		int idx = 7;
		out[idx++] = frontWing;
		out[idx++] = rearWing;
		out[idx++] = onThrottle;
		out[idx++] = offThrottle;
		out[idx++] = fuelLoad;
		out[idx++] = frontCamber;
		out[idx++] = rearCamber;
		out[idx++] = frontToe;

		out[idx++] = frontSuspension;
		out[idx++] = rearSuspension;
		out[idx++] = frontAntiRollBar;
		out[idx++] = rearAntiRollBar;
		out[idx++] = frontSuspensionHeight;
		out[idx++] = rearSuspensionHeight;
		out[idx++] = brakePressure;
		out[idx++] = wheelCount;

		// the two values per wheel are only written in the detailed form
		if (Boolean.TRUE.equals(includeDetailed))
		{
			for (int i = 0; i < 21; i++)
			{
				out[idx++] = wheels[i].getStartDistance();
				out[idx++] = wheels[i].getFlagCode();
			}
		}
		// In either form the last two slots hold safetyCarStatus and fuelCapacity, at 65-66 or at
		// 23-24.
		out[idx++] = safetyCarStatus;
		out[idx] = fuelCapacity;
		return out;
	}

	private DecimalFormat formatter = new DecimalFormat("########.###");

	public final String[] toStrings()
	{
		// Only the table is rendered: two strings per entry, 42 in all, with entries at or beyond
		// wheelCount left blank.
		String[] out = new String[42];
		int idx = 0;
		// This overrides the pattern's three fraction digits on every call, so 1.234 is shown as
		// 1.23.
		formatter.setMaximumFractionDigits(2);
		for (int i = 0; i < 21; i++)
		{
			if (i >= wheelCount)
			{
				out[idx++] = "";
				out[idx++] = "";
			}
			else
			{
				out[idx++] = formatter.format(wheels[i].getStartDistance());
				out[idx++] = Integer.toString(wheels[i].getFlagCode());
			}
		}
		return out;
	}

	public final int getFrontWing()
	{
		return frontWing;
	}

	// frontWing is the session's first byte after the header, the weather.
	public final int getWeatherCode() { return getFrontWing(); }

	public final int getRearWing()
	{
		return rearWing;
	}

	public final int getOnThrottle()
	{
		return onThrottle;
	}

	public final int getOffThrottle()
	{
		return offThrottle;
	}

	public final int getFuelLoad()
	{
		return fuelLoad;
	}

	public final int getFrontCamber()
	{
		return frontCamber;
	}

	public final int getRearCamber()
	{
		return rearCamber;
	}

	public final int getFrontToe()
	{
		return frontToe;
	}

	public final int getFrontSuspension()
	{
		return frontSuspension;
	}

	public final int getRearSuspension()
	{
		return frontSuspensionHeight;
	}

	public final int getFrontSuspensionHeight() { return frontSuspensionHeight; }

	public final int getRearSuspensionHeight()
	{
		return rearSuspensionHeight;
	}

	public final int getWheelCount()
	{
		return wheelCount;
	}

	public final SafetyCarStatus5 getSafetyCarStatus()
	{
		// -1 can only come from the String constructor, since the byte constructor reads unsigned
		// values; 0 and any unlisted value map to SC_NO_SAFETY_CAR.
		switch (safetyCarStatus)
		{
			case -1 -> { return SafetyCarStatus5.SC_NOT_SET; }
			case 1 -> { return SafetyCarStatus5.SC_SAFETY_CAR; }
			case 2 -> { return SafetyCarStatus5.SC_VIRTUAL_SAFETY_CAR; }
			case 3 -> { return SafetyCarStatus5.SC_FORMATION_LAP; }
			default -> { return SafetyCarStatus5.SC_NO_SAFETY_CAR; }
		}

	}

	public final int getFuelCapacity()
	{
		return fuelCapacity;
	}

	public final FlagData getWheel(int num)
	{
		// num must be 0 to 20, or an ArrayIndexOutOfBoundsException is thrown; entries at or
		// beyond wheelCount are still returned.
		return wheels[num];
	}
}
