/*
 * Lists session kinds with ids and short codes; NOT_SET uses -1, and SOLO and MISC have empty
 * codes.
 */
package unnamed;

public enum SessionType11 {

	NOT_SET(-1,"N_S"),
	PRACTICE(1,"P"),
	QUALIFYING(2,"Q"),
	RACE(3,"R"),
	TIME_TRIAL(4,"TT"),
	SOLO(5,""),
	MISC(6,"");
	
	private final int id;
	private final String code;
	
	private SessionType11(int id, String code) {
		this.id = id;
		this.code = code;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getCode() {
		return code;
	}
	
}
