/*
 * Two activity states, each with an integer id and a padded three-character label that only
 * getLabel exposes.
 */
package unnamed;

public enum ActivityState { 
	                     ACTIVE(0, " A "), 
						 INACTIVE(1, " I "); 
	                     private final int id; 
	                     private final String label;
						ActivityState(int id, String label) { this.id = id; this.label = label;	}
	                    public final String getLabel() { return label; }
	                        }
