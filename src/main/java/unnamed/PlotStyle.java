/*
 * Enum of six plot styles, each paired with a display label that getLabel returns.
 */
package unnamed;

/**
 * Plotting styles.
 */
public enum PlotStyle {
    DOTS("Dots"),
    BIG_DOTS("Big dots"),
    CIRCLES("Circles"),
    BIG_CIRCLES("Big Circles"),
    LINES("Lines"),
    DOTS_AND_LINES("Dots and lines");
    
    private final String label;
    
    PlotStyle (String label) {
        this.label = label;
    }
              
    public final String getLabel () {
        return label;
    }
            
}
