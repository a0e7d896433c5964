/*
 * Holds five weather values decoded from a 5-byte array or five strings, and builds a short text
 * summary through SessionType6 and WeatherType lookups.
 */
package unnamed;

public final class WeatherReport {

	int weather;
	int timeOffsetMinutes;
	int rainChance;
	int trackTemperature;
	int airTemperature;

	private static long instanceCount = 0;

	private final long instanceId;

	public WeatherReport() {
		instanceId = instanceCount++;
	}

	/**
	 * The first three bytes are read unsigned (0..255), but the two temperatures are read signed,
	 * so byte 0xF6 gives -10.
	 */
	public WeatherReport(byte[] bytes) {
		if (bytes.length != 5) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + 5);
			} else {
				instanceId = -1;
				return;
			}
		}

		weather = Byte.toUnsignedInt(bytes[0]);
		timeOffsetMinutes = Byte.toUnsignedInt(bytes[1]);
		rainChance = Byte.toUnsignedInt(bytes[2]);
		trackTemperature = bytes[3];
		airTemperature = bytes[4];

		instanceId = instanceCount++;
	}

	/**
	 * No length check: fewer than five strings throws ArrayIndexOutOfBoundsException after the id
	 * is taken, so the counter still advances.
	 */
	public WeatherReport(String[] strings) {
		int requiredLength = strings.length;
		instanceId = instanceCount++;

		weather = Integer.parseInt(strings[0]);
		timeOffsetMinutes = Integer.parseInt(strings[1]);
		rainChance = Integer.parseInt(strings[2]);
		trackTemperature = Integer.parseInt(strings[3]);
		airTemperature = Integer.parseInt(strings[4]);
	}

	/**
	 * Passes weather to SessionType6 and rainChance to WeatherType, and prints the minute offset
	 * with an "m" suffix.
	 */
	public final String describe() {
		return SessionType6.fromId(weather).getShortCode() + " " + timeOffsetMinutes + "m " + WeatherType.fromId(rainChance).getDescription() + ", T:" + trackTemperature + "C, A:" + airTemperature + "C ";
	}

	@Override
	public final String toString() {
		// Returns the same fixed text for every instance; describe gives the field values.
		return "EMPTY";
	}

}
