/*
 * Records where a named, typed column sits in a CSV row; only its zero-based position is read back
 * through getIndex.
 */
package unnamed;

final class ColumnSpec {
	private final String name;
	private final String type;
	private final int index;
	private TrackFile parent;
	
	
	public ColumnSpec(TrackFile parent, String name, String type, int index) {
		this.parent = parent;
		this.name = name;
		this.type = type;
		this.index = index;
	}


	public final int getIndex() {
		return index;
	}			
}
