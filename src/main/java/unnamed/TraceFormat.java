/*
 * Lists the ways a trace's values can be shown, each with display text.
 */
package unnamed;

public enum TraceFormat {
	BASIC("Basic"),
	DIFF_TRACE("Diff trace"),
	SMOOTH("Smooth"),
	DERIVATIVE("Derivative"),
	PERCENTAGE_CHANGE("% change");
	
	private final String label;
	
	private TraceFormat(String label) {
		this.label = label;
	}
}
