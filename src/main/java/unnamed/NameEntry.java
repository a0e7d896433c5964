/*
 * Keeps a name exactly as given, plus an uppercased copy of a second constructor string.
 */
package unnamed;

public final class NameEntry {

	private final String name;
	private final String upperName;
	
	public NameEntry(String originalName, String upperName) {
		this.name = originalName;
		this.upperName = upperName.toUpperCase();
	}

	public final String getName() {
		return name;
	}

	public final String getUpperName() {
		return upperName;
	}
	
}
