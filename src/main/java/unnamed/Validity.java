/*
 * Two validity states, mapped to integer codes 0 and 1.
 */
package unnamed;

public enum Validity {
	VALID(0),
	INVALID(1);

	private final int code;

	private Validity(int c) {
		this.code = c;
	}

	public final int getCode() {
		return this.code;
	}
}
