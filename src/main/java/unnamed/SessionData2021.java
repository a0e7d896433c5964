/*
 * Holds one session packet: a header, scalar session and assist settings, 21 marshal zones and 56
 * forecast samples. It converts between a 625-byte packed form and a 536-cell string form. Each
 * parser walks a running offset through the fields in a fixed order and the matching writer emits
 * them in that same order, so a field added to one must go in the same place in the other and in
 * the length constants. resetToDefaults loads fixed sample values, and the getters return raw
 * codes or flags derived from them.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Arrays;

public final class SessionData2021
{
	// Lengths of the byte-packed and the string forms.
	private static int byteLength = 625;
	/**
	 * Byte form: 24 header bytes, 19 bytes of leading fields (three of them two bytes wide), 21
	 * zones of 5 bytes, 3 bytes, 56 samples of 8 bytes, 2 bytes, three 4-byte ids and 12 trailing
	 * bytes, totalling 625. String form: 10 header cells, then 16, 42, 3, 448, 2, 3 and 12 cells,
	 * totalling 536.
	 */
	private static int stringLength = 536;

	/**
	 * Counts accepted constructions across the whole class; rejected input leaves it unchanged.
	 */
	private static long instanceCount = 0;
	/** @return the instanceCount */
	public static long getInstanceCount()
	{
		return SessionData2021.instanceCount;
	}
	private final long instanceId;

	private PacketHeader2021 header;

	private int weather;
	private int trackTemperature;
	private int airTemperature;
	private int totalLaps;
	private int trackLength;
	/**
	 * Set before any constructor body runs, so a parser that rejects its input leaves this NOT_SET
	 * id in place, while the no-argument constructor replaces it with R.
	 */
	private int sessionTypeCode = SessionType7.NOT_SET.getId();
	private int trackId;
	private int formula;
	private int sessionTimeLeft;
	private int sessionDuration;
	private int pitSpeedLimit;
	private int gamePaused;
	private int isSpectating;
	private int rulesSetting;
	private int spectatorCarIndex;
	private int numMarshalZones;
  /**
   * Always 21 slots whatever numMarshalZones says; only formatMarshalZones limits its output by
   * the count.
   */
  private FlagEvent[] marshalZones = new FlagEvent[21];
  private int safetyCarType;
  private int pitStopWindow;
  private int numCarSetups;
  /**
   * Every loop here runs over all 56 samples; numCarSetups is stored and written but does not
   * bound them.
   */
  private WeatherForecastSample[] carSetups = new WeatherForecastSample[56];
  private int aiDifficulty;
  private int maxWaitTime;
  private int sessionIdPartA;
  private int sessionIdPartB;
  private int sessionIdPartC;
  private int brakingAssist;
  private int gearboxAssist;
  private int pitAssist;
  private int pitReleaseAssist;
  private int dynamicRacingLine;
  private int dynamicRacingLineType;
  private int steeringAssist;
  private int slipAssist;
  private int antiLockBrakes;
  private int dynamicRacingLine2;
  private int pitAssistLevel;
  private int forecastEnabled;

	/**
	 * Builds a race session with empty zones and samples. numMarshalZones stays 0, so
	 * formatMarshalZones returns 42 empty cells, while numCarSetups is set to 56.
	 */
	public SessionData2021()
	{
		this.header = new PacketHeader2021();
		this.header.reset();
		this.sessionTypeCode = SessionType7.R.getId();
		this.header.setPacketType(PacketType6.Session);
		
		for (int i = 0; i < 21; i++)
		{
			this.marshalZones[i] = new FlagEvent();
		}
		this.numCarSetups = 56;
		for (int i = 0; i < 56; i++)
		{
			this.carSetups[i] = new WeatherForecastSample();
		}

		this.instanceId = instanceCount++;
	}

	public SessionData2021(byte[] bytes)
	{
		// A wrong length throws in debug mode; otherwise construction stops with instance id -1, a
		// null header and null zone and sample slots.
		if (bytes.length != byteLength)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be "+byteLength+" long, was "+bytes.length
					+ " type "+(bytes.length > 3 ? PacketType6.fromCode(bytes[3]) : "unknown"));
			}
			else
			{
				this.instanceId = -1;
				return;
			}
		}
		int start = 0;
		this.header = new PacketHeader2021(Arrays.copyOfRange(bytes,start,start+24));
		start += 24;

		// Cast bytes to ints with "&0xFF" to prevent Java from "sign"-ing the "wrong way".
		this.weather = bytes[start++] & 0xFF;
		// Both temperatures are read as signed bytes, so 0xFB gives -5 rather than 251.
		this.trackTemperature = ((int) bytes[start++]);
		this.airTemperature = ((int) bytes[start++]);
		this.totalLaps = bytes[start++] & 0xFF;
		this.trackLength = ByteCodec.packUnsignedShort(bytes[start], bytes[start+1]); // two bytes
    start += 2;
		this.sessionTypeCode = bytes[start++] & 0xFF;
		// Signed like the temperatures: byte 0xFF yields -1.
		this.trackId = ((int) bytes[start++]);
		this.formula = bytes[start++] & 0xFF;
		this.sessionTimeLeft = ByteCodec.packUnsignedShort(bytes[start], bytes[start+1]); // two bytes
    start += 2;
		this.sessionDuration = ByteCodec.packUnsignedShort(bytes[start], bytes[start+1]); // two bytes
    start += 2;
		this.pitSpeedLimit = bytes[start++] & 0xFF;
		this.gamePaused = bytes[start++] & 0xFF;
		this.isSpectating = bytes[start++] & 0xFF;
		this.rulesSetting = bytes[start++] & 0xFF;
		this.spectatorCarIndex = bytes[start++] & 0xFF;
		this.numMarshalZones = bytes[start++] & 0xFF;
		// Only an upper clamp, so a count of 30 becomes 21; all 21 zone slots are parsed below
		// whatever the count.
		if (this.numMarshalZones > 21) this.numMarshalZones = 21;
		for (int i = 0; i < 21; i++)
		{
			// Each zone is a 5-byte slice, and the zone region spans offsets 43 to 147.
			this.marshalZones[i]
				= new FlagEvent(Arrays.copyOfRange(bytes, start, start + 5));
			start += 5;
		}
		this.safetyCarType = bytes[start++] & 0xFF;
		this.pitStopWindow = bytes[start++] & 0xFF;
		this.numCarSetups = bytes[start++] & 0xFF;
		for (int i = 0; i < 56; i++)
		{
			// Samples start at offset 151, 8 bytes each, ending at offset 598.
			this.carSetups[i]
				= new WeatherForecastSample(Arrays.copyOfRange(bytes,start,start+8));
			start += 8;
		}
		this.aiDifficulty = bytes[start++] & 0xFF;
		this.maxWaitTime = bytes[start++] & 0xFF;
		// Each id part is four bytes passed to ByteCodec.packInt32 in order start to start+3.
		this.sessionIdPartA = ByteCodec.packInt32(bytes[start], bytes[start+1], bytes[start+2], bytes[start+3]);
		start += 4;
		this.sessionIdPartB = ByteCodec.packInt32(bytes[start], bytes[start+1], bytes[start+2], bytes[start+3]);
		start += 4;
		this.sessionIdPartC = ByteCodec.packInt32(bytes[start], bytes[start+1], bytes[start+2], bytes[start+3]);
		start += 4;
		this.brakingAssist = bytes[start++] & 0xFF;
		this.gearboxAssist = bytes[start++] & 0xFF;
		this.pitAssist = bytes[start++] & 0xFF;
		this.pitReleaseAssist = bytes[start++] & 0xFF;
		this.dynamicRacingLine = bytes[start++] & 0xFF;
		this.dynamicRacingLineType = bytes[start++] & 0xFF;
		this.steeringAssist = bytes[start++] & 0xFF;
		this.slipAssist = bytes[start++] & 0xFF;
		this.antiLockBrakes = bytes[start++] & 0xFF;
		this.dynamicRacingLine2 = bytes[start++] & 0xFF;
		this.pitAssistLevel = bytes[start++] & 0xFF;
		// This last field sits at offset 624, the final byte, so no increment follows.
		this.forecastEnabled = bytes[start] & 0xFF;
		this.instanceId = instanceCount++;
	}

	public SessionData2021(String[] cells)
	{
		// A wrong length is handled as in the byte parser.
		if (cells.length != stringLength)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("String[] for " + this.getClass() + " should be "+stringLength+" long, was "+cells.length);
			}
			else
			{
				this.instanceId = -1;
				return;
			}
		}
		this.header = new PacketHeader2021(Arrays.copyOfRange(cells, 0, 10));
		int start = 10;

		// Every scalar cell is parsed as a float and rounded, so "3" and "3.0" both give 3. A
		// non-numeric cell throws NumberFormatException here, because only the zone loop below
		// catches failures.
		this.weather = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.trackTemperature = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.airTemperature = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.totalLaps = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.trackLength = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.sessionTypeCode = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.trackId = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.formula = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.sessionTimeLeft = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.sessionDuration = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.pitSpeedLimit = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.gamePaused = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.isSpectating = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.rulesSetting = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.spectatorCarIndex = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		// start is advanced separately after the clamp, leaving it at 26, the first zone cell.
		this.numMarshalZones = UnitConversions.roundToInt(Float.parseFloat(cells[start]));
		if (this.numMarshalZones > 21) this.numMarshalZones = 21;
		start++;
		try
		{
			for (int i = 0; i < 21; i++)
			{
				// Zone i reads cells 26+2i and 27+2i; zone 20 reads 66 and 67, so the loop leaves
				// start at 68.
				this.marshalZones[i] = new FlagEvent(
					Arrays.copyOfRange(cells, 26 + (i << 1), 26 + (i << 1)+2)
					);
				start++;
				start++;
			}
		}
		catch (Exception e)
		{
			// A failing zone is printed to stdout and construction goes on. Slots from that zone
			// onward get empty zones, and the later fields are read from cell 68 as usual.
			e.printStackTrace(System.out);
			for (int i = 0; i < 21; i++)
			{
				if (this.marshalZones[i] == null) this.marshalZones[i] = new FlagEvent();
			}
			start = 26 + 42;
		}
		this.safetyCarType = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.pitStopWindow = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.numCarSetups = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		// marker fixes the first sample cell at 71, so sample i covers cells 71+8i to 78+8i. start
		// only counts along, reaching 519 for aiDifficulty.
		int marker = start;
		for (int i = 0; i < 56; i++)
		{
			this.carSetups[i]
				= new WeatherForecastSample(Arrays.copyOfRange(cells, marker + (i << 3), marker + (i << 3) + 8));
			start += 8;
		}
		this.aiDifficulty = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.maxWaitTime = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		// Parsed as double, which keeps every int value exact, so session id parts round-trip.
		this.sessionIdPartA = (int) Math.round(Double.parseDouble(cells[start++]));
		this.sessionIdPartB = (int) Math.round(Double.parseDouble(cells[start++]));
		this.sessionIdPartC = (int) Math.round(Double.parseDouble(cells[start++]));
		this.brakingAssist = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.gearboxAssist = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.pitAssist = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.pitReleaseAssist = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.dynamicRacingLine = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.dynamicRacingLineType = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.steeringAssist = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.slipAssist = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.antiLockBrakes = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.dynamicRacingLine2 = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		this.pitAssistLevel = UnitConversions.roundToInt(Float.parseFloat(cells[start++]));
		// The final cell is index 535, the last in the array.
		this.forecastEnabled = UnitConversions.roundToInt(Float.parseFloat(cells[start]));
		this.instanceId = instanceCount++;
	}

	/**
	 * Writes the offsets the byte parser reads. Each int is cast to byte, keeping the low 8 bits,
	 * so 300 is stored as 44 and a negative temperature as its two's-complement byte.
	 */
	public final byte[] toBytes()
	{
		byte[] bytes = new byte[byteLength];
		byte[] b = this.header.toBytes();
		System.arraycopy(b, 0, bytes, 0, b.length);
		// Fields begin at the fixed offset 24, matching the parser's 24-byte header slice.
		int start = 24;
		bytes[start++] = (byte) this.weather ;
		bytes[start++] = (byte) this.trackTemperature;
		bytes[start++] = (byte) this.airTemperature;
		bytes[start++] = (byte) this.totalLaps;
		b = ByteCodec.shortToBytes(this.trackLength); // two bytes, see System.arraycopy() below
		System.arraycopy(b, 0, bytes, start, b.length);
		start += 2;
		bytes[start++] = (byte) this.sessionTypeCode;
		bytes[start++] = (byte) this.trackId;
		bytes[start++] = (byte) this.formula;
		b = ByteCodec.shortToBytes(this.sessionTimeLeft); // two bytes, see System.arraycopy() below
		System.arraycopy(b, 0, bytes, start, b.length);
		start += 2;
		b = ByteCodec.shortToBytes(this.sessionDuration); // two bytes, see System.arraycopy() below
		System.arraycopy(b, 0, bytes, start, b.length);
		start += 2;
		bytes[start++] = (byte) this.pitSpeedLimit;
		bytes[start++] = (byte) this.gamePaused;
		bytes[start++] = (byte) this.isSpectating;
		bytes[start++] = (byte) this.rulesSetting;
		bytes[start++] = (byte) this.spectatorCarIndex;
		bytes[start++] = (byte) this.numMarshalZones;
		// All 21 zones are copied; the later offsets line up with the parser only if each zone
		// yields 5 bytes.
		for (int i = 0; i < 21; i++)
		{
			b = this.marshalZones[i].toBytes();
			System.arraycopy(b, 0, bytes, start, b.length);
			start += b.length;
		}
		bytes[start++] = (byte) this.safetyCarType;
		bytes[start++] = (byte) this.pitStopWindow;
		bytes[start++] = (byte) this.numCarSetups;
		// Each sample is packed inline into 8 bytes in the order weather, time offset, session
		// type, track temperature and change, air temperature and change, rain percentage, the
		// same order toStringArray writes its cells.
		for (int i = 0; i < 56; i++)
		{
			WeatherForecastSample fs = this.carSetups[i];
			b = new byte[8];
			b[0] = (byte) fs.weather;
			b[1] = (byte) fs.timeOffset;
			b[2] = (byte) fs.sessionType;
			b[3] = (byte) fs.trackTemperature;
			b[4] = (byte) fs.trackTemperatureChange;
			b[5] = (byte) fs.airTemperature;
			b[6] = (byte) fs.airTemperatureChange;
			b[7] = (byte) fs.rainPercentage;
			System.arraycopy(b, 0, bytes, start, b.length);
			start += b.length;
		}
		bytes[start++] = (byte) this.aiDifficulty;
		bytes[start++] = (byte) this.maxWaitTime;
		// The parser reads four bytes per id part, so the length ByteCodec.intToBytes returns must
		// be 4 for the later offsets to line up.
		b = ByteCodec.intToBytes(this.sessionIdPartA);
		System.arraycopy(b, 0, bytes, start, b.length);
		start += b.length;
		b = ByteCodec.intToBytes(this.sessionIdPartB);
		System.arraycopy(b, 0, bytes, start, b.length);
		start += b.length;
		b = ByteCodec.intToBytes(this.sessionIdPartC);
		System.arraycopy(b, 0, bytes, start, b.length);
		start += b.length;
		bytes[start++] = (byte) this.brakingAssist;
		bytes[start++] = (byte) this.gearboxAssist;
		bytes[start++] = (byte) this.pitAssist;
		bytes[start++] = (byte) this.pitReleaseAssist;
		bytes[start++] = (byte) this.dynamicRacingLine;
		bytes[start++] = (byte) this.dynamicRacingLineType;
		bytes[start++] = (byte) this.steeringAssist;
		bytes[start++] = (byte) this.slipAssist;
		bytes[start++] = (byte) this.antiLockBrakes;
		bytes[start++] = (byte) this.dynamicRacingLine2;
		bytes[start++] = (byte) this.pitAssistLevel;
		bytes[start] = (byte) this.forecastEnabled;
		return bytes;
	}

	/**
	 * Returns all data fields, header included.
	 */
	public final String[] toStrings()
	{
		return this.toStringArray(true);
	}

	/**
	 * Without the header, the marshal zones and car setups are left out as well.
	 */
	public final String[] toStringArray(boolean packageHeader)
	{
		String[] cells;
		// The full form has 536 cells and the short form 36: 16 leading fields, 3 middle fields, 2
		// more, 3 ids and 12 flags.
		if (packageHeader)
			cells = new String[stringLength];
		else
			cells = new String[36];

		int index = 0;
		if (packageHeader)
		{
			System.arraycopy(this.header.toStrings(),0,cells,index,10);
			index += 10;
		}

		cells[index++] = Integer.toString(this.weather);
		cells[index++] = Integer.toString(this.trackTemperature);
		cells[index++] = Integer.toString(this.airTemperature);
		cells[index++] = Integer.toString(this.totalLaps);
		cells[index++] = Integer.toString(this.trackLength);
		cells[index++] = Integer.toString(this.sessionTypeCode);
		cells[index++] = Integer.toString(this.trackId);
		cells[index++] = Integer.toString(this.formula);
		cells[index++] = Integer.toString(this.sessionTimeLeft);
		cells[index++] = Integer.toString(this.sessionDuration);
		cells[index++] = Integer.toString(this.pitSpeedLimit);
		cells[index++] = Integer.toString(this.gamePaused);
		cells[index++] = Integer.toString(this.isSpectating);
		cells[index++] = Integer.toString(this.rulesSetting);
		cells[index++] = Integer.toString(this.spectatorCarIndex);
		cells[index++] = Integer.toString(this.numMarshalZones);

		if (packageHeader)
		{
			for (int i = 0; i < 21; i++)
			{
				// Each zone becomes two cells, time then flag code, which is the pair the string
				// parser reads per zone.
				cells[index++] = Float.toString(this.marshalZones[i].getTimeSeconds());
				cells[index++] = Integer.toString(this.marshalZones[i].getFlagCode());
			}
		}
		cells[index++] = Integer.toString(this.safetyCarType);
		cells[index++] = Integer.toString(this.pitStopWindow);
		cells[index++] = Integer.toString(this.numCarSetups);

		if (packageHeader)
		{
			for (int i = 0; i < 56; i++)
			{
				cells[index++] = Integer.toString(this.carSetups[i].weather);
				cells[index++] = Integer.toString(this.carSetups[i].timeOffset);
				cells[index++] = Integer.toString(this.carSetups[i].sessionType);
				cells[index++] = Integer.toString(this.carSetups[i].trackTemperature);
				cells[index++] = Integer.toString(this.carSetups[i].trackTemperatureChange);
				cells[index++] = Integer.toString(this.carSetups[i].airTemperature);
				cells[index++] = Integer.toString(this.carSetups[i].airTemperatureChange);
				cells[index++] = Integer.toString(this.carSetups[i].rainPercentage);
			}
		}
		cells[index++] = Integer.toString(this.aiDifficulty);
		cells[index++] = Integer.toString(this.maxWaitTime);
		cells[index++] = Integer.toString(this.sessionIdPartA);
		cells[index++] = Integer.toString(this.sessionIdPartB);
		cells[index++] = Integer.toString(this.sessionIdPartC);
		cells[index++] = Integer.toString(this.brakingAssist);
		cells[index++] = Integer.toString(this.gearboxAssist);
		cells[index++] = Integer.toString(this.pitAssist);
		cells[index++] = Integer.toString(this.pitReleaseAssist);
		cells[index++] = Integer.toString(this.dynamicRacingLine);
		cells[index++] = Integer.toString(this.dynamicRacingLineType);
		cells[index++] = Integer.toString(this.steeringAssist);
		cells[index++] = Integer.toString(this.slipAssist);
		cells[index++] = Integer.toString(this.antiLockBrakes);
		cells[index++] = Integer.toString(this.dynamicRacingLine2);
		cells[index++] = Integer.toString(this.pitAssistLevel);
		cells[index  ] = Integer.toString(this.forecastEnabled);

		return cells;
	}

	/**
	 * Shared with formatMarshalZones, which sets the maximum fraction digits to 2 on each call, so
	 * times print with at most two decimals and no trailing zeros: 12.3456 prints as 12.35 and 1.0
	 * as 1.
	 */
	private DecimalFormat formatter = new DecimalFormat("########.###");

	public final String[] formatMarshalZones()
	{
		// Two cells per zone for all 21 zones. Zones at or past numMarshalZones give two empty
		// strings, so a count of 3 fills cells 0 to 5 and blanks 6 to 41.
		String[] cells = new String[42];
		int index = 0;
		formatter.setMaximumFractionDigits(2);
		for (int i = 0; i < 21; i++)
		{
			if (i >= this.numMarshalZones)
			{
				cells[index++] = "";
				cells[index++] = "";
			}
			else
			{
				cells[index++] = formatter.format(this.marshalZones[i].getTimeSeconds());
				cells[index++] = Integer.toString(this.marshalZones[i].getFlagCode());
			}
		}
		return cells;
	}

	/**
	 * Replaces the header and loads fixed sample values for every field, storing sessionType as
	 * given; instanceId is unchanged.
	 */
	public final void resetToDefaults(int sessionType)
	{
		this.header = new PacketHeader2021();
		this.header.reset();
		this.header.setPacketType(PacketType6.Session);
		this.weather = 1;
		this.trackTemperature = 30;
		this.airTemperature = 20;
		this.totalLaps = 4;
		this.trackLength = 5896;
		this.sessionTypeCode = sessionType;
		this.trackId = 7;
		this.formula = 0;
		this.sessionTimeLeft = 500;
		this.sessionDuration = 1200;
		this.pitSpeedLimit = 80;
		this.gamePaused = 0;
		this.isSpectating = 0;
		this.rulesSetting = 14;
		this.spectatorCarIndex = 0;
		this.numMarshalZones = 21;
		for (int i = 0; i < 21; i++)
		{
			// Zone i gets time i × 0.04761905 and flag code i % 5: zone 7 gets about 0.333 with
			// flag 2, and zone 10 about 0.476 with flag 0.
			this.marshalZones[i] = new FlagEvent(i * 0.04761905F, i % 5);
		}
		// Stored as a raw id; getSafetyCarStatus converts it back through SafetyCarStatus3.fromId.
		this.safetyCarType = SafetyCarStatus3.SC_FORMATION_LAP.getId();
		this.pitStopWindow = 125;
		this.numCarSetups = 56;
		for (int i = 0; i < 56; i++)
		{
			// Every sample gets the same values 0 to 7 in field order.
			WeatherForecastSample fs = new WeatherForecastSample();
			fs.weather = 0;
			fs.timeOffset = 1;
			fs.sessionType = 2;
			fs.trackTemperature = 3;
			fs.trackTemperatureChange = 4;
			fs.airTemperature = 5;
			fs.airTemperatureChange = 6;
			fs.rainPercentage = 7;
			this.carSetups[i] = fs;
		}
		this.aiDifficulty = 1;
		this.maxWaitTime = 105;
		this.sessionIdPartA = 123415;
		this.sessionIdPartB = 123416;
		this.sessionIdPartC = 123417;
		this.brakingAssist = 6;
		this.gearboxAssist = 8;
		this.pitAssist = 15;
		this.pitReleaseAssist = 1;
		this.dynamicRacingLine = 3;
		this.dynamicRacingLineType = 2;
		this.steeringAssist = 1;
		this.slipAssist = 1;
		this.antiLockBrakes = 0;
		this.dynamicRacingLine2 = 0;
		this.pitAssistLevel = 2;
		this.forecastEnabled = 1;
	}

	public final int getWeather()
	{
		return this.weather;
	}


	/** Track temperature, read as a signed byte. */
	public final int getTrackTemperature()
	{
		return this.trackTemperature;
	}


	/** Air temperature, read as a signed byte. */
	public final int getAirTemperature()
	{
		return this.airTemperature;
	}


	/** Total number of laps in this race. */
	public final int getTotalLaps()
	{
		return this.totalLaps;
	}

	public final int getTrackLength()
	{
		return this.trackLength;
	}

	/** The raw session type code. */
	public final int getSessionTypeCode()
	{
		return this.sessionTypeCode;
	}

	/** The session type for the raw code. */
	public final SessionType7 getSessionType()
	{
		return SessionType7.fromId(this.sessionTypeCode);
	}

	public final int getTrackId()
	{
		return this.trackId;
	}

	public final int getFormula()
	{
		return this.formula;
	}

	/** Name of the formula type for {@link #formula}. */
	public final String getTrackName()
	{
		int source = this.formula;
		return FormulaType.fromCode(this.formula).getName();
	}

	public final int getSessionTimeLeft()
	{
		return this.sessionTimeLeft;
	}

	public final int getSessionDuration()
	{
		return this.sessionDuration;
	}

	public final int getRulesSetting()
	{
		return this.rulesSetting;
	}

	public final int getNumMarshalZones()
	{
		// At most 21 after either parser, since both clamp it; resetToDefaults sets exactly 21.
		return this.numMarshalZones;
	}

	public final SafetyCarStatus5 getSafetyCarStatus()
	{
		// Translates between the two enums; any SafetyCarStatus3 value other than the four listed
		// yields SC_NOT_SET.
		switch (SafetyCarStatus3.fromId(this.safetyCarType))
		{
			case SC_FORMATION_LAP: return SafetyCarStatus5.SC_FORMATION_LAP;
			case SC_NO_SAFETY_CAR: return SafetyCarStatus5.SC_NO_SAFETY_CAR;
			case SC_SAFETY_CAR: return SafetyCarStatus5.SC_SAFETY_CAR;
			case SC_VIRTUAL_SAFETY_CAR: return SafetyCarStatus5.SC_VIRTUAL_SAFETY_CAR;
			default: return SafetyCarStatus5.SC_NOT_SET;
		}
	}

	public final int getPitStopWindow()
	{
		return this.pitStopWindow;
	}

	public final FlagEvent getMarshalZone(int i)
	{
		// Returns the stored object itself; an index outside 0..20 throws
		// ArrayIndexOutOfBoundsException rather than returning null.
		return this.marshalZones[i];
	}

	public final int getNumCarSetups()
	{
		// Returned as parsed or set, not bounded by the 56 stored samples.
		return this.numCarSetups;
	}

	public final WeatherForecastSample getCarSetup(int i)
	{
		// The index must be 0..55; any other index throws ArrayIndexOutOfBoundsException.
		return this.carSetups[i];
	}

	public final int getAiDifficulty()
	{
		return this.aiDifficulty;
	}

	public final int getMaxWaitTime()
	{
		return this.maxWaitTime;
	}

	public final int getBrakingAssist()
	{
		return this.brakingAssist;
	}

	public final int getGearboxAssist()
	{
		return this.gearboxAssist;
	}

	public final int getPitAssist()
	{
		return this.pitAssist;
	}

	public final boolean isPitReleaseAssist()
	{
		// True only for exactly 1; a stored 2 reads as false.
		return (this.pitReleaseAssist == 1);
	}

	public final boolean isDynamicRacingLine()
	{
		// Unlike the other flags, any positive value counts, so the value 3 set by resetToDefaults
		// reads as true.
		return (this.dynamicRacingLine > 0);
	}

	public final boolean isDynamicRacingLineType()
	{
		// True only for 1, so the value 2 set by resetToDefaults reads as false.
		return (this.dynamicRacingLineType == 1);
	}

	public final boolean isSteeringAssist()
	{
		// True only for exactly 1, as with the remaining flags below.
		return (this.steeringAssist == 1);
	}

	public final boolean isSlipAssist()
	{
		return (this.slipAssist == 1);
	}

	public final boolean isAntiLockBrakes()
	{
		return (this.antiLockBrakes == 1);
	}

	public final boolean isDynamicRacingLine2()
	{
		return (this.dynamicRacingLine2 == 1);
	}
}
