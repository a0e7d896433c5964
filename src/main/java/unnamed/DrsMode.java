/*
 * Lists DRS modes, each with a numeric id and a display label; NOT_SET uses id -1.
 */
package unnamed;

public enum DrsMode {

	NOT_SET(-1,"???"),
	OFF(0,"OFF"),
	ON(1,"ON");
	
	private final int id;
	private final String label;
	
	private DrsMode(final int id, final String label) {
		this.id = id;
		this.label = label;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getLabel() {
		return label;
	}
	
}
