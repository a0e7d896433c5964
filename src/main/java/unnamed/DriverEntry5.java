/*
 * Stores one driver's identity and status as passed to the constructor. Only the driver and team
 * names can be read, and getName returns the driver name a second way.
 */
package unnamed;

public final class DriverEntry5 {

	private int carNumber;
	private int lapNumber;
	private String driverName;
	private String shortName;
	private String countryCode;
	private String teamName;
	private FeedType status;
	private int stops;
	
	public DriverEntry5(int carNumber, int lapNumber, String driverName,
			String shortName, String countryCode, String teamName,
			FeedType status) {
		
		this.carNumber = carNumber;
		this.lapNumber = lapNumber;
		this.driverName = driverName;
		this.shortName = shortName;
		this.countryCode = countryCode;
		this.teamName = teamName;
		this.status = status;
		// The stop count is not a constructor argument and starts at zero.
		stops = 0;
	}

	public final String getDriverName() {
		return driverName;
	}

	public final String getTeamName() {
		return teamName;
	}

	public final String getName() { return getDriverName(); }
	
}
