/*
 * Eight-value weather forecast sample, parsed from 8 bytes or 8 strings and turned into one
 * readable line by describe. Fields are package-private, and each fully built instance takes a
 * serial from a counter shared by all instances.
 */
package unnamed;

public final class WeatherForecastSample {

	private static long nextSerial = 0;
	private final long serial;

	int weather;
	int timeOffset;
	int sessionType;
	int trackTemperature;
	int trackTemperatureChange;
	int airTemperature;
	int airTemperatureChange;
	int rainPercentage;


	public WeatherForecastSample(){
		super();

		this.serial = nextSerial++;
	}


	/**
	 * 8 = tot byte count
	 * @param bytes
	 */
	public WeatherForecastSample(final byte bytes[]) {
		if (bytes.length != 8) {

			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + 8);
			} else {

				this.serial = -1;

				return;

			}

		}else {
			int counter = 0;

			// 1
			this.weather = Byte.toUnsignedInt(bytes[counter]);
			counter++;

			// 1
			this.timeOffset = Byte.toUnsignedInt(bytes[counter]);
			counter++;

			// 1
			this.sessionType = Byte.toUnsignedInt(bytes[counter]);
			counter++;

			// 1
			this.trackTemperature = bytes[counter];
			counter++;

			// 1
			this.trackTemperatureChange = bytes[counter];
			counter++;

			// 1
			this.airTemperature = bytes[counter];
			counter++;

			// 1
			this.airTemperatureChange = bytes[counter];
			counter++;

			// 1
			this.rainPercentage = Byte.toUnsignedInt(bytes[counter]);


			this.serial = nextSerial++;
		}
	}


	/**
	 * There is no length check: a short array throws ArrayIndexOutOfBoundsException, and entries
	 * past the eighth are ignored. The serial is taken before parsing, so a failed parse still
	 * advances the counter.
	 */
	public WeatherForecastSample(final String[] strings) {
		super();

		int counter = 0;

		this.serial = nextSerial++;

		this.weather = Integer.parseInt(strings[counter++]);

		this.timeOffset = Integer.parseInt(strings[counter++]);

		this.sessionType = Integer.parseInt(strings[counter++]);

		this.trackTemperature = Integer.parseInt(strings[counter++]);

		this.trackTemperatureChange = Integer.parseInt(strings[counter++]);

		this.airTemperature = Integer.parseInt(strings[counter++]);

		this.airTemperatureChange = Integer.parseInt(strings[counter++]);

		this.rainPercentage = Integer.parseInt(strings[counter++]);

	}

	
	public final String describe() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(SessionType7.fromId(this.weather).getShortName());
		sb.append(" ");
		sb.append(this.timeOffset);
		sb.append("");
		sb.append(Weather2.fromId(this.sessionType).getDisplayName());
		sb.append("");
		sb.append(UnitConversions.formatTemperature(this.trackTemperature, 0, true, false));
		sb.append("");
		sb.append(UnitConversions.formatTemperature(this.airTemperature, 0, true, false));
		
		// rainPercentage is an int, so the 0.5 test appends the rain note for any value of 1 or
		// more and omits it only at 0.
		if(this.rainPercentage > 0.5)
			sb.append(", Rain:" + this.rainPercentage + "%");
		return sb.toString();
	}
	


	
	@Override
	public String toString() {
		return "EMPTY";
	}

}
