/*
 * Driver kinds, each with an integer id and a fixed five-character label; NOT_SET uses id -1 for
 * the unknown case.
 */
package unnamed;

public enum DriverType { NOT_SET(-1, "  ?  "), HUMAN(0, "HUMAN"), NON_HUMAN(1, "  AI "); 
	                     private final int id; 
	                     private final String label;
	                        DriverType(int id, String label) { this.id = id; this.label = label;	}
	                        public final String getLabel() { return label; }
	                        }
