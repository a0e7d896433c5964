/*
 * Holds one session packet: a header, track and session scalars, 21 flag zones and 20 weather
 * forecasts, built empty, from a 251-byte packet or from a 171-cell string row. toBytes, toFloats
 * and toStrings write the fields back in the same order the parsing constructors read them, so the
 * byte and cell layouts must change together. Every slot of both arrays is written whatever
 * pairCount and forecastCount say; only toFormattedPairs limits its output by pairCount. A static
 * counter gives each instance that is built successfully its id.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Arrays;

public final class SessionData2020
{
	/**
	 * Shared by every instance: each constructor that finishes copies it into id and then
	 * increments it, while a rejected input gets id -1 and leaves it unchanged.
	 */
	private static long instanceCount   = 0;
	private final long  id;
	private  PacketHeader2020 header;
	private  int weather;                               	// 24 bytes
	private  int trackTemperature;                      	// 25 bytes
	private  int airTemperature;                        	// 26 bytes
	private  int totalLaps;                             	// 27 bytes
	private  int trackLength;                           	// 28, 29 bytes
	/**
	 * Defaults to the NOT_SET id, but the no-argument constructor replaces it with R.
	 */
	private  int sessionType= SessionType6.NOT_SET.getSessionTypeId(); // 30 bytes
	private  int trackId;                               	// 31 bytes
	private  int formula;                               	// 32 bytes
	private  int sessionTimeLeft;                       	// 33,34 bytes
	private  int sessionDuration;                       	// 35, 36 bytes
	private  int timeOffset;                           		// 37 bytes
	/**
	 * zoneCount and networkId sit at bytes 38 and 39, between timeOffset and pitWindowStart.
	 */
	private  int zoneCount;
	private  int networkId;
	private  int pitWindowStart;             				// 40 bytes
	private  int pitWindowEnd;              				// 41 bytes
	/**
	 * Counts the flag zones in use; parsing clamps it to 21, and of the writers only
	 * toFormattedPairs limits its output by it.
	 */
	private  int pairCount;                             		// 42 bytes

	/**
	 * Always 21 slots, each taking 5 bytes or 2 string cells.
	 */
	private  FlagData2[] flagData = new FlagData2[21];
	private  int safetyCarStatus;
	private  int pitSpeedLimit;
	private  int forecastCount;

	/**
	 * Always 20 slots of 5 bytes or 5 cells; forecastCount is not clamped to this size.
	 */
	private  WeatherReport[] weatherForecasts = new WeatherReport[20];



	/**
	 * Sets the given fields plus fixed values: formula, zoneCount, networkId and pitWindowEnd 0,
	 * timeOffset 60, pitWindowStart -1 and forecastCount 0. The header and both arrays are left as
	 * they are, so they are still serialised in full.
	 */
	public final void setValues(int weather,
								int trackTemperature,
								int airTemperature,
								int totalLaps,
								int trackLength,
								int sessionType,
								int trackId,
								int sessionTimeLeft,
								int sessionDuration,
								int pairCount,
								int safetyCarStatus,
								int pitSpeedLimit)
	{
		this.weather = weather;
		this.trackTemperature = trackTemperature;
		this.airTemperature = airTemperature;
		this.totalLaps = totalLaps;
		this.trackLength = trackLength;
		this.sessionType = sessionType;
		this.trackId = trackId;
		this.formula = 0;
		this.sessionTimeLeft = sessionTimeLeft;
		this.sessionDuration = sessionDuration;
		this.timeOffset = 60;
		this.zoneCount = 0;
		this.networkId = 0;
		this.pitWindowStart = -1;
		this.pitWindowEnd = 0;
		this.pairCount = pairCount;
		this.safetyCarStatus = safetyCarStatus;
		this.pitSpeedLimit = pitSpeedLimit;
		this.forecastCount = 0;
	}

	/**
	 * Builds a blank packet with a default Session header, session type R and a fresh empty object
	 * in every zone and forecast slot, so the writers find each slot filled. pairCount stays 0, so
	 * toFormattedPairs gives only blank cells.
	 */
	public SessionData2020()
	{
		header = new PacketHeader2020();
		header.setDefaults();
		this.sessionType = SessionType6.R.getSessionTypeId();
		header.setPacketType(PacketType4.Session);
		
		for (int i = 0; i < 21; i++)
		{
			flagData[i] = new FlagData2();
		}
		forecastCount = 20;
		for (int i = 0; i < 20; i++)
		{
			weatherForecasts[i] = new WeatherReport();
		}
			
		id = instanceCount++;
	}
	
	/**
	 * Parses a 251-byte packet: 24 header bytes, 16 scalars in bytes 24 to 42, 21 zones of 5 bytes
	 * up to 148, three scalars up to 151, then 20 forecasts of 5 bytes up to 251.
	 */
	public SessionData2020(byte[] bytes)
	{
		if (bytes.length != 251)
		{
			// In debug mode a wrong length throws; otherwise the object is kept with id -1, a null
			// header and null array slots.
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("bytes[] for "
					+ this.getClass() + " should be " + 251
					+ " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType4.fromId(bytes[3]) : "unknown"));
			}
			
			this.id = -1L;
			return;
		}
		int offset = 0;

		header = new PacketHeader2020(Arrays.copyOfRange(
				bytes, offset, offset + 24));
		offset = offset + 24;

		weather = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		// No unsigned conversion here or for airTemperature and trackId, so byte 0xF6 reads as -10
		// and 0xFF as -1.
		trackTemperature = bytes[offset];
		offset++;
		airTemperature = bytes[offset];
		offset++;
		totalLaps = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		trackLength = ByteCodec.packUnsignedShort(bytes[offset], bytes[offset + 1]);
		offset += 2;
		sessionType = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		trackId = bytes[offset];
		offset++;
		formula = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		sessionTimeLeft = ByteCodec.packUnsignedShort(bytes[offset], bytes[offset + 1]);
		offset += 2;
		sessionDuration = ByteCodec.packUnsignedShort(bytes[offset], bytes[offset + 1]);
		offset += 2;
		timeOffset = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		zoneCount = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		networkId = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		pitWindowStart = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		pitWindowEnd = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		pairCount = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		// Clamps only the count; all 21 zones are still parsed below.
		if (pairCount > 21)
			pairCount = 21;

		for (int i = 0; i < 21; i++)
		{
			flagData[i] = new FlagData2(Arrays.copyOfRange(
					bytes, offset, offset + 5));
			offset = offset + 5;
		}
		safetyCarStatus = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		pitSpeedLimit = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		forecastCount = Byte.toUnsignedInt(bytes[offset]);
		offset++;
		for (int i = 0; i < 20; i++)
		{
			weatherForecasts[i] = new WeatherReport(Arrays.copyOfRange(
					bytes, offset, offset + 5));
			offset = offset + 5;
		}

		id = instanceCount++;
	}

	public SessionData2020(String[] strings)
	{
		if (strings.length != 171)
		{
			if (RaceTelemetryHub.isDebugMode())
			{
				throw new IllegalArgumentException("String[] for " + this.getClass() +
					" should be " + 171
					+ " long, was " + strings.length);
			}
			
			this.id = -1L;
			return;
		}
		int offset = 0;

		// Layout of the 171 cells: 10 header cells, 16 scalars up to index 26, 42 zone cells up to
		// 68, three scalars up to 71, then 100 forecast cells.
		header = new PacketHeader2020(Arrays.copyOfRange(strings, offset, 10));
		offset = offset + 10;

		// Each cell is parsed as a float first, so a cell such as "3.0" is accepted as well as
		// "3".
		weather = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		trackTemperature = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		airTemperature = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		totalLaps = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		trackLength = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		sessionType = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		trackId = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		formula = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		sessionTimeLeft = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		sessionDuration = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		timeOffset = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		zoneCount = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		networkId = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		pitWindowStart = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		pitWindowEnd = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		pairCount = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;

		if (pairCount > 21)
			pairCount = 21;

		try
		{
			for (int i = 0; i < 21; i++)
			{
				// Zone i takes cells 26+2i and 27+2i; offset gains 2 per zone, reaching 68 after
				// the loop.
				flagData[i] = new FlagData2(Arrays.copyOfRange(
						strings, 26 + i * 2, 26 + i * 2 + 2));
				offset++;
				offset++;
			}
		}
		catch (Exception e)
		{
			// A failure is printed to stdout and construction goes on with the remaining fields.
			e.printStackTrace(System.out);
		}
		safetyCarStatus = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		pitSpeedLimit = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		forecastCount = UnitConversions.roundToInt(Float.parseFloat(strings[offset]));
		offset++;
		for (int i = 0; i < 20; i++)
		{
			// Forecast i takes cells 71+5i to 75+5i, computed from offset, which this loop leaves
			// unchanged.
			weatherForecasts[i] = new WeatherReport(Arrays.copyOfRange(
					strings, offset + i * 5, offset + i * 5 + 5));
		}

		id = instanceCount++;
	}

	/**
	 * Writes every field in the layout the byte constructor reads, always 251 bytes; each (byte)
	 * cast keeps the low 8 bits, so -10 becomes 0xF6 and 300 would become 44.
	 */
	public final byte[] toBytes()
	{
		byte[] bytes = new byte[251];
		int offset = 0;

		byte[] headerBytes = header.toBytes();
		System.arraycopy(headerBytes, 0, bytes, offset, headerBytes.length);
		// Steps by a fixed 24, the header size in this layout.
		offset += 24;

		bytes[offset] = (byte) weather;
		offset++;
		bytes[offset] = (byte) trackTemperature;
		offset++;
		bytes[offset] = (byte) airTemperature;
		offset++;
		bytes[offset] = (byte) totalLaps;
		offset++;
		byte[] array = ByteCodec.shortToBytes(trackLength);
		System.arraycopy(array, 0, bytes, offset, array.length);
		offset += 2;
		bytes[offset] = (byte) sessionType;
		offset++;
		bytes[offset] = (byte) trackId;
		offset++;
		bytes[offset] = (byte) formula;
		offset++;
		array = ByteCodec.shortToBytes(sessionTimeLeft);
		System.arraycopy(array, 0, bytes, offset, array.length);
		offset += 2;
		array = ByteCodec.shortToBytes(sessionDuration);
		System.arraycopy(array, 0, bytes, offset, array.length);
		offset += 2;
		bytes[offset] = (byte) timeOffset;
		offset++;
		bytes[offset] = (byte) zoneCount;
		offset++;
		bytes[offset] = (byte) networkId;
		offset++;
		bytes[offset] = (byte) pitWindowStart;
		offset++;
		bytes[offset] = (byte) pitWindowEnd;
		offset++;
		// Writes the clamped count, yet all 21 zones follow.
		bytes[offset] = (byte) pairCount;
		offset++;

		for (int i = 0; i < 21; i++)
		{
			byte[] fd = flagData[i].toBytes();
			System.arraycopy(fd, 0, bytes, offset, fd.length);
			offset += fd.length;
		}
		bytes[offset] = (byte) safetyCarStatus;
		offset++;
		bytes[offset] = (byte) pitSpeedLimit;
		offset++;
		bytes[offset] = (byte) forecastCount;
		offset++;

		for (int i = 0; i < 20; i++)
		{
			WeatherReport wr = weatherForecasts[i];
			byte[] b = new byte[5];
			// Byte order of a forecast: weather, time offset, rain chance, track and air
			// temperature, the same order toFloats and toStringsOf use.
			b[0] = (byte) wr.weather;
			b[1] = (byte) wr.timeOffsetMinutes;
			b[2] = (byte) wr.rainChance;
			b[3] = (byte) wr.trackTemperature;
			b[4] = (byte) wr.airTemperature;
			System.arraycopy(b, 0, bytes, offset, b.length);
			offset += b.length;
		}

		return bytes;
	}

	/**
	 * Fills the same 171-cell layout the string constructor reads, with each zone as distance,
	 * then flag code.
	 */
	public final float[] toFloats()
	{
		float[] floats = new float[171];
		int offset = 0;
		System.arraycopy(header.toFloats(), 0, floats, offset, 10);
		offset += 10;

		floats[offset] = weather;
		offset++;
		floats[offset] = trackTemperature;
		offset++;
		floats[offset] = airTemperature;
		offset++;
		floats[offset] = totalLaps;
		offset++;
		floats[offset] = trackLength;
		offset++;
		floats[offset] = sessionType;
		offset++;
		floats[offset] = trackId;
		offset++;
		floats[offset] = formula;
		offset++;
		floats[offset] = sessionTimeLeft;
		offset++;
		floats[offset] = sessionDuration;
		offset++;
		floats[offset] = timeOffset;
		offset++;
		floats[offset] = zoneCount;
		offset++;
		floats[offset] = networkId;
		offset++;
		floats[offset] = pitWindowStart;
		offset++;
		floats[offset] = pitWindowEnd;
		offset++;
		floats[offset] = pairCount;
		offset++;

		for (int i = 0; i < 21; i++)
		{
			floats[offset] = flagData[i].getDistance();
			offset++;
			floats[offset] = flagData[i].getFlagCode();
			offset++;
		}
		floats[offset] = safetyCarStatus;
		offset++;
		floats[offset] = pitSpeedLimit;
		offset++;
		floats[offset] = forecastCount;
		offset++;
		for (int i = 0; i < 20; i++)
		{
			floats[offset] = weatherForecasts[i].weather;
			offset++;
			floats[offset] = weatherForecasts[i].timeOffsetMinutes;
			offset++;
			floats[offset] = weatherForecasts[i].rainChance;
			offset++;
			floats[offset] = weatherForecasts[i].trackTemperature;
			offset++;
			floats[offset] = weatherForecasts[i].airTemperature;
			offset++;
		}

		return floats;
	}

	public final String[] toStrings()
	{
		return toStringsOf(true);
	}
	
	/**
	 * deep gives all 171 cells; otherwise the 19 cells hold only the 16 + 3 scalars, without
	 * header, zones and forecasts.
	 */
	public final String[] toStringsOf(boolean deep)
	{
		String[] strings;
		if (deep)
			strings = new String[171];
		else
			strings = new String[19];	
		
		int offset = 0;

		if (deep)
		{
			System.arraycopy(header.toStrings(), 0, strings, offset, 10);
			offset += 10;
		}

		strings[offset] = Integer.toString(weather);
		offset++;
		strings[offset] = Integer.toString(trackTemperature);
		offset++;
		strings[offset] = Integer.toString(airTemperature);
		offset++;
		strings[offset] = Integer.toString(totalLaps);
		offset++;
		strings[offset] = Integer.toString(trackLength);
		offset++;
		strings[offset] = Integer.toString(sessionType);
		offset++;
		strings[offset] = Integer.toString(trackId);
		offset++;
		strings[offset] = Integer.toString(formula);
		offset++;
		strings[offset] = Integer.toString(sessionTimeLeft);
		offset++;
		strings[offset] = Integer.toString(sessionDuration);
		offset++;
		strings[offset] = Integer.toString(timeOffset);
		offset++;
		strings[offset] = Integer.toString(zoneCount);
		offset++;
		strings[offset] = Integer.toString(networkId);
		offset++;
		strings[offset] = Integer.toString(pitWindowStart);
		offset++;
		strings[offset] = Integer.toString(pitWindowEnd);
		offset++;
		strings[offset] = Integer.toString(pairCount);
		offset++;

		if (deep)
		{
			for (int i = 0; i < 21; i++)
			{
				// Distance is the only cell written with Float.toString; all others are integers.
				strings[offset] = Float.toString(flagData[i].getDistance());
				offset++;
				strings[offset] = Integer.toString(flagData[i].getFlagCode());
				offset++;
			}
		}
		
		strings[offset] = Integer.toString(safetyCarStatus);
		offset++;
		strings[offset] = Integer.toString(pitSpeedLimit);
		offset++;
		strings[offset] = Integer.toString(forecastCount);
		offset++;

		if (deep)
		{
			for (int i = 0; i < 20; i++)
			{
				strings[offset] = Integer.toString(weatherForecasts[i].weather);
				offset++;
				strings[offset] = Integer.toString(weatherForecasts[i].timeOffsetMinutes);
				offset++;
				strings[offset] = Integer.toString(weatherForecasts[i].rainChance);
				offset++;
				strings[offset] = Integer.toString(weatherForecasts[i].trackTemperature);
				offset++;
				strings[offset] = Integer.toString(weatherForecasts[i].airTemperature);
				offset++;
			}
		}
		return strings;
	}

	/**
	 * Shared per instance; DecimalFormat is not synchronized, so concurrent calls to
	 * toFormattedPairs need outside locking.
	 */
	private DecimalFormat formatter = new DecimalFormat("########.###");

	public final String[] toFormattedPairs()
	{
		String[] strings = new String[42];
		int offset = 0;
		// Overrides the three fraction digits of the pattern, so a distance of 12.3456 prints as
		// "12.35".
		formatter.setMaximumFractionDigits(2);
		for (int i = 0; i < 21; i++)
		{
			// Zones at or past pairCount become blank cells; with pairCount 3, cells 0 to 5 hold
			// data and cells 6 to 41 are empty.
			if (i >= pairCount)
			{
				strings[offset] = "";
				offset++;
				strings[offset] = "";
				offset++;
			}
			else
			{
				strings[offset] = formatter.format(flagData[i].getDistance());
				offset++;
				strings[offset] = Integer.toString(flagData[i].getFlagCode());
				offset++;
			}
		}
		return strings;
	}

	/**
	 * Loads fixed sample values; sessionType is stored as a raw code without any check.
	 */
	public final void resetDefaults(int sessionType)
	{
		// The local header shadows the field but is stored before setDefaults, so the stored
		// header gets the defaults.
		PacketHeader2020 header = new PacketHeader2020();
		this.header = header;

		header.setDefaults();
		header.setPacketType(PacketType4.Session);

		weather = 1;
		trackTemperature = 30;
		airTemperature = 20;
		totalLaps = 4;
		trackLength = 5896;
		this.sessionType = sessionType;
		trackId = 7;
		formula = 0;
		sessionTimeLeft = 500;
		sessionDuration = 1200;
		timeOffset = 80;
		zoneCount = 0;
		networkId = 0;
		pitWindowStart = 14;
		pitWindowEnd = 0;
		pairCount = 21;

		for (int i = 0; i < 21; i++)
		{
			// Distances step by about 1/21 (zone 20 gets about 0.952), and flag codes cycle 0 to
			// 4.
			FlagData2 fd = new FlagData2(i * 0.04761905F, i % 5);
			flagData[i] = fd;
		}

		// Stored as a SafetyCarStatus2 id, the same enum getSafetyCarState decodes with.
		safetyCarStatus = SafetyCarStatus2.SC_FORMATION_LAP.getStatusId();

		pitSpeedLimit = 125;

		forecastCount = 20;
		for (int i = 0; i < 20; i++)
		{
			WeatherReport wr = new WeatherReport();
			// Each forecast field holds its own byte position, 0 to 4.
			wr.weather = 0;
			wr.timeOffsetMinutes = 1;
			wr.rainChance = 2;
			wr.trackTemperature = 3;
			wr.airTemperature = 4;
			weatherForecasts[i] = wr;
		}
	}
	public final int getWeather()
	{
		return weather;
	}

	public final int getTrackTemperature()
	{
		return trackTemperature;
	}

	public final int getAirTemperature()
	{
		return airTemperature;
	}

	public final int getTotalLaps()
	{
		return totalLaps;
	}

	public final int getTrackLength()
	{
		return trackLength;
	}
	
	/**
	 * Returns the raw session type code; getMode converts it to a SessionType6.
	 */
	public final int getStatus()
	{	
		return sessionType;
	}
	
	public final SessionType6 getMode()
	{	
		return SessionType6.fromId(sessionType);
	}
	
	public final int getTrackId()
	{
		return trackId;
	}

	public final int getFormula()
	{
		return formula;
	}
	
	/**
	 * Looks up the formula code in CarFormula and returns its name.
	 */
	public final String getModeName()
	{	
		int formulaId = formula;
		return CarFormula.fromId(formula).getName();
	}

	public final int getSessionTimeLeft()
	{
		return sessionTimeLeft;
	}
	
	public final int getSessionDuration()
	{
		return sessionDuration;
	}
	

	public final int getPitWindowStart()
	{
		return pitWindowStart;
	}

	
	public final int getPairCount()
	{
		return pairCount;
	}
	
	/**
	 * Decodes the stored id with SafetyCarStatus2 and maps the constant to the SafetyCarStatus5 of
	 * the same name; any other constant gives SC_NOT_SET.
	 */
	public final SafetyCarStatus5 getSafetyCarState()
	{
		switch (SafetyCarStatus2.fromId(safetyCarStatus))
		{
		case SC_FORMATION_LAP:
			return SafetyCarStatus5.SC_FORMATION_LAP;
		case SC_NO_SAFETY_CAR:
			return SafetyCarStatus5.SC_NO_SAFETY_CAR;
		case SC_VIRTUAL_SAFETY_CAR:
			return SafetyCarStatus5.SC_VIRTUAL_SAFETY_CAR;
		case SC_SAFETY_CAR:
			return SafetyCarStatus5.SC_SAFETY_CAR;
		default:
			return SafetyCarStatus5.SC_NOT_SET;
		}
	}
	
	public final int getPitSpeedLimit()
	{
		return pitSpeedLimit;
	}
	
	/**
	 * Throws for i outside 0 to 20; slots past pairCount are returned too, as the stored object
	 * itself, not a copy.
	 */
	public final FlagData2 getPair(int i)
	{	
		return flagData[i];
	}
	
	public final int getForecastCount()
	{
		return forecastCount;
	}
	
	/**
	 * Returns forecast i, for i from 0 to 19; forecastCount is not checked.
	 */
	public final WeatherReport getDriverInfo(int i)
	{	
		return weatherForecasts[i];
	}

	public final void setHeader(PacketHeader2020 header)
	{
		this.header = header;
	}


	/**
	 * Stores the array itself; the writers index slots 0 to 20, so it needs at least 21 filled
	 * slots, and pairCount is left unchanged.
	 */
	public final void setPairs(FlagData2[] pairs)
	{
		this.flagData = pairs;
	}

	/**
	 * Number of successful constructions so far; the next one gets this value as its id.
	 */
	public static final long getInstanceCount()
	{
		return instanceCount;
	}
}
