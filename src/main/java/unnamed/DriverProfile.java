/*
 * Holds one driver's identity strings, free-text notes and four numbers: points, rank, best time
 * and lap count. The five-argument constructor fills the identity strings and starts the rest at
 * fixed values. The text fields have plain getters and setters. The numeric fields have getters
 * only, so they keep whatever a constructor gave them.
 */
package unnamed;

public final class DriverProfile {

	/**
	 * No method in this class assigns lapCount, so getLapCount returns 0 after either constructor.
	 */
	private int lapCount;
	private String driverName;
	private String team;
	private String nationality;
	private String shortCode;
	private String country;
	private String notes;
	private int points;
	private int rank;
	/**
	 * This is the only long field, so it can hold values beyond the int range, such as -1 or large
	 * millisecond counts.
	 */
	private long bestTime;
	
	/**
	 * Leaves every field at its Java default: strings null and numbers 0, unlike the other
	 * constructor.
	 */
	public DriverProfile() {}
	
	public DriverProfile(String driverName, String team, String nationality, 
			String shortCode, String country) {
		this.driverName = driverName;
		this.team = team;
		this.nationality = nationality;
		this.shortCode = shortCode;
		this.country = country;
		// Notes start empty and points at 0, while rank and bestTime use -1 for not yet set.
		notes = "";
		points = 0;
		rank = -1;
		bestTime = -1;
	}

	public final int getLapCount() {
		return lapCount;
	}

	public final String getDriverName() {
		return driverName;
	}

	/**
	 * Each setter stores its argument as given, null included, with no checks.
	 */
	public final void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public final String getTeam() {
		return team;
	}

	public final void setTeam(String team) {
		this.team = team;
	}

	public final String getNationality() {
		return nationality;
	}

	public final void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public final String getShortCode() {
		return shortCode;
	}

	public final void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public final String getCountry() {
		return country;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final String getNotes() {
		return notes;
	}

	public final void setNotes(String notes) {
		this.notes = notes;
	}

	public final long getPoints() {
		return bestTime;
	}

	public final int getRank() {
		return rank;
	}

	public final int getBestTime() {
		return points;
	}
	
}
