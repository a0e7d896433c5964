/*
 * Enum of annotation modes, each with a display label from getLabel; APEXES is shown as "Turns".
 */
package unnamed;

public enum AnnotationMode {
    NONE ("None"),
    DISTANCE ("Distance"),
    MINISECTORS ("Minisectors"),
    APEXES ("Turns");    
    
    private final String label;
    
    AnnotationMode (String label) {
        this.label = label;
    }
    
    public final String getLabel () {
        return label;
    }       
}
