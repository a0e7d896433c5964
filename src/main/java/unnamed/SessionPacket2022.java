/*
 * Holds one session telemetry record and converts it between a fixed 632-byte block, a 540-value
 * String array and typed getters. The byte and String constructors each walk their input with a
 * running index in one fixed field order, and toBytes and toStrings(true) write fields back in
 * that same order, so adding or moving a field means changing all four together. The 21 marshal
 * zone records and 56 weather forecast records live in fixed-size arrays, and the parsers and
 * toBytes handle every slot whatever the stored counts say. reset overwrites every field with
 * fixed sample values, and a static counter gives each fully built instance its id.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Arrays;

public final class SessionPacket2022 {
	/**
	 * Shared by all instances. Each constructor that finishes takes the current value as its
	 * instanceId and then increments it, so ids start at 0. Wrong-length input in non-debug mode
	 * leaves it unchanged.
	 */
	private static long instanceCounter = 0;
	private final long instanceId;

	private PacketHeader2022 header;

	private int frontWing;
	private int rearWing;
	private int onThrottle;
	private int offThrottle;
	private int brakePressure;

	/**
	 * This initializer also applies when a parsing constructor returns early on bad length, so
	 * such an instance reports the NOT_SET id. The no-argument constructor replaces it with R.
	 */
	private int sessionTypeId = SessionType8.NOT_SET.getId();

	private int trackId;
	private int weatherCode;
	private int airTemp;
	private int trackTemp;
	private int mirrorSetting;
	private int wingAngle;
	private int pitLimiter;
	private int brakeBias;
	private int ersRecovery;
	private int numMarshalZones;
	/**
	 * Fixed at 21 slots to match the 21 five-byte records in the block, even when numMarshalZones
	 * is smaller.
	 */
	private FlagData2022[] marshalZones = new FlagData2022[21];

	private int safetyCarType;
	private int pitSpeedLimit;
	private int numWeatherForecastSamples;
	/**
	 * Holds the weather forecast samples. The 56 slots match the 56 eight-byte records in the
	 * block.
	 */
	private WeatherForecastSample2022[] parts = new WeatherForecastSample2022[56];

	private int damageLevel;
	private int wearLevel;
	private int pitWindowStart;
	private int pitWindowEnd;
	private int raceTimeLimit;

	private int brakeDuct;
	private int gearSetting;
	private int tyreStrategy;
	private int pitStrategy;
	private int fuelAdjust;
	private int stintCount;
	private int autoGearbox;
	private int autoClutch;
	private int autoBrake;
	private int trackLimit;
	private int ersMode;
	private int downforceLevel;
	private int circuitSetting;
	private int driveModeSetting;
	private int timeOfDay;
	private int tyreCompound;

	/**
	 * Total block length: 24 header + 19 scalar bytes + 105 marshal bytes + 3 + 448 forecast bytes
	 * + 2 + 12 + 14 + 4 + 1 = 632.
	 */
	private static final int BLOCK_SIZE = 632;

	/**
	 * Create a new instance with default values.
	 */
	public SessionPacket2022() {
		// All scalar fields not set below stay 0. Only the header, session type, forecast count
		// and the two arrays get values here.
		header = new PacketHeader2022();
		header.resetToDefaults();
		sessionTypeId = SessionType8.R.getId();
		header.setPacketType(PacketType7.Session);
		for (int i = 0; i < 21; i++) {
			marshalZones[i] = new FlagData2022();
		}
		// Setting the count first lets the same value bound the fill loop, so every one of the 56
		// slots holds an object.
		numWeatherForecastSamples = 56;
		for (int i = 0; i < numWeatherForecastSamples; i++) {
			parts[i] = new WeatherForecastSample2022();
		}
		// The id is taken only after the arrays are filled.
		instanceId = instanceCounter++;
	}

	/**
	 * Reads the fixed 632-byte layout in order: header 0-23, single bytes and 16-bit values up to
	 * 42, 21 five-byte marshal zone records at 43-147, three bytes at 148-150, 56 eight-byte forecast
	 * records at 151-598, three 32-bit values at 601-612, and tyreCompound at 631. toBytes must
	 * write the same offsets.
	 */
	public SessionPacket2022(final byte[] bytes) {
		if (bytes.length != BLOCK_SIZE) {
			if (RaceTelemetryHub.isDebugMode()) {
				// Byte 3 of the block is read as the packet type for the message, but only when
				// the array has more than 3 bytes.
				throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + BLOCK_SIZE
						+ " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType7.fromCode(bytes[3]) : "unknown"));
			} else {
				// In non-debug mode a wrong-length block gives an instance with id -1, a null
				// header and empty marshal zone and forecast arrays, and it is not counted in
				// instanceCounter.
				instanceId = -1;
				return;
			}
		}
		int i = 0;
		// the header takes the first 24 bytes
		final byte[] headerData = Arrays.copyOfRange(bytes, 0, 24);
		header = new PacketHeader2022(headerData);
		i += 24;

		// Each read is followed by an advance of i, so after the scalars i is 43, where the
		// marshal zone records begin.
		frontWing = Byte.toUnsignedInt(bytes[i]);
		i++;
		// rearWing, onThrottle and trackId keep the byte's sign, so 0xFF reads as -1. The other
		// single-byte fields are unsigned, so 0xFF reads as 255.
		rearWing = bytes[i];
		i++;
		onThrottle = bytes[i];
		i++;
		offThrottle = Byte.toUnsignedInt(bytes[i]);
		i++;
		// Two bytes combine into an unsigned value, 0 to 65535. airTemp and trackTemp at 33-34 and
		// 35-36 use the same decoding.
		brakePressure = ByteCodec.packUnsignedShort(bytes[i], bytes[i + 1]);
		i += 2;

		sessionTypeId = Byte.toUnsignedInt(bytes[i]);
		i++;

		trackId = bytes[i];
		i++;
		weatherCode = Byte.toUnsignedInt(bytes[i]);
		i++;
		airTemp = ByteCodec.packUnsignedShort(bytes[i], bytes[i + 1]);
		i += 2;
		trackTemp = ByteCodec.packUnsignedShort(bytes[i], bytes[i + 1]);
		i += 2;

		mirrorSetting = Byte.toUnsignedInt(bytes[i]);
		i++;

		wingAngle = Byte.toUnsignedInt(bytes[i]);
		i++;
		pitLimiter = Byte.toUnsignedInt(bytes[i]);
		i++;
		brakeBias = Byte.toUnsignedInt(bytes[i]);
		i++;
		ersRecovery = Byte.toUnsignedInt(bytes[i]);
		i++;
		numMarshalZones = Byte.toUnsignedInt(bytes[i]);
		// The clamp only limits numMarshalZones. All 21 marshal zone records are still parsed below whatever
		// the count says.
		if (numMarshalZones > 21) {
			numMarshalZones = 21;
		}
		i++;
		// Each five-byte slice, for example index 2 at bytes 53-57, is handed to FlagData2022 to
		// decode.
		for (int index = 0; index < 21; index++) {
			marshalZones[index] = new FlagData2022(Arrays.copyOfRange(bytes, i, i + 5));
			i += 5;
		}
		// The post-increment in the index reads the byte and advances i in one step, leaving i at
		// 151 after these three reads.
		safetyCarType = Byte.toUnsignedInt(bytes[i++]);
		pitSpeedLimit = Byte.toUnsignedInt(bytes[i++]);
		final byte part = bytes[i++];
		numWeatherForecastSamples = Byte.toUnsignedInt(part);
		// All 56 forecast records are read even when numWeatherForecastSamples is smaller, and it is not
		// clamped, so it can exceed 56.
		for (int index = 0; index < 56; index++) {
			// Index k covers bytes 151+8k to 158+8k, so index 55 ends at 598.
			parts[index] = new WeatherForecastSample2022(Arrays.copyOfRange(bytes, i, i + 8));
			i += 8;
		}
		damageLevel = Byte.toUnsignedInt(bytes[i++]);
		wearLevel = Byte.toUnsignedInt(bytes[i++]);
		// The four arguments are evaluated left to right, so bytes 601, 602, 603 and 604 go in
		// that order. pitWindowEnd then takes 605-608 and raceTimeLimit 609-612.
		pitWindowStart = ByteCodec.packInt32(bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
		pitWindowEnd = ByteCodec.packInt32(bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
		raceTimeLimit = ByteCodec.packInt32(bytes[i++], bytes[i++], bytes[i++], bytes[i++]);

		brakeDuct = Byte.toUnsignedInt(bytes[i++]);
		gearSetting = Byte.toUnsignedInt(bytes[i++]);
		tyreStrategy = Byte.toUnsignedInt(bytes[i++]);
		pitStrategy = Byte.toUnsignedInt(bytes[i++]);
		fuelAdjust = Byte.toUnsignedInt(bytes[i++]);
		stintCount = Byte.toUnsignedInt(bytes[i++]);
		autoGearbox = Byte.toUnsignedInt(bytes[i++]);
		autoClutch = Byte.toUnsignedInt(bytes[i++]);
		autoBrake = Byte.toUnsignedInt(bytes[i++]);
		trackLimit = Byte.toUnsignedInt(bytes[i++]);
		ersMode = Byte.toUnsignedInt(bytes[i++]);
		downforceLevel = Byte.toUnsignedInt(bytes[i++]);
		circuitSetting = Byte.toUnsignedInt(bytes[i++]);
		driveModeSetting = Byte.toUnsignedInt(bytes[i++]);
		// Four bytes at 627-630 are read as an unsigned 32-bit value and cast to int. Values above
		// Integer.MAX_VALUE therefore come out negative.
		timeOfDay = (int) ByteCodec.packUnsigned32(bytes[i++], bytes[i++], bytes[i++], bytes[i++]);
		tyreCompound = Byte.toUnsignedInt(bytes[i++]);

		// Reached only after all 632 bytes have been read, so i ends at 631.
		instanceId = instanceCounter++;
	}

	/**
	 * Reads the 540-value text layout: header 0-9, scalars 10-25, marshal zone pairs 26-67, three values
	 * 68-70, forecast groups 71-518, then 21 values ending with tyreCompound at 539. Every value
	 * is parsed as a float and rounded, so "3.6" becomes 4.
	 */
	public SessionPacket2022(final String[] values) {
		// Required count: 10 header + 16 scalars + 42 marshal values + 3 + 448 forecast values +
		// 21 trailing values = 540.
		if (values.length != 540) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("String[] for " + getClass() + " should be "
						+ 540 + " long, was " + values.length);
			} else {
				instanceId = -1;
				return;
			}
		}
		int i = 0;
		// the header takes the first 10 values
		final String[] headerData = Arrays.copyOfRange(values, i, 10);
		header = new PacketHeader2022(headerData);
		i += 10;

		// A value that is not a number makes Float.parseFloat throw NumberFormatException, and
		// nothing here catches it.
		frontWing = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;

		rearWing = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		onThrottle = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		offThrottle = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		brakePressure = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;

		sessionTypeId = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;

		trackId = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		weatherCode = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		airTemp = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		trackTemp = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;

		mirrorSetting = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;

		wingAngle = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		pitLimiter = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		brakeBias = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		ersRecovery = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		i++;
		numMarshalZones = UnitConversions.roundToInt(Float.parseFloat(values[i]));
		if (numMarshalZones > 21) {
			numMarshalZones = 21;
		}
		i++;

		// Any exception from building a marshal zone is printed to standard output, and
		// construction then carries on with the values after the marshal zones.
		try {
			// Marshal zone slices use absolute offsets rather than i. Index 3 takes values 32-33, and i is
			// advanced separately so the fields that follow start at 68.
			for (int index = 0; index < 21; index++) {
				marshalZones[index] = new FlagData2022(Arrays.copyOfRange(values, 26 + (index << 1),
						26 + (index << 1) + 2));
				// Two increments per zone move i from 26 to 68 over the 21 zones.
				i++;
				i++;
			}
		} catch (final Exception ex) {
			ex.printStackTrace(System.out);
		}

		safetyCarType = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		pitSpeedLimit = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		// numWeatherForecastSamples is rounded but not clamped, unlike numMarshalZones.
		final float douPart = Float.parseFloat(values[i++]);
		numWeatherForecastSamples = UnitConversions.roundToInt(douPart);
		// partOffset is 71 here. Forecast index k takes values 71+8k to 78+8k, so index 2 takes
		// 87-94 and index 55 ends at 518.
		final int partOffset = i;
		for (int index = 0; index < 56; index++) {
			parts[index] = new WeatherForecastSample2022(Arrays.copyOfRange(values,
					partOffset + (index << 3), partOffset + (index << 3) + 8));
			i += 8;
		}
		// After the forecast loop i is 519, and the 21 trailing values run to 539.
		damageLevel = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		wearLevel = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		pitWindowStart = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		pitWindowEnd = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		raceTimeLimit = UnitConversions.roundToInt(Float.parseFloat(values[i++]));

		brakeDuct = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		gearSetting = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		tyreStrategy = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		pitStrategy = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		fuelAdjust = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		stintCount = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		autoGearbox = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		autoClutch = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		autoBrake = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		trackLimit = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		ersMode = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		downforceLevel = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		circuitSetting = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		driveModeSetting = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		timeOfDay = UnitConversions.roundToInt(Float.parseFloat(values[i++]));
		// tyreCompound is the last value at 539, so i is not advanced after it.
		final String tc = values[i];
		tyreCompound = UnitConversions.roundToInt(Float.parseFloat(tc));

		instanceId = instanceCounter++;
	}

	/**
	 * Builds the 632-byte block in the byte constructor's order. Each int is narrowed by a cast,
	 * so values outside a byte's range lose their upper bits: a pitSpeedLimit of 300 is written as
	 * 44.
	 */
	public final byte[] toBytes() {
		final byte[] data = new byte[BLOCK_SIZE];
		int i = 0;
		// The header is copied at its own length and i advanced by it. The offsets below match the
		// reader only when that array is 24 bytes long.
		final byte[] headerData = header.toBytes();
		System.arraycopy(headerData, 0, data, i, headerData.length);
		i += headerData.length;
		data[i++] = (byte) frontWing;
		// rearWing, onThrottle and trackId survive a round trip at -1 because the reader keeps
		// their sign. An unsigned field set to -1 is written as 0xFF and reads back as 255.
		data[i++] = (byte) rearWing;
		data[i++] = (byte) onThrottle;
		data[i++] = (byte) offThrottle;
		// Two bytes from ByteCodec, matching the two bytes packUnsignedShort reads back at 28-29.
		final byte[] brakePressureData = ByteCodec.shortToBytes(brakePressure);
		System.arraycopy(brakePressureData, 0, data, i, brakePressureData.length);
		i += brakePressureData.length;

		data[i++] = (byte) sessionTypeId;// 30
		data[i++] = (byte) trackId;
		data[i++] = (byte) weatherCode;
		final byte[] airTempData = ByteCodec.shortToBytes(airTemp);
		System.arraycopy(airTempData, 0, data, i, airTempData.length);
		i += airTempData.length;
		final byte[] trackTempData = ByteCodec.shortToBytes(trackTemp);
		System.arraycopy(trackTempData, 0, data, i, trackTempData.length);
		i += trackTempData.length;

		data[i++] = (byte) mirrorSetting;
		data[i++] = (byte) wingAngle;
		data[i++] = (byte) pitLimiter;
		data[i++] = (byte) brakeBias;// 40
		data[i++] = (byte) ersRecovery;
		// Writes the possibly clamped count, and then every one of the 21 marshal zone records
		// regardless of it.
		data[i++] = (byte) numMarshalZones;
		for (int index = 0; index < 21; index++) {
			final byte[] flagData = marshalZones[index].toBytes();
			System.arraycopy(flagData, 0, data, i, flagData.length);
			i += flagData.length;
		}
		data[i++] = (byte) safetyCarType;
		data[i++] = (byte) pitSpeedLimit;
		data[i++] = (byte) numWeatherForecastSamples;
		// Each forecast record is laid out field by field here rather than through a method on
		// WeatherForecastSample2022, in the eight-byte order the byte constructor hands to that
		// class.
		for (int index = 0; index < 56; index++) {
			final byte[] forecastData = new byte[8];
			forecastData[0] = (byte) parts[index].weather;
			forecastData[1] = (byte) parts[index].timeOffset;
			forecastData[2] = (byte) parts[index].sessionType;
			forecastData[3] = (byte) parts[index].trackTemperature;
			forecastData[4] = (byte) parts[index].trackTemperatureChange;
			forecastData[5] = (byte) parts[index].airTemperature;
			forecastData[6] = (byte) parts[index].airTemperatureChange;
			forecastData[7] = (byte) parts[index].rainPercentage;
			System.arraycopy(forecastData, 0, data, i, forecastData.length);
			i += forecastData.length;
		}
		data[i++] = (byte) damageLevel;
		data[i++] = (byte) wearLevel;
		// The three 32-bit values go to 601-612, where the reader's packInt32 calls expect them.
		final byte[] pitWindowData = ByteCodec.intToBytes(pitWindowStart);
		System.arraycopy(pitWindowData, 0, data, i, pitWindowData.length);
		i += pitWindowData.length;
		final byte[] pitWindowData2 = ByteCodec.intToBytes(pitWindowEnd);
		System.arraycopy(pitWindowData2, 0, data, i, pitWindowData2.length);
		i += pitWindowData2.length;
		final byte[] raceTimeData = ByteCodec.intToBytes(raceTimeLimit);
		System.arraycopy(raceTimeData, 0, data, i, raceTimeData.length);
		i += raceTimeData.length;

		data[i++] = (byte) brakeDuct;
		data[i++] = (byte) gearSetting;
		data[i++] = (byte) tyreStrategy;
		data[i++] = (byte) pitStrategy;
		data[i++] = (byte) fuelAdjust;
		data[i++] = (byte) stintCount;
		data[i++] = (byte) autoGearbox;
		data[i++] = (byte) autoClutch;
		data[i++] = (byte) autoBrake;
		data[i++] = (byte) trackLimit;
		data[i++] = (byte) ersMode;
		data[i++] = (byte) downforceLevel;
		data[i++] = (byte) circuitSetting;
		data[i++] = (byte) driveModeSetting;

		// Written with the same intToBytes used for signed ints, while the reader decodes these
		// four bytes as unsigned.
		final byte[] timeData = ByteCodec.intToBytes(timeOfDay);
		System.arraycopy(timeData, 0, data, i, timeData.length);
		i += timeData.length;

		// Offset 631, the last byte, so i is not advanced.
		data[i] = (byte) tyreCompound;
		return data;
	}

	/**
	 * The full form is the only one the String[] constructor accepts back.
	 */
	public final String[] toStringArray() {
		return toStrings(true);
	}

	/**
	 * With full false the header, marshal zone pairs and forecast groups are left out: 540 - 10 - 42 - 448
	 * = 40 slots. Only the full form matches the String[] constructor.
	 */
	public final String[] toStrings(final boolean full) {
		// Slots are filled in the same order in both forms, with the three variable groups skipped
		// by the full checks.
		String[] data;
		if (full) {
			data = new String[540];
		} else {
			data = new String[40];
		}
		int i = 0;
		if (full) {
			final String[] headerData = header.toStringArray();
			// Exactly the first 10 header strings are copied.
			System.arraycopy(headerData, 0, data, i, 10);
			i += 10;
		}
		data[i++] = Integer.toString(frontWing);
		data[i++] = Integer.toString(rearWing);
		data[i++] = Integer.toString(onThrottle);
		data[i++] = Integer.toString(offThrottle);
		data[i++] = Integer.toString(brakePressure);

		data[i++] = Integer.toString(sessionTypeId);
		data[i++] = Integer.toString(trackId);
		data[i++] = Integer.toString(weatherCode);
		data[i++] = Integer.toString(airTemp);
		data[i++] = Integer.toString(trackTemp);

		data[i++] = Integer.toString(mirrorSetting);
		data[i++] = Integer.toString(wingAngle);
		data[i++] = Integer.toString(pitLimiter);
		data[i++] = Integer.toString(brakeBias);
		data[i++] = Integer.toString(ersRecovery);
		data[i++] = Integer.toString(numMarshalZones);
		if (full) {
			for (int index = 0; index < 21; index++) {
				// Each marshal zone is written as distance then flag code, the two-value order the
				// String[] constructor slices back.
				data[i++] = Float.toString(marshalZones[index].getDistance());
				data[i++] = Integer.toString(marshalZones[index].getFlagCode());
			}
		}
		data[i++] = Integer.toString(safetyCarType);
		data[i++] = Integer.toString(pitSpeedLimit);
		// The compact form has no header, so here i is 16 in it and 68 in the full form.
		data[i++] = Integer.toString(numWeatherForecastSamples);
		if (full) {
			for (int index = 0; index < 56; index++) {
				data[i++] = Integer.toString(parts[index].weather);
				data[i++] = Integer.toString(parts[index].timeOffset);
				data[i++] = Integer.toString(parts[index].sessionType);
				data[i++] = Integer.toString(parts[index].trackTemperature);
				data[i++] = Integer.toString(parts[index].trackTemperatureChange);
				data[i++] = Integer.toString(parts[index].airTemperature);
				data[i++] = Integer.toString(parts[index].airTemperatureChange);
				data[i++] = Integer.toString(parts[index].rainPercentage);
			}
		}
		// With full set, i here is 519. In the compact form it is 19, and tyreCompound lands at
		// 39.
		data[i++] = Integer.toString(damageLevel);
		data[i++] = Integer.toString(wearLevel);
		data[i++] = Integer.toString(pitWindowStart);
		data[i++] = Integer.toString(pitWindowEnd);
		data[i++] = Integer.toString(raceTimeLimit);

		data[i++] = Integer.toString(brakeDuct);
		data[i++] = Integer.toString(gearSetting);
		data[i++] = Integer.toString(tyreStrategy);
		data[i++] = Integer.toString(pitStrategy);
		data[i++] = Integer.toString(fuelAdjust);
		data[i++] = Integer.toString(stintCount);
		data[i++] = Integer.toString(autoGearbox);
		data[i++] = Integer.toString(autoClutch);
		data[i++] = Integer.toString(autoBrake);
		data[i++] = Integer.toString(trackLimit);
		data[i++] = Integer.toString(ersMode);
		data[i++] = Integer.toString(downforceLevel);
		data[i++] = Integer.toString(circuitSetting);
		data[i++] = Integer.toString(driveModeSetting);

		data[i++] = Integer.toString(timeOfDay);
		data[i] = Integer.toString(tyreCompound);
		return data;
	}

	/**
	 * One formatter per instance, reused by every call to formatMarshalZoneStrings.
	 */
	private DecimalFormat formatter = new DecimalFormat("########.###");

	/**
	 * Returns 42 strings: distance then flag code for each zone below numMarshalZones, and blanks
	 * for the rest. A count of 0 or less gives 42 empty strings.
	 */
	public final String[] formatMarshalZoneStrings() {
		final String[] formattedStrings = new String[21 * 2];
		int i = 0;
		// Limits output to two decimal places even though the pattern allows three, so a distance
		// of 0.047619 formats with 05 as its fraction.
		formatter.setMaximumFractionDigits(2);
		for (int index = 0; index < 21; index++) {
			// Slots at or past numMarshalZones become empty pairs, so the array always has 42
			// entries.
			if (index >= numMarshalZones) {
				formattedStrings[i++] = "";
				formattedStrings[i++] = "";
			} else {
				formattedStrings[i++] = formatter.format(marshalZones[index].getDistance());
				formattedStrings[i++] = Integer.toString(marshalZones[index].getFlagCode());
			}
		}
		return formattedStrings;
	}

	/**
	 * Rebuilds the header and every field with fixed sample values. The instance keeps its id and
	 * the counter is unchanged.
	 */
	public final void reset(final int sessionType) {
		header = new PacketHeader2022();
		header.resetToDefaults();
		header.setPacketType(PacketType7.Session);
		frontWing = 1;
		rearWing = 30;
		onThrottle = 20;
		offThrottle = 4;
		brakePressure = 5896;
		this.sessionTypeId = sessionType;
		trackId = 7;
		weatherCode = 0;
		// Temperatures are set as whole numbers times 100, so 5 becomes 500 and 12 becomes 1200.
		airTemp = 5 * 100;
		trackTemp = 12 * 100;
		mirrorSetting = 80;

		wingAngle = 0;
		pitLimiter = 0;
		brakeBias = 14;
		ersRecovery = 0;
		numMarshalZones = 21;
		for (int index = 0; index < 21; index++) {
			// Zone k gets distance k/21 and flag code k mod 5, so zone 7 gets about 0.333 and code
			// 2.
			marshalZones[index] = new FlagData2022(((float) index) * (1f / 21f), index % 5);
		}
		// The first assignment in a loop-free stretch that uses enum ids; the ints stored come
		// from getId on each enum.
		safetyCarType = SafetyCarStatus4.SC_FORMATION_LAP.getId();
		pitSpeedLimit = 125;
		numWeatherForecastSamples = 56;
		for (int index = 0; index < numWeatherForecastSamples; index++) {
			parts[index] = new WeatherForecastSample2022();
			parts[index].weather = SessionType8.Q3.getId();
			parts[index].timeOffset = 1;
			parts[index].sessionType = Weather3.LIGHT_RAIN.getId();
			parts[index].trackTemperature = 3;
			parts[index].trackTemperatureChange = 4;
			parts[index].airTemperature = 5;
			parts[index].airTemperatureChange = 6;
			parts[index].rainPercentage = 7;
		}
		damageLevel = 1;
		wearLevel = 105;
		pitWindowStart = 123415;
		pitWindowEnd = 123416;
		raceTimeLimit = 123417;
		brakeDuct = 6;
		gearSetting = 8;
		tyreStrategy = 15;
		pitStrategy = 1;
		fuelAdjust = 3;
		stintCount = 2;
		autoGearbox = 1;
		autoClutch = 1;
		autoBrake = 0;
		trackLimit = 0;
		ersMode = 2;
		downforceLevel = 1;
		circuitSetting = GameMode.Grand_Prix.getId();
		driveModeSetting = GameMode2.Drift.getId();
		// Minutes since midnight for 23:59: 23 × 60 + 59 = 1439.
		timeOfDay = 23 * 60 + 59;
		tyreCompound = RaceLength.Medium_Long.getId();
	}

	public final int getFrontWing() {
		return frontWing;
	}

	public final int getRearWing() {
		return rearWing;
	}

	public final int getOnThrottle() {
		return onThrottle;
	}

	public final int getOffThrottle() {
		return offThrottle;
	}

	public final int getBrakePressure() {
		return brakePressure;
	}

	public final int getSessionTypeId() {
		return sessionTypeId;
	}

	/**
	 * The stored id is looked up through SessionType8.fromId. getSessionTypeId returns the raw
	 * number.
	 */
	public final SessionType8 getSessionType() {
		return SessionType8.fromId(sessionTypeId);
	}

	public final int getTrackId() {
		return trackId;
	}

	public final int getWeatherCode() {
		return weatherCode;
	}

	/**
	 * Looks up the weather code in WeatherType and returns that entry's description text.
	 */
	public final String getWeather() {
		return WeatherType.fromId(weatherCode).getDescription();
	}

	public final int getAirTemp() {
		return airTemp;
	}

	public final int getTrackTemp() {
		return trackTemp;
	}

	/**
	 * Only the value 1 counts as on, so 2 returns false. isAutoGearbox, isAutoClutch, isAutoBrake
	 * and isTrackLimit test for 1 the same way.
	 */
	public final boolean isPitLimiter() {
		return pitLimiter == 1 ? true : false;
	}

	public final int getBrakeBias() {
		return brakeBias;
	}

	public final int getNumMarshalZones() {
		return numMarshalZones;
	}

	/**
	 * Looks up the stored id as a SafetyCarStatus4 and maps it to the SafetyCarStatus5 constant of
	 * the same name. The default label shares the SC_NOT_SET branch, so any constant not listed
	 * maps to SC_NOT_SET.
	 */
	public final SafetyCarStatus5 getSafetyCarMode() {
		final SafetyCarStatus4 sc = SafetyCarStatus4.fromId(safetyCarType);
		switch (sc) {
			default:
			case SC_NOT_SET:
				return SafetyCarStatus5.SC_NOT_SET;
			case SC_FORMATION_LAP:
				return SafetyCarStatus5.SC_FORMATION_LAP;
			case SC_NO_SAFETY_CAR:
				return SafetyCarStatus5.SC_NO_SAFETY_CAR;
			case SC_SAFETY_CAR:
				return SafetyCarStatus5.SC_SAFETY_CAR;
			case SC_VIRTUAL_SAFETY_CAR:
				return SafetyCarStatus5.SC_VIRTUAL_SAFETY_CAR;
		}
	}

	public final int getPitSpeedLimit() {
		return pitSpeedLimit;
	}

	/**
	 * Returns the stored element itself, so changes to it show in toBytes. Valid indices are 0-20;
	 * getWeatherForecastSample takes 0-55.
	 */
	public final FlagData2022 getMarshalZone(final int index) {
		return marshalZones[index];
	}

	public final int getNumWeatherForecastSamples() {
		return numWeatherForecastSamples;
	}

	public final WeatherForecastSample2022 getWeatherForecastSample(final int index) {
		return parts[index];
	}

	public final int getDamageLevel() {
		return damageLevel;
	}

	public final int getWearLevel() {
		return wearLevel;
	}

	public final int getBrakeDuct() {
		return brakeDuct;
	}

	public final int getGearSetting() {
		return gearSetting;
	}

	public final int getTyreStrategy() {
		return tyreStrategy;
	}

	public final int getPitStrategy() {
		return pitStrategy;
	}

	/**
	 * Any positive value counts, so 1 and 3 are both true, and 0 or a negative value is false.
	 */
	public final boolean isFuelAdjusted() {
		return fuelAdjust > 0 ? true : false;
	}

	/**
	 * True only above 2: a stintCount of 2 gives false and 3 gives true.
	 */
	public final boolean isMultiStop() {
		return stintCount > 2 ? true : false;
	}

	public final boolean isAutoGearbox() {
		return autoGearbox == 1 ? true : false;
	}

	public final boolean isAutoClutch() {
		return autoClutch == 1 ? true : false;
	}

	public final boolean isAutoBrake() {
		return autoBrake == 1 ? true : false;
	}

	public final boolean isTrackLimit() {
		return trackLimit == 1 ? true : false;
	}
	/**
	 * Returns the value stored in tyreCompound, read from byte 631 or the last of the 540 strings.
	 */
	public final int getSessionDistance() {
		return tyreCompound;
	}

	/**
	 * Counts instances built by the no-argument constructor or parsed at full length. It is never
	 * decremented, and reset leaves it alone.
	 */
	public static final long getInstanceCount() {
		return instanceCounter;
	}
}
