/*
 * Holds a driver's name, number, short name, nationality and rating, all set field by field;
 * toStrings returns the five values in that order, and only name and rating have getters.
 */
package unnamed;

public final class DriverInfo2 {

	/**
	 * The static counter is initialised before any instance exists, so the first instance gets 0
	 * and each later one the next number.
	 */
	private final long           instanceId       = instances++;

	private String name;
	private int number;
	private String shortName;
	private String nationality;
	private float rating;

	private static long         instances        = 0;

	/* ********************************************************************
	 * Convenience methods
	 * ********************************************************************/

	/**
	 * Formats UDP data to human-readable strings
	 */
	public final String[] toStrings() {

		// Five fixed slots. Name fields that were never set come out as null entries, while the
		// number and rating show 0.
		String[] result = new String[5];

		result[0] = this.name;
		result[1] = Integer.toString(this.number);
		result[2] = this.shortName;
		result[3] = this.nationality;
		result[4] = Float.toString(this.rating);

		return result;
	}

	/* ********************************************************************
	 * Getters
	 * ********************************************************************/

	public final String getName(){
		return this.name;
	}
	public final float getRating(){
		return this.rating;
	}

	public final void setName(String name){
		this.name = name;
	}
	public final void setNumber(int number){
		this.number = number;
	}
	public final void setShortName(String name){
		this.shortName = name;
	}
	public final void setNationality(String name){
		this.nationality = name;
	}
	public final void setRating(float rating){this.rating = rating;}

}
